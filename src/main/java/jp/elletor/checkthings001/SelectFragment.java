/*
 * Shows a paged grid of thirty buttons labelled from the list table, and searches the word table
 * for kanji that match a picked label or typed text. Three toggle groups held in state1, state2
 * and state3 limit the search by kanji length, reading length and match position, and updateScreen
 * repaints them together with the grid. getjukugo builds the query, runs it on an ExecTask and
 * shows a spinner only if the result has not arrived within 500 ms. The listener from
 * createListener lists the hits, and picking one opens a detail dialog whose back button reruns
 * the search kept in koho.
 */
package jp.elletor.checkthings001;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class SelectFragment extends Fragment {
    /**
     * Parsed from the db_version string resource in initialize and passed to every DBHelper built
     * here, so that resource must hold a plain integer or parseInt throws.
     */
    private int DBversion;
    /**
     * Built lazily by initialize or selectbutton and kept for the fragment's life. Synchronous
     * queries go through it: the list load, the tapped-button lookup and the detail lookup inside
     * the result dialog.
     */
    private DBHelper helper;

    /**
     * The search-result list dialog, kept in a field so its OK button can dismiss it and onSuccess
     * can resize its window after show().
     */
    AlertDialog alertDialog;
    /**
     * The detail dialog for one picked kanji, kept in a field so its own OK button can dismiss it.
     */
    AlertDialog alertDialog2;
    /**
     * Spinner for the running search, replaced by a new instance on every getjukugo call and
     * dismissed by onSuccess.
     */
    ProgressDialog progressDialog;

    /**
     * The most recent search task. createListener reads this field when it is called, so getjukugo
     * must assign it before building the listener.
     */
    private ExecTask extask01;
    private InputMethodManager inputMethodManager;
    SharedPreferences data;
    SharedPreferences.Editor editor;


    ImageView select01;
    TextView textselect01;
    ImageButton left01;
    ImageButton subup01;
    ImageButton subdown01;
    ImageButton return01;
    ImageButton right01;
    ImageButton howtoplay;
    /**
     * Grid buttons start01 to start30. On sub-page p, button k shows column 1 of dbdata row
     * (p-1)*30+k-1 and, when tapped, searches for that label.
     */
    Button start01;
    Button start02;
    Button start03;
    Button start04;
    Button start05;
    Button start06;
    Button start07;
    Button start08;
    Button start09;
    Button start10;
    Button start11;
    Button start12;
    Button start13;
    Button start14;
    Button start15;
    Button start16;
    Button start17;
    Button start18;
    Button start19;
    Button start20;
    Button start21;
    Button start22;
    Button start23;
    Button start24;
    Button start25;
    Button start26;
    Button start27;
    Button start28;
    Button start29;
    Button start30;
    /**
     * Tapping it opens the filter dialog, but only when the debug string resource is not "0".
     */
    Button text01;
    /**
     * content01 to content06 form the kanji-length group: each sets state1 to 1 through 6, which
     * getjukugo turns into a kanji length of 2 through 7.
     */
    Button content01;
    Button content02;
    Button content03;
    Button content04;
    Button content05;
    Button content06;
    /**
     * content21 to content26 and content31 to content36 form one reading-length group that shares
     * state2, with values 1 to 6 and 7 to 12, meaning reading lengths 2 to 13.
     */
    Button content21;
    Button content22;
    Button content23;
    Button content24;
    Button content25;
    Button content26;
    Button content31;
    Button content32;
    Button content33;
    Button content34;
    Button content35;
    Button content36;
    /**
     * content41 to content43 set state3 to 1, 2 or 3, which picks the LIKE pattern shape in
     * getjukugo.
     */
    Button content41;
    Button content42;
    Button content43;

    /**
     * Bound by buildDialog to the buttons inside the filter dialog's own view. They stay null
     * until buildDialog has run, and updateFilterScreen depends on them.
     */
    Button filter01;
    Button filter02;
    Button filter03;
    Button filter04;
    Button filter05;
    Button filter06;
    Button filter21;
    Button filter22;
    Button filter23;
    Button filter24;
    Button filter25;
    Button filter26;
    Button filter31;
    Button filter32;
    Button filter33;
    Button filter34;
    Button filter35;
    Button filter36;
    Button filter41;
    Button filter42;
    Button filter43;


    /**
     * Free-text search field. Enter only closes the keyboard; the search itself starts from
     * search02.
     */
    EditText search01;
    /**
     * Starts a search for the text currently in search01.
     */
    Button search02;

    /**
     * String resources handed to the DBHelper constructor together with DBversion.
     */
    String DBasset;
    String DBinsert;

    /**
     * Shared buffer for whichever query was built last. getjukugo, selectbutton and the detail
     * dialog all overwrite it, so it is only valid right after being set.
     */
    String sql;
    /**
     * Row count per page group. Four slots exist, but initialize fills only maxpages of them, and
     * updateScreen compares these counts against button positions.
     */
    int[] mondailength={0,0,0,0};

    /**
     * Every row of the list table in numeric order of number. Column 1 supplies the grid labels,
     * and the row index equals the button position across sub-pages.
     */
    ArrayList<String[]> dbdata;
    /**
     * Reused twice: selectbutton stores the one list row for a tapped button here, then onSuccess
     * replaces it with the search hits.
     */
    ArrayList<String[]> dbdata2;
    /**
     * Rows of kanji, yomi and imi for the kanji picked in the result list; each reading is one
     * row.
     */
    ArrayList<String[]> dbdata3;
    /**
     * First column of every search hit, passed as the items of the result dialog in the same order
     * as the task's list.
     */
    String[] itemlist;

    String[] title={"よみ3もじ(かんたん)","読み3文字(ふつう)","読み3文字(むずかしい)","読み4文字(ふつう)"};
    /**
     * Message text for the detail dialog, rebuilt from scratch on each pick.
     */
    String details="";
    /**
     * Term of the latest search. It is set before getjukugo so the detail dialog's back button can
     * repeat the same search.
     */
    String koho="";
    /**
     * Value 0 means no restriction. Tapping the already selected button in a group returns its
     * state to 0, and tapping another button in the group moves the selection there.
     */
    int state1=0;
    int state2=0;
    int state3=0;

    /**
     * Selections made inside the filter dialog. They are separate from state1 to state3, and
     * getjukugo does not read them.
     */
    int setstate1=0;
    int setstate2=0;
    int setstate3=0;

    /**
     * subpage holds the current 1-based sub-page of each page group, and submaxpage holds how many
     * sub-pages that group has. The arrow buttons wrap subpage between 1 and submaxpage.
     */
    int[] subpage;
    int[] submaxpage;
    /**
     * pages is a 1-based group index, so every array access uses pages-1. With pages at 1, index 0
     * is the only slot used.
     */
    int maxpages;
    int pages=1;
    ArrayList<Integer> levelrecord=new ArrayList<>();

    /**
     * True from the start of a search until onSuccess. The delayed spinner runnable checks it, so
     * a search that finishes quickly never shows the spinner.
     */
    boolean progressflag=false;

    /**
     * Only delegates to the superclass. The grid is filled once, in onViewCreated, and is not
     * reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only inflates fragment_select without attaching it. Binding views and loading data happen
     * later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_select, container, false);

        return view;
    }

    /**
     * Binds the views, loads the list through initialize, then attaches every click and key
     * listener. Because initialize ends in updateScreen, the content, start and arrow buttons must
     * be bound before it runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the Enter-key handler on search01, which uses it to hide the soft keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        subup01=view.findViewById(R.id.subup01);
        subdown01=view.findViewById(R.id.subdown01);
        start01=view.findViewById(R.id.start01);
        start02=view.findViewById(R.id.start02);
        start03=view.findViewById(R.id.start03);
        start04=view.findViewById(R.id.start04);
        start05=view.findViewById(R.id.start05);
        start06=view.findViewById(R.id.start06);
        start07=view.findViewById(R.id.start07);
        start08=view.findViewById(R.id.start08);
        start09=view.findViewById(R.id.start09);
        start10=view.findViewById(R.id.start10);
        start11=view.findViewById(R.id.start11);
        start12=view.findViewById(R.id.start12);
        start13=view.findViewById(R.id.start13);
        start14=view.findViewById(R.id.start14);
        start15=view.findViewById(R.id.start15);
        start16=view.findViewById(R.id.start16);
        start17=view.findViewById(R.id.start17);
        start18=view.findViewById(R.id.start18);
        start19=view.findViewById(R.id.start19);
        start20=view.findViewById(R.id.start20);
        start21=view.findViewById(R.id.start21);
        start22=view.findViewById(R.id.start22);
        start23=view.findViewById(R.id.start23);
        start24=view.findViewById(R.id.start24);
        start25=view.findViewById(R.id.start25);
        start26=view.findViewById(R.id.start26);
        start27=view.findViewById(R.id.start27);
        start28=view.findViewById(R.id.start28);
        start29=view.findViewById(R.id.start29);
        start30=view.findViewById(R.id.start30);
        text01=view.findViewById(R.id.text01);
        content01=view.findViewById(R.id.content01);
        content02=view.findViewById(R.id.content02);
        content03=view.findViewById(R.id.content03);
        content04=view.findViewById(R.id.content04);
        content05=view.findViewById(R.id.content05);
        content06=view.findViewById(R.id.content06);
        content21=view.findViewById(R.id.content21);
        content22=view.findViewById(R.id.content22);
        content23=view.findViewById(R.id.content23);
        content24=view.findViewById(R.id.content24);
        content25=view.findViewById(R.id.content25);
        content26=view.findViewById(R.id.content26);
        content31=view.findViewById(R.id.content31);
        content32=view.findViewById(R.id.content32);
        content33=view.findViewById(R.id.content33);
        content34=view.findViewById(R.id.content34);
        content35=view.findViewById(R.id.content35);
        content36=view.findViewById(R.id.content36);
        content41=view.findViewById(R.id.content41);
        content42=view.findViewById(R.id.content42);
        content43=view.findViewById(R.id.content43);
        search01=view.findViewById(R.id.search01);
        search02=view.findViewById(R.id.search02);

        // Must come after every findViewById above: updateScreen touches the content buttons, all
        // thirty start buttons and both arrows, and any of them still null would throw.
        initialize();


        // Opens a filter dialog with an empty title and a close button, built fresh by buildDialog
        // on every tap.
        text01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value of the debug resource other than exactly "0" enables the dialog.
                if(!getString(R.string.debug).equals("0")) {
                    buildDialog("", "閉じる").show();
                }
            }
        });
        // Each content button toggles its own value in its group's state. For example, with state1
        // at 3, tapping content03 sets it to 0, while tapping content05 sets it to 5. updateScreen
        // then repaints the whole group, so only one button shows as selected.
        content01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state1 ==1){
                    state1 =0;
                }else {
                    state1 = 1;
                }
                updateScreen();
            }
        });
        content02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state1 ==2){
                    state1 =0;
                }else {
                    state1 = 2;
                }
                updateScreen();
            }
        });
        content03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state1 ==3){
                    state1 =0;
                }else {
                    state1 = 3;
                }
                updateScreen();
            }
        });
        content04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state1 ==4){
                    state1 =0;
                }else {
                    state1 = 4;
                }
                updateScreen();
            }
        });
        content05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state1 ==5){
                    state1 =0;
                }else {
                    state1 = 5;
                }
                updateScreen();
            }
        });
        content06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state1 ==6){
                    state1 =0;
                }else {
                    state1 = 6;
                }
                updateScreen();
            }
        });
        // Same toggle pattern on state2. content21 to content26 use values 1 to 6, and content31
        // to content36 continue the same state with 7 to 12, so only one reading length is
        // selected across both rows.
        content21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==1){
                    state2 =0;
                }else {
                    state2 = 1;
                }
                updateScreen();
            }
        });
        content22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==2){
                    state2 =0;
                }else {
                    state2 = 2;
                }
                updateScreen();
            }
        });
        content23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==3){
                    state2 =0;
                }else {
                    state2 = 3;
                }
                updateScreen();
            }
        });
        content24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==4){
                    state2 =0;
                }else {
                    state2 = 4;
                }
                updateScreen();
            }
        });
        content25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==5){
                    state2 =0;
                }else {
                    state2 = 5;
                }
                updateScreen();
            }
        });
        content26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==6){
                    state2 =0;
                }else {
                    state2 = 6;
                }
                updateScreen();
            }
        });
        // First of the second reading-length row. The value 7 continues from content26's 6, and
        // getjukugo maps it to a reading length of 8.
        content31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==7){
                    state2 =0;
                }else {
                    state2 = 7;
                }
                updateScreen();
            }
        });
        content32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==8){
                    state2 =0;
                }else {
                    state2 = 8;
                }
                updateScreen();
            }
        });
        content33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==9){
                    state2 =0;
                }else {
                    state2 = 9;
                }
                updateScreen();
            }
        });
        content34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==10){
                    state2 =0;
                }else {
                    state2 = 10;
                }
                updateScreen();
            }
        });
        content35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==11){
                    state2 =0;
                }else {
                    state2 = 11;
                }
                updateScreen();
            }
        });
        content36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state2 ==12){
                    state2 =0;
                }else {
                    state2 = 12;
                }
                updateScreen();
            }
        });
        // Match-position group on state3. Values 1, 2 and 3 pick prefix, suffix and exact matching
        // in getjukugo; 0 matches the term anywhere.
        content41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state3 ==1){
                    state3 =0;
                }else {
                    state3 = 1;
                }
                updateScreen();
            }
        });
        content42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state3 ==2){
                    state3 =0;
                }else {
                    state3 = 2;
                }
                updateScreen();
            }
        });
        content43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(state3 ==3){
                    state3 =0;
                }else {
                    state3 = 3;
                }
                updateScreen();
            }
        });

        // Enter is handled only on key down: the keyboard closes and true stops the EditText from
        // handling the key further. All other keys return false so normal typing still works. No
        // search runs from here.
        search01.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keycode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keycode == KeyEvent.KEYCODE_ENTER)) {
                    inputMethodManager.hideSoftInputFromWindow(search01.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Reads the field text once into koho for the back button, then passes it again to
        // getjukugo, which escapes quotes before using it in SQL.
        search02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                koho=search01.getText().toString();
                getjukugo(search01.getText().toString());
            }
        });


        // Moves to the previous sub-page and wraps. For example, with submaxpage 3, going back
        // from 1 lands on 3. updateScreen then reloads the thirty labels and the arrow visibility.
        subup01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subpage[pages-1]--;
                if(subpage[pages-1]<1){
                    subpage[pages-1]=submaxpage[pages-1];
                }
                updateScreen();
            }
        });

        // Moves to the next sub-page and wraps. For example, with submaxpage 3, going forward from
        // 3 lands on 1.
        subdown01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subpage[pages-1]++;
                if(subpage[pages-1]>submaxpage[pages-1]){
                    subpage[pages-1]=1;
                }
                updateScreen();
            }
        });

        // Each start button passes its fixed grid position, 1 to 30, and selectbutton adds the
        // sub-page offset.
        start01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(1);
            }
        });
        start02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(2);
            }
        });
        start03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(3);
            }
        });
        start04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(4);
            }
        });
        start05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(5);
            }
        });
        start06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(6);
            }
        });
        start07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(7);
            }
        });
        start08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(8);
            }
        });
        start09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(9);
            }
        });
        start10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(10);
            }
        });
        start11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(11);
            }
        });
        start12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(12);
            }
        });
        start13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(13);
            }
        });
        start14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(14);
            }
        });
        start15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(15);
            }
        });
        start16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(16);
            }
        });
        start17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(17);
            }
        });
        start18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(18);
            }
        });
        start19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(19);
            }
        });
        start20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(20);
            }
        });
        start21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(21);
            }
        });
        start22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(22);
            }
        });
        start23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(23);
            }
        });
        start24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(24);
            }
        });
        start25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(25);
            }
        });
        start26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(26);
            }
        });
        start27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(27);
            }
        });
        start28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(28);
            }
        });
        start29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(29);
            }
        });
        start30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectbutton(30);
            }
        });



    }


    /**
     * Loads all list rows and sizes the sub-pages. The count uses integer division: 65 rows give
     * (65-1)/30+1 = 3 sub-pages holding rows 1-30, 31-60 and 61-65. With 0 rows, Java truncates
     * -1/30 to 0, so the result is still 1 sub-page, with every grid button hidden.
     */
    private void initialize(){
        DBversion  = Integer.parseInt(getString(R.string.db_version));
        DBasset = getString(R.string.db_asset);
        DBinsert = getString(R.string.db_insert);
        // Keeps a single DBHelper if initialize runs again while one already exists.
        if(helper==null){
            helper = new DBHelper(getActivity().getApplicationContext(),DBversion,DBasset,DBinsert);
        }

        // CAST makes the sort numeric, so number 10 comes after 9. As plain text, "10" would sort
        // before "2".
        sql="select * from list ORDER by CAST(number AS int) asc;";
        Log.d("sql>>>", sql + "");
        dbdata = helper.executeSQL(sql);
        maxpages=1;
        subpage=new int[maxpages];
        submaxpage=new int[maxpages];
        // maxpages must not exceed 4, the length of mondailength. subpage starts at 1 for each
        // group.
        for(int i=0;i<maxpages;i++){
            subpage[i]=1;
            mondailength[i]=dbdata.size();
            submaxpage[i] = (mondailength[i]-1)/30+1;
        }
        // Runs only after subpage, submaxpage and mondailength are filled, because updateScreen
        // reads all three.
        updateScreen();
    }

    /**
     * Turns a grid position into a list number and searches for that row's label. For example,
     * button 5 on sub-page 2 gives 5+(2-1)*30 = 35. This matches the label the button shows only
     * when the number values count 1, 2, 3 and so on in sorted order.
     */
    private void selectbutton(int num){
        // getActivity() returns null once the fragment is detached. In that case the tap
        // does nothing.
        if(getActivity()!=null){
            // Rebuilds the helper if it is missing, using the values initialize already read.
            if(helper==null){
                helper = new DBHelper(getActivity().getApplicationContext(),DBversion,DBasset,DBinsert);
            }

            // The number is an int computed here, not user text, so it is added to the SQL
            // directly.
            sql="select * from list where number = "+(num+(subpage[pages-1]-1)*30)+";";
            dbdata2 = helper.executeSQL(sql);
            // Column 1 is the same column the grid shows as the label. get(0) throws if no row has
            // this number.
            koho=dbdata2.get(0)[1];
            // The label is stored in koho first so the detail dialog's back button repeats this
            // same search.
            getjukugo(dbdata2.get(0)[1]);
        }
    }


    /**
     * Builds and runs the kanji search. For example, with state1 2, state2 0, state3 1 and term X,
     * the query becomes: select distinct kanji from word where length(kanji) = 3 AND kanji like
     * 'X%' ORDER BY yomi ASC; Each selected group adds one clause ending in AND, and the LIKE
     * clause always closes the statement.
     */
    private void getjukugo(String term){
        // quotes are doubled so the text stays inside the SQL string literal
        String word = (term != null) ? term.replace("'", "''") : null;
        // A null term is concatenated as the text null. The distinct keyword keeps each kanji once
        // even when it has several readings.
        sql="select distinct kanji from word where ";
        // A state1 value of n requires a kanji length of n+1. The value 0, or any value outside 1
        // to 6, adds no clause.
        switch(state1){
            case 1:
                sql+="length(kanji) = 2 AND ";
                break;
            case 2:
                sql+="length(kanji) = 3 AND ";
                break;
            case 3:
                sql+="length(kanji) = 4 AND ";
                break;
            case 4:
                sql+="length(kanji) = 5 AND ";
                break;
            case 5:
                sql+="length(kanji) = 6 AND ";
                break;
            case 6:
                sql+="length(kanji) = 7 AND ";
                break;
        }
        // A state2 value of n requires a reading length of n+1. For example, 7, from content31,
        // requires 8.
        switch(state2){
            case 1:
                sql+="length(yomi) = 2 AND ";
                break;
            case 2:
                sql+="length(yomi) = 3 AND ";
                break;
            case 3:
                sql+="length(yomi) = 4 AND ";
                break;
            case 4:
                sql+="length(yomi) = 5 AND ";
                break;
            case 5:
                sql+="length(yomi) = 6 AND ";
                break;
            case 6:
                sql+="length(yomi) = 7 AND ";
                break;
            case 7:
                sql+="length(yomi) = 8 AND ";
                break;
            case 8:
                sql+="length(yomi) = 9 AND ";
                break;
            case 9:
                sql+="length(yomi) = 10 AND ";
                break;
            case 10:
                sql+="length(yomi) = 11 AND ";
                break;
            case 11:
                sql+="length(yomi) = 12 AND ";
                break;
            case 12:
                sql+="length(yomi) = 13 AND ";
                break;
        }
        // The term is the prefix for 1, the suffix for 2 and the whole value for 3. The else
        // branch, which covers 0, matches it anywhere. Percent or underscore characters in the
        // term still act as LIKE wildcards in every branch.
        if(state3==1){
            sql+="kanji like '"+word+"%' ORDER BY yomi ASC;";
        }else if(state3==2){
            sql+="kanji like '%"+word+"' ORDER BY yomi ASC;";
        }else if(state3==3){
            sql+="kanji like '"+word+"' ORDER BY yomi ASC;";
        }else{
            sql+="kanji like '%"+word+"%' ORDER BY yomi ASC;";
        }

        Log.d("sql>>>", sql + "");

        // A new task is used for each search. extask01 is assigned before createListener so the
        // listener captures this task, and setListener comes before execute so the result has a
        // receiver.
        extask01 = new ExecTask();
        extask01.setListener(createListener());
        extask01.execute(sql);
        // Set after execute and cleared in onSuccess. It gates the delayed spinner below.
        progressflag=true;
        // A fresh spinner is created for every search but not shown yet, so onSuccess always has
        // an instance to dismiss.
        progressDialog= new ProgressDialog(getContext());
        progressDialog.setTitle("");
        progressDialog.setMessage("処理中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Posted to the main looper after 500 ms. If onSuccess has already cleared progressflag,
        // nothing is shown.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(progressflag) {
                    progressDialog.show();
                }
            }
        }, 500);


    }

    /**
     * Makes the listener that turns one task's rows into the result dialog. Only onSuccess is
     * overridden.
     */
    private ExecTask.Listener createListener()
    {
        // The task that this listener is set on: a later search replaces extask01 before this one
        // ends.
        final ExecTask task = extask01;
        return new ExecTask.Listener()
        {
            @Override
            public void onSuccess(String result)
            {
                // The flag is cleared first so a spinner runnable still pending will not show the
                // dialog afterwards; dismiss then closes it if it was already shown.
                progressflag=false;
                progressDialog.dismiss();
                // The rows come from the captured task, not from extask01. Column 0 is the kanji
                // because the query selects only that column.
                dbdata2 = task.getList();
                // Array length equals the hit count. With zero hits the dialog shows an empty
                // list, and its title shows a count of 0.
                itemlist= new String[dbdata2.size()];
                for(int i=0;i<dbdata2.size();i++){
                    itemlist[i]=dbdata2.get(i)[0];
                }
                // Title shows the hit count in brackets. The dialog is cancelable, so back or an
                // outside tap also closes it.
                alertDialog =
                        new AlertDialog.Builder(getActivity())
                                .setTitle("検索結果("+dbdata2.size()+")")
                                .setCancelable(true)
                                .setItems(itemlist, new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which){
                                        // "which" indexes this task's result list, which a later
                                        // search does not replace. Every row for the kanji is
                                        // fetched because one word can have several readings.
                                        sql = "select kanji,yomi,imi from word where kanji = \""+task.getList().get(which)[0]+"\";";
                                        // Runs synchronously through the shared helper on the UI
                                        // thread. Rows are [kanji, yomi, imi].
                                        dbdata3=helper.executeSQL(sql);
                                        // Readings are joined with commas in row order: rows with
                                        // readings a, b, c give the text a,b,c under the reading
                                        // header. get(0) assumes at least one row for the kanji.
                                        details="[読み]\n"+dbdata3.get(0)[1];
                                        for(int i=1;i<dbdata3.size();i++){
                                            details+=","+dbdata3.get(i)[1];
                                        }
                                        // Only the first row's meaning is used. An empty meaning
                                        // leaves out the meaning section entirely.
                                        if(!dbdata3.get(0)[2].isEmpty()){
                                            details+="\n\n[意味]\n"+dbdata3.get(0)[2];
                                        }

                                        // Not cancelable, so only OK or the back button closes it.
                                        // The title is the kanji from the first row.
                                        alertDialog2 =
                                                new AlertDialog.Builder(getActivity())
                                                        .setTitle(dbdata3.get(0)[0])
                                                        .setCancelable(false)
                                                        .setMessage(details)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which){
                                                                alertDialog2.dismiss();

                                                            }
                                                        })
                                                        .setNeutralButton("戻る", new DialogInterface.OnClickListener(){
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which){
                                                                // Reruns the search for koho with the current group
                                                                // states. Those states may have changed since the
                                                                // list was first shown, and the run replaces the
                                                                // spinner and the result dialog.
                                                                getjukugo(koho);
                                                            }
                                                        })
                                                        .show();
                                    }
                                })
                                .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which){
                                        // Closes the list dialog through the field, which this
                                        // onSuccess call has just set.
                                        alertDialog.dismiss();

                                    }
                                })
                                .show();
                // Resizes the list after show() to full screen width and 70% of screen height; for
                // a height of 2000 that gives 1400. The cast assumes the host is a MainActivity,
                // and a detached fragment skips the resize.
                MainActivity activity = (MainActivity)getActivity();
                if(activity!=null){
                    alertDialog.getWindow().setLayout(activity.getScreenSize()[0], (int) (activity.getScreenSize()[1] * 0.7));
                }
            }
        };
    }



    /**
     * Repaints the three toggle groups and refills the grid from dbdata for the current sub-page,
     * then sets arrow visibility. It reads state1 to state3, subpage, submaxpage, mondailength and
     * dbdata, and touches no database.
     */
    private void updateScreen() {

        // Every button in a group is reset to button00 before the switch marks one, so a previous
        // selection never stays highlighted.
        content01.setBackgroundResource(R.drawable.button00);
        content02.setBackgroundResource(R.drawable.button00);
        content03.setBackgroundResource(R.drawable.button00);
        content04.setBackgroundResource(R.drawable.button00);
        content05.setBackgroundResource(R.drawable.button00);
        content06.setBackgroundResource(R.drawable.button00);
        switch(state1){
            case 1:
                content01.setBackgroundResource(R.drawable.button01);
                break;
            case 2:
                content02.setBackgroundResource(R.drawable.button01);
                break;
            case 3:
                content03.setBackgroundResource(R.drawable.button01);
                break;
            case 4:
                content04.setBackgroundResource(R.drawable.button01);
                break;
            case 5:
                content05.setBackgroundResource(R.drawable.button01);
                break;
            case 6:
                content06.setBackgroundResource(R.drawable.button01);
                break;
        }
        // All twelve reading buttons share state2, so both rows are reset together before one is
        // marked.
        content21.setBackgroundResource(R.drawable.button00);
        content22.setBackgroundResource(R.drawable.button00);
        content23.setBackgroundResource(R.drawable.button00);
        content24.setBackgroundResource(R.drawable.button00);
        content25.setBackgroundResource(R.drawable.button00);
        content26.setBackgroundResource(R.drawable.button00);
        content31.setBackgroundResource(R.drawable.button00);
        content32.setBackgroundResource(R.drawable.button00);
        content33.setBackgroundResource(R.drawable.button00);
        content34.setBackgroundResource(R.drawable.button00);
        content35.setBackgroundResource(R.drawable.button00);
        content36.setBackgroundResource(R.drawable.button00);
        switch(state2){
            case 1:
                content21.setBackgroundResource(R.drawable.button01);
                break;
            case 2:
                content22.setBackgroundResource(R.drawable.button01);
                break;
            case 3:
                content23.setBackgroundResource(R.drawable.button01);
                break;
            case 4:
                content24.setBackgroundResource(R.drawable.button01);
                break;
            case 5:
                content25.setBackgroundResource(R.drawable.button01);
                break;
            case 6:
                content26.setBackgroundResource(R.drawable.button01);
                break;
            case 7:
                content31.setBackgroundResource(R.drawable.button01);
                break;
            case 8:
                content32.setBackgroundResource(R.drawable.button01);
                break;
            case 9:
                content33.setBackgroundResource(R.drawable.button01);
                break;
            case 10:
                content34.setBackgroundResource(R.drawable.button01);
                break;
            case 11:
                content35.setBackgroundResource(R.drawable.button01);
                break;
            case 12:
                content36.setBackgroundResource(R.drawable.button01);
                break;
        }
        content41.setBackgroundResource(R.drawable.button00);
        content42.setBackgroundResource(R.drawable.button00);
        content43.setBackgroundResource(R.drawable.button00);
        switch(state3){
            case 1:
                content41.setBackgroundResource(R.drawable.button01);
                break;
            case 2:
                content42.setBackgroundResource(R.drawable.button01);
                break;
            case 3:
                content43.setBackgroundResource(R.drawable.button01);
                break;
        }

        // Button k is shown only if the row count reaches (subpage-1)*30+k. For example, with 65
        // rows on sub-page 3, start05 needs 65 and is shown, while start06 needs 66 and is hidden
        // with empty text.
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+1) {
            start01.setVisibility(View.VISIBLE);
            // The 0-based row index for button k is (subpage-1)*30+k-1, so start01 on sub-page 2
            // shows row 30.
            start01.setText(dbdata.get((subpage[pages-1] - 1) * 30)[1]);
            start01.setBackgroundResource(R.drawable.number00);
        }else{
            start01.setText("");
            start01.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+2) {
            start02.setVisibility(View.VISIBLE);
            start02.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 1)[1]);
            start02.setBackgroundResource(R.drawable.number00);
        }else{
            start02.setText("");
            start02.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+3) {
            start03.setVisibility(View.VISIBLE);
            start03.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 2)[1]);
            start03.setBackgroundResource(R.drawable.number00);
        }else{
            start03.setText("");
            start03.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+4) {
            start04.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 3)[1]);
            start04.setVisibility(View.VISIBLE);
            start04.setBackgroundResource(R.drawable.number00);
        }else{
            start04.setText("");
            start04.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+5) {
            start05.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 4)[1]);
            start05.setVisibility(View.VISIBLE);
            start05.setBackgroundResource(R.drawable.number00);
        }else{
            start05.setText("");
            start05.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+6) {
            start06.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 5)[1]);
            start06.setVisibility(View.VISIBLE);
            start06.setBackgroundResource(R.drawable.number00);
        }else{
            start06.setText("");
            start06.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+7) {
            start07.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 6)[1]);
            start07.setVisibility(View.VISIBLE);
            start07.setBackgroundResource(R.drawable.number00);
        }else{
            start07.setText("");
            start07.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+8) {
            start08.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 7)[1]);
            start08.setVisibility(View.VISIBLE);
        }else{
            start08.setText("");
            start08.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+9) {
            start09.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 8)[1]);
            start09.setVisibility(View.VISIBLE);
        }else{
            start09.setText("");
            start09.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+10) {
            start10.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 9)[1]);
            start10.setVisibility(View.VISIBLE);
        }else{
            start10.setText("");
            start10.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+11) {
            start11.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 10)[1]);
            start11.setVisibility(View.VISIBLE);
        }else{
            start11.setText("");
            start11.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+12) {
            start12.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 11)[1]);
            start12.setVisibility(View.VISIBLE);
        }else{
            start12.setText("");
            start12.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+13) {
            start13.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 12)[1]);
            start13.setVisibility(View.VISIBLE);
        }else{
            start13.setText("");
            start13.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+14) {
            start14.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 13)[1]);
            start14.setVisibility(View.VISIBLE);
        }else{
            start14.setText("");
            start14.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+15) {
            start15.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 14)[1]);
            start15.setVisibility(View.VISIBLE);
        }else{
            start15.setText("");
            start15.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+16) {
            start16.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 15)[1]);
            start16.setVisibility(View.VISIBLE);
        }else{
            start16.setText("");
            start16.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+17) {
            start17.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 16)[1]);
            start17.setVisibility(View.VISIBLE);
        }else{
            start17.setText("");
            start17.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+18) {
            start18.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 17)[1]);
            start18.setVisibility(View.VISIBLE);
        }else{
            start18.setText("");
            start18.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+19) {
            start19.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 18)[1]);
            start19.setVisibility(View.VISIBLE);
        }else{
            start19.setText("");
            start19.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+20) {
            start20.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 19)[1]);
            start20.setVisibility(View.VISIBLE);
        }else{
            start20.setText("");
            start20.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+21) {
            start21.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 20)[1]);
            start21.setVisibility(View.VISIBLE);
        }else{
            start21.setText("");
            start21.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+22) {
            start22.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 21)[1]);
            start22.setVisibility(View.VISIBLE);
        }else{
            start22.setText("");
            start22.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+23) {
            start23.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 22)[1]);
            start23.setVisibility(View.VISIBLE);
        }else{
            start23.setText("");
            start23.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+24) {
            start24.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 23)[1]);
            start24.setVisibility(View.VISIBLE);
        }else{
            start24.setText("");
            start24.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+25) {
            start25.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 24)[1]);
            start25.setVisibility(View.VISIBLE);
        }else{
            start25.setText("");
            start25.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+26) {
            start26.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 25)[1]);
            start26.setVisibility(View.VISIBLE);
        }else{
            start26.setText("");
            start26.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+27) {
            start27.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 26)[1]);
            start27.setVisibility(View.VISIBLE);
        }else{
            start27.setText("");
            start27.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+28) {
            start28.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 27)[1]);
            start28.setVisibility(View.VISIBLE);
        }else{
            start28.setText("");
            start28.setVisibility(View.INVISIBLE);
        }
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+29) {
            start29.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 28)[1]);
            start29.setVisibility(View.VISIBLE);
        }else{
            start29.setText("");
            start29.setVisibility(View.INVISIBLE);
        }
        // For start30 the condition reduces to subpage*30 rows: on sub-page 1 it needs at least 30
        // rows and shows row index 29.
        if(mondailength[pages-1]>=(subpage[pages-1]-1)*30+30) {
            start30.setText(dbdata.get((subpage[pages-1] - 1) * 30 + 29)[1]);
            start30.setVisibility(View.VISIBLE);
        }else{
            start30.setText("");
            start30.setVisibility(View.INVISIBLE);
        }
        // On sub-page 1 the up arrow is hidden. With a single sub-page both arrows are hidden,
        // since 1 is also the last.
        if(subpage[pages-1]==1){
            subup01.setVisibility(View.INVISIBLE);
        }else{
            subup01.setVisibility(View.VISIBLE);
        }
        if(subpage[pages-1]==submaxpage[pages-1]){
            subdown01.setVisibility(View.INVISIBLE);
        }else{
            subdown01.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a dialog from the filter_menu layout with the given title and one negative button.
     * Its group-1 buttons toggle setstate1, which nothing in getjukugo reads. setstate1 keeps its
     * value between dialogs, while each new dialog's buttons keep their layout backgrounds until a
     * tap repaints them.
     */
    private AlertDialog buildDialog(String dialogTitle,String buttonText){
        // create() gives an unshown dialog, so the view, title and button can be set before the
        // caller calls show().
        AlertDialog filterDialog=new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the dialog supplies the container when setView attaches
        // it.
        final View view = inflater.inflate(R.layout.filter_menu,null);
        filterDialog.setView(view);

        filterDialog.setTitle(dialogTitle);
        // Dismisses through the local dialog reference, which the anonymous listener captures.
        filterDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                filterDialog.dismiss();
            }
        });
        // These ids match the fragment's content buttons, but they are looked up in the dialog's
        // view, so the filter fields point to the dialog's own buttons. This overwrites the fields
        // each time a dialog is built.
        filter01=view.findViewById(R.id.content01);
        filter02=view.findViewById(R.id.content02);
        filter03=view.findViewById(R.id.content03);
        filter04=view.findViewById(R.id.content04);
        filter05=view.findViewById(R.id.content05);
        filter06=view.findViewById(R.id.content06);
        filter21=view.findViewById(R.id.content21);
        filter22=view.findViewById(R.id.content22);
        filter23=view.findViewById(R.id.content23);
        filter24=view.findViewById(R.id.content24);
        filter25=view.findViewById(R.id.content25);
        filter26=view.findViewById(R.id.content26);
        filter31=view.findViewById(R.id.content31);
        filter32=view.findViewById(R.id.content32);
        filter33=view.findViewById(R.id.content33);
        filter34=view.findViewById(R.id.content34);
        filter35=view.findViewById(R.id.content35);
        filter36=view.findViewById(R.id.content36);
        filter41=view.findViewById(R.id.content41);
        filter42=view.findViewById(R.id.content42);
        filter43=view.findViewById(R.id.content43);

        // filter01 to filter05 repaint directly: they toggle their own value and mark, then reset
        // the other five. For example, with setstate1 at 6, tapping filter02 sets it to 2, marks
        // filter02 and clears filter06.
        filter01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the selected button returns setstate1 to 0 and unmarks it.
                if(setstate1 !=1){
                    setstate1 =1;
                    filter01.setBackgroundResource(R.drawable.button01);
                }else{
                    setstate1=0;
                    filter01.setBackgroundResource(R.drawable.button00);
                }
                filter02.setBackgroundResource(R.drawable.button00);
                filter03.setBackgroundResource(R.drawable.button00);
                filter04.setBackgroundResource(R.drawable.button00);
                filter05.setBackgroundResource(R.drawable.button00);
                filter06.setBackgroundResource(R.drawable.button00);
            }
        });
        filter02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setstate1 !=2){
                    setstate1 =2;
                    filter02.setBackgroundResource(R.drawable.button01);
                }else{
                    setstate1=0;
                    filter02.setBackgroundResource(R.drawable.button00);
                }
                filter01.setBackgroundResource(R.drawable.button00);
                filter03.setBackgroundResource(R.drawable.button00);
                filter04.setBackgroundResource(R.drawable.button00);
                filter05.setBackgroundResource(R.drawable.button00);
                filter06.setBackgroundResource(R.drawable.button00);
            }
        });
        filter03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setstate1 !=3){
                    setstate1 =3;
                    filter03.setBackgroundResource(R.drawable.button01);
                }else{
                    setstate1=0;
                    filter03.setBackgroundResource(R.drawable.button00);
                }
                filter01.setBackgroundResource(R.drawable.button00);
                filter02.setBackgroundResource(R.drawable.button00);
                filter04.setBackgroundResource(R.drawable.button00);
                filter05.setBackgroundResource(R.drawable.button00);
                filter06.setBackgroundResource(R.drawable.button00);
            }
        });
        filter04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setstate1 !=4){
                    setstate1 =4;
                    filter04.setBackgroundResource(R.drawable.button01);
                }else{
                    setstate1=0;
                    filter04.setBackgroundResource(R.drawable.button00);
                }
                filter01.setBackgroundResource(R.drawable.button00);
                filter02.setBackgroundResource(R.drawable.button00);
                filter03.setBackgroundResource(R.drawable.button00);
                filter05.setBackgroundResource(R.drawable.button00);
                filter06.setBackgroundResource(R.drawable.button00);
            }
        });
        filter05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setstate1 !=5){
                    setstate1 =5;
                    filter05.setBackgroundResource(R.drawable.button01);
                }else{
                    setstate1=0;
                    filter05.setBackgroundResource(R.drawable.button00);
                }
                filter01.setBackgroundResource(R.drawable.button00);
                filter02.setBackgroundResource(R.drawable.button00);
                filter03.setBackgroundResource(R.drawable.button00);
                filter04.setBackgroundResource(R.drawable.button00);
                filter06.setBackgroundResource(R.drawable.button00);
            }
        });
        // Uses the same toggle as filter01 to filter05, but repaints through updateFilterScreen,
        // which also refreshes the other two filter groups.
        filter06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setstate1 !=6){
                    setstate1 =6;
                }else{
                    setstate1=0;
                }
                // Requires every filter field to be bound, which buildDialog has already done
                // above.
                updateFilterScreen();
            }
        });



        // Returned unshown; the caller shows it.
        return filterDialog;
    }

    /**
     * Mirror of the toggle part of updateScreen for setstate1 to setstate3 and the filter buttons.
     * It must run only after buildDialog has bound the filter fields; otherwise the first
     * setBackgroundResource call throws on a null field.
     */
    private void updateFilterScreen() {

        filter01.setBackgroundResource(R.drawable.button00);
        filter02.setBackgroundResource(R.drawable.button00);
        filter03.setBackgroundResource(R.drawable.button00);
        filter04.setBackgroundResource(R.drawable.button00);
        filter05.setBackgroundResource(R.drawable.button00);
        filter06.setBackgroundResource(R.drawable.button00);
        // Reset then mark, as in updateScreen, so only the button for setstate1 stays highlighted,
        // and none when it is 0.
        switch(setstate1){
            case 1:
                filter01.setBackgroundResource(R.drawable.button01);
                break;
            case 2:
                filter02.setBackgroundResource(R.drawable.button01);
                break;
            case 3:
                filter03.setBackgroundResource(R.drawable.button01);
                break;
            case 4:
                filter04.setBackgroundResource(R.drawable.button01);
                break;
            case 5:
                filter05.setBackgroundResource(R.drawable.button01);
                break;
            case 6:
                filter06.setBackgroundResource(R.drawable.button01);
                break;
        }
        filter21.setBackgroundResource(R.drawable.button00);
        filter22.setBackgroundResource(R.drawable.button00);
        filter23.setBackgroundResource(R.drawable.button00);
        filter24.setBackgroundResource(R.drawable.button00);
        filter25.setBackgroundResource(R.drawable.button00);
        filter26.setBackgroundResource(R.drawable.button00);
        filter31.setBackgroundResource(R.drawable.button00);
        filter32.setBackgroundResource(R.drawable.button00);
        filter33.setBackgroundResource(R.drawable.button00);
        filter34.setBackgroundResource(R.drawable.button00);
        filter35.setBackgroundResource(R.drawable.button00);
        filter36.setBackgroundResource(R.drawable.button00);
        // The twelve reading-length filter buttons share setstate2 with values 1 to 12, the same
        // mapping the fragment uses for state2.
        switch(setstate2){
            case 1:
                filter21.setBackgroundResource(R.drawable.button01);
                break;
            case 2:
                filter22.setBackgroundResource(R.drawable.button01);
                break;
            case 3:
                filter23.setBackgroundResource(R.drawable.button01);
                break;
            case 4:
                filter24.setBackgroundResource(R.drawable.button01);
                break;
            case 5:
                filter25.setBackgroundResource(R.drawable.button01);
                break;
            case 6:
                filter26.setBackgroundResource(R.drawable.button01);
                break;
            case 7:
                filter31.setBackgroundResource(R.drawable.button01);
                break;
            case 8:
                filter32.setBackgroundResource(R.drawable.button01);
                break;
            case 9:
                filter33.setBackgroundResource(R.drawable.button01);
                break;
            case 10:
                filter34.setBackgroundResource(R.drawable.button01);
                break;
            case 11:
                filter35.setBackgroundResource(R.drawable.button01);
                break;
            case 12:
                filter36.setBackgroundResource(R.drawable.button01);
                break;
        }
        filter41.setBackgroundResource(R.drawable.button00);
        filter42.setBackgroundResource(R.drawable.button00);
        filter43.setBackgroundResource(R.drawable.button00);
        // Values 1 to 3 mark filter41 to filter43; 0 leaves all three unmarked.
        switch(setstate3){
            case 1:
                filter41.setBackgroundResource(R.drawable.button01);
                break;
            case 2:
                filter42.setBackgroundResource(R.drawable.button01);
                break;
            case 3:
                filter43.setBackgroundResource(R.drawable.button01);
                break;
        }

    }

}
