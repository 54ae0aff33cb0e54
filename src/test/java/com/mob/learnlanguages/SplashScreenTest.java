/*
 * Starts the splash activity under Robolectric, waits for it to start the home activity and
 * finish, then opens the database file it left in the app's data folder read-only and checks which
 * tables it holds.
 */
package com.mob.learnlanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashCopiesTheDatabaseAndOpensHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));

        Intent started = null;
        // Polls every 100 ms and gives up after 100 tries, about 10 s, so the splash's delayed
        // start of the home activity has time to happen.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("ActivityHome started", started);
        assertEquals(ActivityHome.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        File db = new File(splash.getApplicationInfo().dataDir + "/databases/from_to_lang1.0.1.db");
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery("select name from sqlite_master where type = 'table' order by name", null);
        StringBuilder tables = new StringBuilder();
        while (cursor.moveToNext()) {
            tables.append(cursor.getString(0)).append(' ');
        }
        // The table names arrive sorted and joined by spaces, so this passes only if category,
        // content and kahaniya sort next to each other with no other table between them.
        assertTrue(tables.toString(), tables.toString().contains("category content kahaniya"));
    }
}
