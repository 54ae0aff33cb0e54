/*
 * Covers one lesson's phrase pager, opened from the Spanish lesson list where position 1 is Lesson
 * 1 and position 2 is Lesson 2. The tests check the previous and next arrows at both ends, and
 * that the heart writes is_fav for the phrase on the page shown. They also check sharing, audio
 * streaming and its release on back, a lesson with no phrases, and a phrase with no audio. Views
 * are looked up again after each screen change, because reopening a lesson builds new views.
 */
package com.mob.learnlanguages;

import static com.mob.learnlanguages.AppDriver.drawable;
import static com.mob.learnlanguages.AppDriver.idle;
import static com.mob.learnlanguages.AppDriver.openSpanishLesson;
import static com.mob.learnlanguages.AppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.learnlanguages.dao.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

    /**
     * The lesson views belong to a fragment inside the activity, so they are looked up from the
     * window's decor view.
     */
    private static String text(ActivityHome home, int id) {
        return AppDriver.text(home.getWindow().getDecorView(), id);
    }

    /**
     * Reads a page as "title = author", which for the first Lesson 1 page gives "Hello = Hola".
     */
    private static String pageText(ViewPager pager, int position) {
        View page = pager.getChildAt(position);
        return ((TextView) page.findViewById(R.id.tv_title)).getText() + " = "
                + ((TextView) page.findViewById(R.id.tv_author)).getText();
    }

    /**
     * Lesson 1 has three phrases. An arrow that cannot move further is disabled and drawn at alpha
     * 0.5; an enabled arrow goes back to 1.
     */
    @Test
    public void showsOnePagePerPhraseWithArrowsDisabledAtTheEnds() throws Exception {
        ActivityHome home = openSpanishLesson(1);
        ViewPager pager = home.findViewById(R.id.viewpager);
        View previous = home.findViewById(R.id.iv_pre);
        View next = home.findViewById(R.id.iv_next);

        assertEquals("Spanish", text(home, R.id.language));
        assertEquals("1", text(home, R.id.count));
        assertEquals("Lesson 1", text(home, R.id.lesson));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Hello = Hola", pageText(pager, 0));
        assertFalse(previous.isEnabled());
        assertEquals(0.5f, previous.getAlpha(), 0f);
        assertTrue(next.isEnabled());

        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(previous.isEnabled());
        assertEquals(1f, previous.getAlpha(), 0f);

        // The pager is moved directly rather than by the arrow, so the arrows' state follows page
        // changes and not only taps.
        pager.setCurrentItem(2);
        idle();
        assertFalse(next.isEnabled());
        assertEquals(0.5f, next.getAlpha(), 0f);
        previous.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(next.isEnabled());
    }

    /**
     * On page 1 of Lesson 1, which is "Good morning", the heart switches to the filled icon as
     * soon as it is tapped.
     */
    @Test
    public void heartWritesTheFavouriteForThatPhrase() throws Exception {
        ActivityHome home = openSpanishLesson(1);
        home.findViewById(R.id.iv_next).performClick();
        idle();
        ImageView heart = home.findViewById(R.id.txt_fav);

        heart.performClick();
        assertEquals(R.drawable.ic_favorite_heart_button, drawable(heart));
        home.findViewById(R.id.back).performClick();
        idle();
        // Only that phrase has is_fav = 1, so the query returns just its from_title.
        assertEquals("Good morning", query("select from_title from content where is_fav = 1"));

        AppDriver.row(home, R.id.recycler_view, 1).performClick();
        AppDriver.waitForPages(home);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // Reopening the lesson builds a new heart view, which has to show the stored favourite.
        assertEquals(R.drawable.ic_favorite_heart_button, drawable(heart = home.findViewById(R.id.txt_fav)));
        heart.performClick();
        assertEquals(R.drawable.ic_favorite_heart_outline_button, drawable(heart));
        // An empty string means no content row is left with is_fav = 1.
        assertEquals("", query("select from_title from content where is_fav = 1"));
    }

    /**
     * Share starts a chooser that wraps an ACTION_SEND intent. Its text is the English line, then
     * the Spanish line, then the download line and the store link, each on its own line.
     */
    @Test
    public void shareSendsThePhraseAndTheStoreLink() throws Exception {
        ActivityHome home = openSpanishLesson(1);

        home.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("English - Hello\nSpanish - Hola\nDownload The App\n"
                + "https://play.google.com/store/apps/details?id=com.mob.learnlanguages",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The registered stream lasts 1000 ms and takes 300 ms to prepare. The icon shows pause while
     * it plays and goes back to play when it completes.
     */
    @Test
    public void playStreamsThePhrasesAudioUntilItCompletesAndLeavingReleasesIt() throws Exception {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("https://drive.google.com/uc?export=download&id=audio_es_1"),
                new ShadowMediaPlayer.MediaInfo(1000, 300));
        ActivityHome home = openSpanishLesson(1);
        ImageView play = home.findViewById(R.id.audio_play);

        // The tap returns in under 300 ms, so preparing the stream does not block the main thread.
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        assertTrue("the tap waits for no stream", SystemClock.uptimeMillis() - tapped < 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(R.drawable.pause_btn, drawable(play));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.ic_play_sign, drawable(play));

        // A second play starts a new stream. Going back then releases the MediaPlayer held in the
        // fragment's mp field, which leaves it in state END.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MediaPlayer player = ((LanguageFragment) home.getSupportFragmentManager().findFragmentById(R.id.liner_layout)).mp;
        home.findViewById(R.id.back).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * Category 39 is added as Spanish Lesson 3 with no content rows. After the ad row and the two
     * downloaded lessons, it is at position 3 of the list.
     */
    @Test
    public void aLessonWithNoPhrasesIgnoresItsButtons() throws Exception {
        ActivityHome home = AppDriver.startHome();
        AppDriver.download(home, AppDriver.SPANISH);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(home);
        dataBaseHelper.getWritableDatabase().execSQL("insert into category values (?, ?, ?, ?, ?)",
                new Object[]{39, "Empty", "Lesson 3", "en", "es"});
        dataBaseHelper.close();
        AppDriver.row(home, R.id.rv_bhag, AppDriver.SPANISH).performClick();
        idle();
        AppDriver.row(home, R.id.recycler_view, 3).performClick();
        AppDriver.waitForPages(home);

        // Each button is tapped on an empty pager; the test then checks that the screen is still
        // showing Lesson 3.
        for (int button : new int[]{R.id.iv_next, R.id.iv_pre, R.id.share, R.id.audio_play, R.id.txt_fav}) {
            home.findViewById(button).performClick();
        }
        assertEquals("Lesson 3", text(home, R.id.lesson));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /**
     * Page 1 of Lesson 2 has no audio, so a tap on play shows a toast and the icon stays on play.
     */
    @Test
    public void phraseWithoutAudioSaysSo() throws Exception {
        ActivityHome home = openSpanishLesson(2);
        home.findViewById(R.id.iv_next).performClick();
        idle();

        home.findViewById(R.id.audio_play).performClick();

        assertEquals("Audio not found", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_sign, drawable(home.findViewById(R.id.audio_play)));
    }
}
