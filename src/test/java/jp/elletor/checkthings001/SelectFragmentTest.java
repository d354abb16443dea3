/*
 * Drives the select screen, reached through menu02, which pages its entries over buttons start01
 * to start30 with the subup01 and subdown01 arrows. Tapping an entry opens a results dialog sized
 * to the screen, tapping a word opens its details, and the neutral button of the details leads
 * back to a new results dialog. The tests also cover the progress spinner that shows only for slow
 * searches and the filter dialog opened from text01.
 */
package jp.elletor.checkthings001;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SelectFragmentTest extends AppTest {

    SelectFragment screen;

    @Before
    public void showSelectScreen() {
        // The screen is reached through the menu button as a user would, and the looper is drained
        // so the fragment is in place.
        activity.menu02.performClick();
        idle();
        screen = activity.selectfragment;
    }

    @Test
    public void listPagesMoveAndWrapWithArrowsHiddenAtTheirEnds() {
        // The first page fills all thirty buttons from 日 to 口, and the up arrow is hidden there.
        assertEquals("日", screen.start01.getText().toString());
        assertEquals("口", screen.start30.getText().toString());
        assertEquals(View.INVISIBLE, screen.subup01.getVisibility());
        assertEquals(View.VISIBLE, screen.subdown01.getVisibility());

        // The second page has five entries, 心 to 話; start06 onward are blanked and hidden, and so
        // is the down arrow.
        screen.subdown01.performClick();
        assertEquals("心", screen.start01.getText().toString());
        assertEquals("話", screen.start05.getText().toString());
        assertEquals(View.INVISIBLE, screen.start06.getVisibility());
        assertEquals("", screen.start06.getText().toString());
        assertEquals(View.INVISIBLE, screen.start30.getVisibility());
        assertEquals(View.VISIBLE, screen.subup01.getVisibility());
        assertEquals(View.INVISIBLE, screen.subdown01.getVisibility());

        // Down on the last page wraps to the first page, and up on the first wraps back to the
        // last.
        screen.subdown01.performClick();
        assertEquals("日", screen.start01.getText().toString());
        screen.subup01.performClick();
        assertEquals("心", screen.start01.getText().toString());
    }

    @Test
    public void entryListsItsWordsAndAWordShowsItsDetails() {
        screen.start01.performClick();
        AlertDialog results = latestAlert();
        assertEquals("検索結果(12)", title(results));
        List<String> words = items(results);
        assertEquals(List.of("火曜日", "金曜日", "月曜日", "水曜日", "土曜日", "日曜日",
                "日本", "日本国憲法", "日本語", "本日", "毎日", "木曜日"), words);

        // Full screen width and 70% of the height, truncated: a height of 1000 gives 700.
        int[] size = activity.getScreenSize();
        WindowManager.LayoutParams layout = results.getWindow().getAttributes();
        assertEquals(size[0], layout.width);
        assertEquals((int) (size[1] * 0.7), layout.height);

        shadowOf(results).clickOnItem(words.indexOf("日本"));
        AlertDialog details = latestAlert();
        assertEquals("日本", title(details));
        // The readings section comes first, then a blank line, then the meaning section.
        assertEquals("[読み]\nにほん,にっぽん\n\n[意味]\nアジアの東にある国。", shadowOf(details).getMessage().toString());

        // The neutral button opens a new results dialog with the same title, and its positive
        // button closes it.
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AlertDialog again = latestAlert();
        assertTrue(again != results && again.isShowing());
        assertEquals("検索結果(12)", title(again));
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void wordWithoutMeaningLeavesOutItsMeaningAndOkCloses() {
        screen.start08.performClick();
        AlertDialog results = latestAlert();
        shadowOf(results).clickOnItem(items(results).indexOf("富士山"));
        AlertDialog details = latestAlert();
        // A word with no meaning ends its message after the readings, with no blank line or
        // meaning heading.
        assertEquals("[読み]\nふじさん", shadowOf(details).getMessage().toString());
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(details.isShowing());
    }

    @Test
    public void spinnerShowsOnlyWhileASearchTakesOver500ms() {
        // Queuing tasks instead of running them holds the search in the background, so after 500
        // ms of main-looper time a ProgressDialog is showing; running the task and draining the
        // looper dismisses it and shows the results.
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        screen.start01.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        assertTrue(spinner.isShowing());

        pending.get(0).run();
        idle();
        assertFalse(spinner.isShowing());
        assertEquals("検索結果(12)", title(latestAlert()));

        // This search finishes before 500 ms pass, so the first spinner stays the only one ever
        // shown.
        screen.start02.performClick();
        pending.get(1).run();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
    }

    @Test
    public void filterDialogTogglesOneChoiceWithItsHighlightAndItsButtonClosesIt() {
        // In this dialog one choice is highlighted at a time: picking another moves the highlight,
        // and tapping the highlighted choice clears it.
        screen.text01.performClick();
        AlertDialog dialog = latestAlert();
        assertTrue(dialog.isShowing());
        View two = dialog.findViewById(R.id.content01);
        View three = dialog.findViewById(R.id.content02);
        View seven = dialog.findViewById(R.id.content06);

        two.performClick();
        assertArrayEquals(new int[] {R.drawable.button01, R.drawable.button00},
                new int[] {background(two), background(three)});
        seven.performClick();
        assertArrayEquals(new int[] {R.drawable.button00, R.drawable.button01},
                new int[] {background(two), background(seven)});
        seven.performClick();
        assertEquals(R.drawable.button00, background(seven));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
