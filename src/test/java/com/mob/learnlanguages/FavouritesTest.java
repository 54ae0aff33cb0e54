/*
 * Follows the favourites flow. After Spanish is downloaded, three of its phrases are marked
 * through DataBaseHelper.updateFav. The home screen's heart opens them in a list where a phrase
 * can be removed from the favourites. Tapping a remaining phrase opens its lesson on that phrase's
 * page.
 */
package com.mob.learnlanguages;

import static com.mob.learnlanguages.AppDriver.SPANISH;
import static com.mob.learnlanguages.AppDriver.idle;
import static com.mob.learnlanguages.AppDriver.query;
import static com.mob.learnlanguages.AppDriver.row;
import static com.mob.learnlanguages.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mob.learnlanguages.dao.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void listsFavouritesRemovesOneAndOpensAnother() throws Exception {
        ActivityHome home = AppDriver.startHome();
        AppDriver.download(home, SPANISH);
        // A separate helper writes is_fav = 1 straight to the es content rows with ids 1, 3 and 5,
        // before the favourites screen reads them.
        DataBaseHelper dataBaseHelper = new DataBaseHelper(home);
        dataBaseHelper.openDataBase();
        dataBaseHelper.updateFav(1, "en", "es", 1);
        dataBaseHelper.updateFav(3, "en", "es", 1);
        dataBaseHelper.updateFav(5, "en", "es", 1);

        // The heart replaces liner_layout's content with the FavoriteFragment.
        home.findViewById(R.id.iv_favorites).performClick();
        idle();
        RecyclerView favourites = AppDriver.list(home, R.id.recycler_view);
        assertEquals(3, favourites.getAdapter().getItemCount());
        View hello = row(home, R.id.recycler_view, 0);
        assertEquals("Hello", text(hello, R.id.txt_count));
        assertEquals("Hola", text(hello, R.id.txt_title));
        // The language label keeps its trailing space.
        assertEquals("English to Spanish ", text(hello, R.id.lang));

        // a second tap before the list is laid out again removes nothing more
        hello.findViewById(R.id.image).performClick();
        // Both taps land on the same held row view before any layout runs.
        hello.findViewById(R.id.image).performClick();
        idle();
        assertEquals(2, favourites.getAdapter().getItemCount());
        // Only content id 1 is cleared in the database; 3 and 5 stay favourites.
        assertEquals("0,1,1", query("select is_fav from content where id in (1, 3, 5) and to_lang = ? order by id", "es"));
        // With "Hello" gone, the next favourite moves up to position 0.
        assertEquals("Good night", text(row(home, R.id.recycler_view, 0), R.id.txt_count));

        View goodbye = row(home, R.id.recycler_view, 1);
        assertEquals("Goodbye", text(goodbye, R.id.txt_count));
        // "Goodbye" is the second phrase of Lesson 2, so the pager opens on page 1, with count "2"
        // and the lesson label on the screen.
        goodbye.performClick();
        AppDriver.waitForPages(home);
        View screen = home.getWindow().getDecorView();
        assertEquals("Spanish ", text(screen, R.id.language));
        assertEquals("2", text(screen, R.id.count));
        assertEquals("Lesson 2", text(screen, R.id.lesson));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
