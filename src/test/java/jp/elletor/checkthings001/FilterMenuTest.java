/*
 * Checks that a choice made in one FilterMenu dialog is highlighted with button01 in a dialog
 * built later, while other choices keep button00, and that the negative button closes the dialog.
 */
package jp.elletor.checkthings001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import org.junit.Test;

public class FilterMenuTest extends AppTest {

    @Test
    public void aChoiceInOneDialogIsHighlightedInTheNextAndTheButtonCloses() {
        FilterMenu menu = new FilterMenu();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, menu).commitNow();
        assertNotNull(menu.getView().findViewById(R.id.content43));

        AlertDialog first = menu.buildDialog("フィルタ", "閉じる");
        first.show();
        first.findViewById(R.id.content03).performClick();
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(first.isShowing());

        AlertDialog next = menu.buildDialog("フィルタ", "閉じる");
        next.show();
        assertEquals(R.drawable.button01, background(next.findViewById(R.id.content03)));
        assertEquals(R.drawable.button00, background(next.findViewById(R.id.content01)));
    }
}
