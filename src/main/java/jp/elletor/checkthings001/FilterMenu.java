/*
 * Shows six choice buttons, both as a fragment view and inside an AlertDialog built by
 * buildDialog. The last button pressed is remembered in setstate1 as a number from 1 to 6. The
 * dialog inflates its own copy of the layout, so its buttons are separate from the fragment's
 * view. The remembered choice lives in this fragment instance and is shown only when a new dialog
 * is built, by giving that button a different background.
 */
package jp.elletor.checkthings001;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class FilterMenu extends Fragment {

    /**
     * 0 means nothing chosen; 1 to 6 match content01 to content06. The value lasts across all
     * dialogs built by this fragment instance.
     */
    int setstate1 = 0 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.filter_menu, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // フィルタ選択用のダイアログを生成する
    public AlertDialog buildDialog(String title, String btn_text) {
        // AlertDialog生成
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        // レイアウトのインフレート
        View inflaterView = LayoutInflater.from(getContext()).inflate(R.layout.filter_menu, null);
        // The layout is inflated with no parent, so layout parameters declared on its root element
        // are not applied.
        alertDialog.setView(inflaterView);
        // ダイアログタイトル
        alertDialog.setTitle(title);

        // 閉じるボタン
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,  btn_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing leaves setstate1 unchanged, so the choice carries over into the next
                // dialog.
                alertDialog.dismiss();

            }
        });



        Button button01 = inflaterView.findViewById(R.id.content01);
        Button button02 = inflaterView.findViewById(R.id.content02);
        Button button03 = inflaterView.findViewById(R.id.content03);
        Button button04 = inflaterView.findViewById(R.id.content04);
        Button button05 = inflaterView.findViewById(R.id.content05);
        Button button06 = inflaterView.findViewById(R.id.content06);

        // button01->button06で選択値を保持する
        button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only record the value; the highlight does not move while this dialog
                // stays open.
                setstate1 = 1;
            }
        });

        button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setstate1 = 2;
            }
        });

        button03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setstate1 = 3;
            }
        });

        button04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setstate1 = 4;
            }
        });

        button05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setstate1 = 5;
            }
        });

        button06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setstate1 = 6;
            }
        });

        // 前回選択されたボタンを強調表示する
        switch (setstate1){
            // Highlighting runs once, when the dialog is built, from the previously stored value.
            // For example, after content03 was pressed in an earlier dialog, setstate1 is 3 and
            // content03 gets the button01 background. A value of 0, or any value outside 1 to 6,
            // highlights nothing.
            case 1: button01.setBackgroundResource(R.drawable.button01); break;
            case 2: button02.setBackgroundResource(R.drawable.button01); break;
            case 3: button03.setBackgroundResource(R.drawable.button01); break;
            case 4: button04.setBackgroundResource(R.drawable.button01); break;
            case 5: button05.setBackgroundResource(R.drawable.button01); break;
            case 6: button06.setBackgroundResource(R.drawable.button01); break;
        }

        // Returned without being shown; the caller must call show().
        return alertDialog;
    }
}
