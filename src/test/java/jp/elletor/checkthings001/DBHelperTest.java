/*
 * Tests DBHelper against the bundled asset database: whether the asset is copied again depends on
 * the user_version stored in the installed file, and executeSQL turns rows and errors into lists
 * of string arrays. The write helper edits the installed file outside DBHelper to fake a trimmed
 * or outdated install.
 */
package jp.elletor.checkthings001;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class DBHelperTest extends AppTest {

    DBHelper helper;
    File installed;

    @Before
    public void openHelper() {
        String name = activity.getString(R.string.db_insert);
        // The helper gets 1 as its second argument, and after a fresh copy the installed file
        // reports version 1.
        helper = new DBHelper(activity.getApplicationContext(), 1, activity.getString(R.string.db_asset), name);
        installed = activity.getDatabasePath(name);
    }

    /**
     * Opens the installed file directly, runs one statement and stamps a version, so the next
     * createEmptyDataBase sees that version.
     */
    void write(String sql, int version) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(installed.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.setVersion(version);
        db.close();
    }

    int entries() {
        return helper.executeSQL("select * from list;").size();
    }

    @Test
    public void theAssetIsCopiedOnceAndAgainOverAnotherVersion() throws Exception {
        // Version 1 matches, so the trimmed table keeps its single row; with version 2 the asset
        // is copied back, giving 35 rows and version 1 again.
        write("delete from list where number > 1;", 1);
        helper.createEmptyDataBase();
        assertEquals(1, entries());

        write("delete from list;", 2);
        helper.createEmptyDataBase();
        assertEquals(35, entries());
        assertEquals(1, installedVersion());

        helper.deleteDataBase();
        assertFalse(installed.exists());
        // Once the file is deleted, a query yields an empty list rather than throwing.
        assertTrue(helper.executeSQL("select * from list;").isEmpty());
    }

    @Test
    public void executeSqlGivesNullAsEmptyAndNoRowsOnAnError() {
        // An SQL NULL comes back as the empty string, and a query on a missing table gives no rows
        // instead of an exception.
        assertArrayEquals(new String[] {"", "火"}, helper.executeSQL("select NULL, kanji from list where number = 3;").get(0));
        assertTrue(helper.executeSQL("select * from nothing;").isEmpty());
    }
}
