package jp.elletor.checkthings001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheSearchScreenOnTheInstalledDatabase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("広告", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertSame(activity.searchFragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(R.drawable.icon_menu0, shadowOf(activity.menu01.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_menu1, shadowOf(activity.menu02.getBackground()).getCreatedFromResId());
    }
}
