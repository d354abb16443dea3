/*
 * Covers start-up and the two menu buttons that swap fragments in R.id.fragment. At start the stub
 * banner shows its loaded text, the installed database carries the version in the db_version
 * resource, and the search screen is shown. The active screen's button has the icon_menu0
 * background and the other icon_menu1, which the tests check after each switch.
 */
package jp.elletor.checkthings001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheSearchScreenOnTheInstalledDatabase() {
        assertEquals("広告", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(Integer.parseInt(activity.getString(R.string.db_version)), installedVersion());
        assertSame(activity.searchFragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(R.drawable.icon_menu0, background(activity.menu01));
        assertEquals(R.drawable.icon_menu1, background(activity.menu02));
    }

    @Test
    public void menuButtonsSwitchScreensAndBackDoesNothing() {
        activity.menu02.performClick();
        idle();
        assertSame(activity.selectfragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(R.drawable.icon_menu1, background(activity.menu01));
        assertEquals(R.drawable.icon_menu0, background(activity.menu02));

        // Tapping the button of the screen already shown must not add a back stack entry.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        activity.menu02.performClick();
        idle();
        assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back neither finishes the activity nor changes the shown fragment.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertSame(activity.selectfragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment));

        activity.menu01.performClick();
        idle();
        assertSame(activity.searchFragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(R.drawable.icon_menu0, background(activity.menu01));
    }
}
