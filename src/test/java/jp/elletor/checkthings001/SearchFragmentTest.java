/*
 * Drives the search screen: text goes into search01, search02 runs the search, and the results
 * appear in an alert titled with the match count that lists the matching words. Filter buttons
 * narrow the matches, and button01 marks an active one. The list of entries is hidden while the
 * search field stays visible.
 */
package jp.elletor.checkthings001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SearchFragmentTest extends AppTest {

    SearchFragment screen;

    @Before
    public void showSearchScreen() {
        screen = activity.searchFragment;
    }

    /**
     * Sets the term, taps the search button and gives back the newest dialog after the looper is
     * drained.
     */
    AlertDialog search(String term) {
        screen.search01.setText(term);
        screen.search02.performClick();
        return latestAlert();
    }

    @Test
    public void typedTermListsItsWordsWithoutTheListOfEntries() {
        assertEquals(View.GONE, screen.getView().findViewById(R.id.list01).getVisibility());
        assertEquals(View.VISIBLE, screen.search01.getVisibility());

        AlertDialog results = search("電");
        assertEquals("検索結果(3)", title(results));
        assertEquals(List.of("電気", "電車", "電話"), items(results));
    }

    @Test
    public void filtersNarrowTheSearchAndASecondTapClearsThem() {
        // With content01 on, "日" matches three words; a second tap turns it off, and content32
        // alone leaves one match.
        screen.content01.performClick();
        assertEquals(R.drawable.button01, background(screen.content01));
        assertEquals(R.drawable.button00, background(screen.content02));
        assertEquals(List.of("日本", "本日", "毎日"), items(search("日")));

        screen.content01.performClick();
        assertEquals(R.drawable.button00, background(screen.content01));
        screen.content32.performClick();
        assertEquals(R.drawable.button01, background(screen.content32));
        assertEquals(List.of("日本国憲法"), items(search("日")));

        screen.content32.performClick();
        screen.content41.performClick();
        assertEquals(List.of("日本", "日本国憲法", "日本語"), items(search("日本")));
        // Tapping content43 while content41 is on turns content41 off and leaves only 日本 for "日本".
        screen.content43.performClick();
        assertEquals(R.drawable.button00, background(screen.content41));
        assertEquals(List.of("日本"), items(search("日本")));
    }

    @Test
    public void enterOnlyHidesTheKeyboardAndAQuoteStaysInTheString() {
        AlertDialog before = latestAlert();
        // Enter is consumed (true comes back) but opens no new dialog.
        assertTrue(screen.search01.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertSame(before, latestAlert());

        // The quotes stay part of the term, so nothing matches and the title shows 0 instead of
        // every word.
        assertEquals("検索結果(0)", title(search("' OR kanji LIKE '")));
    }
}
