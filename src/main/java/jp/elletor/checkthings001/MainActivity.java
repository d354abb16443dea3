/*
 * Hosts the app's single screen: a banner ad, two menu buttons and a container that swaps between
 * a search fragment and a select fragment. onCreate stores itself in a static field for background
 * tasks, installs or refreshes the bundled database through DBHelper, then shows the search
 * fragment. state records the visible fragment, 1 for search and 2 for select. Each menu click
 * changes state, swaps the two icons so the active one uses icon_menu0, and calls changeview.
 */
package jp.elletor.checkthings001;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    String DBinsert; // 選択アイテムのDB名
    String DBasset;  // asset名
    private int DBversion; // current version
    private DBHelper helper;


    Intent intent;



    ArrayList<String[]> list;
    ArrayList<String[]> listitem;

    String[] temp = {"","","","","","","","","","","","","","","","","","","","","","","","","",
            "","","",};


    private AdView mAdView;

    AlertDialog alertDialog;

    Button menu01;
    Button menu02;

    int state = 1; // シーン制御
    /**
     * Both fragments are created once with the activity and reused on every switch, so their
     * fields persist between switches.
     */
    SelectFragment selectfragment = new SelectFragment();
    SearchFragment searchFragment = new SearchFragment();

    ArrayList<String> updateData = new ArrayList<String>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before any ExecTask runs on the SQL path, since that path reads resources
        // through getInstance.
        instance=this;

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // 画面縦固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全画面表示


        // DB関連リソース取得
        DBversion = Integer.parseInt(getString(R.string.db_version)); // DB version
        DBasset = getString(R.string.db_asset);  // asset name
        DBinsert = getString(R.string.db_insert);  // Insert先
        // Built with the application context, so the helper does not hold a reference to this
        // activity.
        helper = new DBHelper(getApplicationContext(), DBversion, DBasset, DBinsert);

        //  DBの整合性チェック
        try {
            // Copies the asset database on first run or after db_version changes; if the copy
            // fails twice, an Error is thrown, and the catches below do not handle it.
            helper.createEmptyDataBase();

        } catch (IOException ioe) {
            Toast.makeText(this, "データベースが作成できませんでした。", Toast.LENGTH_SHORT).show();

        } catch (SQLException sqle) {
            throw sqle;
        }


        menu01 = findViewById(R.id.menu01);
        menu02 = findViewById(R.id.menu02);

        changeview(state, temp);
        { //初期表示ボタンのステータス
            menu01.setBackgroundResource(R.drawable.icon_menu0);
            menu02.setBackgroundResource(R.drawable.icon_menu1);
        }

        //  メニューの変更


        menu01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the menu already shown is ignored, so no duplicate fragment
                // transaction is added.
                if (state != 1) {
                    state = 1;
                    changeview(state, temp);

                    menu01.setBackgroundResource(R.drawable.icon_menu0);
                    menu02.setBackgroundResource(R.drawable.icon_menu1);

                }

            }
        });

        menu02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state != 2) {
                    state = 2;
                    changeview(state, temp);

                    menu01.setBackgroundResource(R.drawable.icon_menu1);
                    menu02.setBackgroundResource(R.drawable.icon_menu0);

                }

            }
        });
    }



    // state に応じて表示するfragmentを切り替える
    public void changeview(int state, String[] temp, int...arr)
        {

            // Only state selects the fragment; values other than 1 and 2 leave the screen
            // unchanged. Each switch is added to the back stack, but onBackPressed does nothing,
            // so the back key never pops these entries.
            if(state == 1) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment, searchFragment, "searchFragment");
                transaction.commit();
            } else if (state == 2 ) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.fragment, selectfragment, "selectfragment");
                    transaction.commit();
                }

            }





    /**
     * Returns {width, height} of the default display in pixels; e.g. a 1080 by 1920 screen gives
     * {1080, 1920}.
     */
    public int[] getScreenSize() {
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        size[0]= point.x;
        size[1]= point.y;

        return size;

    }



    // 非同期処理からActivityを参照するためのinstance
    private static MainActivity instance;

    /**
     * Null until the first onCreate; the field is never cleared, so it points to the most recently
     * created instance.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Back presses are consumed without calling super, so the back key never finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        return; // 何もしない
        }


    }
