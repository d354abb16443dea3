/*
 * Base for the Robolectric tests: each test starts with a MainActivity taken through its full
 * start-up, and static helpers read what Robolectric records about dialogs, looper work and
 * drawables. Background tasks run on the calling thread, so a test only has to drain the main
 * looper with idle to see their results delivered.
 */
package jp.elletor.checkthings001;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts MainActivity as the app starts, with ExecTask's background work run in place. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;

    @Before
    public void startApp() {
        // With this executor, doInBackground finishes inside execute and only main-looper
        // callbacks stay queued until idle runs; a test that needs a slow task overrides the
        // executor again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads user_version from the database installed under the db_insert name, opened read-only so
     * the check cannot change the file.
     */
    int installedVersion() {
        String path = activity.getDatabasePath(activity.getString(R.string.db_insert)).getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        int version = db.getVersion();
        db.close();
        return version;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first so that dialogs shown from posted callbacks count; if nothing new
     * was shown, the result is the same dialog as before.
     */
    static AlertDialog latestAlert() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    /**
     * Gives the resource id the background drawable was inflated from, which the tests compare
     * with button00/button01 and icon_menu0/icon_menu1 to tell highlight states apart.
     */
    static int background(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
