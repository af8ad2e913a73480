package com.rallarel.storage;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardDbHelperTest {
    @Test
    public void firstOpenCreatesCardAndStickerTables() {
        SQLiteDatabase db = new CardDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type='table' and name like 'user_saved_%' order by name", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("user_saved_cards_tbl", c.getString(0));
        } finally {
            db.close();
        }
    }
}
