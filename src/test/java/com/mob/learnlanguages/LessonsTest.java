/*
 * Opens the lessons of a downloaded language. Online, the list starts with an ad row (view type 2)
 * ahead of one row per lesson. Offline, only the lesson rows are shown. The back arrow pops the
 * lessons screen and leaves liner_layout empty with no back-stack entries.
 */
package com.mob.learnlanguages;

import static com.mob.learnlanguages.AppDriver.SPANISH;
import static com.mob.learnlanguages.AppDriver.idle;
import static com.mob.learnlanguages.AppDriver.row;
import static com.mob.learnlanguages.AppDriver.text;
import static com.mob.learnlanguages.AppDriver.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    @Test
    public void listsTheLanguagesLessonsAfterAnAdRowAndBackReturns() throws Exception {
        ActivityHome home = startHome();
        AppDriver.download(home, SPANISH);
        row(home, R.id.rv_bhag, SPANISH).performClick();
        idle();

        RecyclerView lessons = AppDriver.list(home, R.id.recycler_view);
        // Spanish has two lessons, so the ad row at position 0 brings the count to 3.
        assertEquals(3, lessons.getAdapter().getItemCount());
        assertEquals(2, lessons.getAdapter().getItemViewType(0));
        View second = row(home, R.id.recycler_view, 2);
        // The label text is checked exactly as it is shown; the number also appears on its own in
        // count.
        assertEquals("Lessson 2", text(second, R.id.txt_count));
        assertEquals("2", text(second, R.id.count));
        assertEquals("Polite words", text(second, R.id.txt_title));

        // Back pops the one back-stack entry, so no fragment is left in liner_layout.
        home.findViewById(R.id.back).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.liner_layout));
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void offlineListHasNoAdRows() throws Exception {
        ActivityHome home = startHome();
        AppDriver.download(home, SPANISH);
        // Going offline after the download means the lessons are already stored, and only the ad
        // row depends on the network.
        AppDriver.goOffline();
        row(home, R.id.rv_bhag, SPANISH).performClick();
        idle();

        RecyclerView lessons = AppDriver.list(home, R.id.recycler_view);
        // Without the ad row, Lesson 1 is at position 0.
        assertEquals(2, lessons.getAdapter().getItemCount());
        assertEquals("Lessson 1", text(row(home, R.id.recycler_view, 0), R.id.txt_count));
        assertEquals("Greetings", text(row(home, R.id.recycler_view, 0), R.id.txt_title));
    }
}
