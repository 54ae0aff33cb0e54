/*
 * Exercises four helpers on their own: the kahani table the database creator makes, favourite ids
 * kept in the session, the bounce interpolator's curve, and the keyboard view becoming visible at
 * the end of its animation.
 */
package com.mob.learnlanguages;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.mob.learnlanguages.utils.AppSession;
import com.mob.learnlanguages.utils.CustomKeyboardView;
import com.mob.learnlanguages.utils.DBCreator;
import com.mob.learnlanguages.utils.MyBounceInterpolato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dbCreatorCreatesTheKahaniTable() {
        SQLiteDatabase db = new DBCreator(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("insert into kahani (title, story) values (?, ?)", new Object[]{"Fox", "A fox."});
        db.execSQL("insert into kahani (title, story) values (?, ?)", new Object[]{"Crow", "A crow."});

        // Two inserts into the new, empty table give ids 1 and 2, so max(id) is 2 only if id is
        // filled in automatically.
        assertEquals(2, android.database.DatabaseUtils.longForQuery(db, "select max(id) from kahani", null));
        assertEquals("telaniram", new java.io.File(db.getPath()).getName());
    }

    @Test
    public void favouriteIdsLeaveTheOtherSettings() {
        AppSession appSession = new AppSession(RuntimeEnvironment.getApplication());
        appSession.setFont(30);
        appSession.setAppData("data");

        appSession.setFavIds("7");
        appSession.setFavIds("9");
        // Adding 7 and 9 and then removing 7 must leave exactly {9}. The font size and app data
        // set earlier must stay unchanged.
        appSession.removeFavIds("7");

        assertEquals(java.util.Collections.singleton("9"), appSession.getFavIds());
        assertEquals(30f, appSession.getFontSize(), 0f);
        assertEquals("data", appSession.getAppData());
    }

    @Test
    public void bounceInterpolatorIsADampedCosine() {
        MyBounceInterpolato interpolator = new MyBounceInterpolato(1.0, 10.0);

        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6f);
        // For these arguments the expected curve is 1 - e^(-t)·cos(10t). At t = 1 that is 1 -
        // 0.3679 × cos 10 = 1 + 0.3679 × 0.8391 ≈ 1.3087, an overshoot above 1.
        assertEquals(1 - Math.exp(-0.5) * Math.cos(5), interpolator.getInterpolation(0.5f), 1e-6f);
        assertEquals(1.3087f, interpolator.getInterpolation(1f), 1e-4f);
    }

    @Test
    public void keyboardShowsWhenItsAnimationEnds() {
        CustomKeyboardView keyboard = new CustomKeyboardView(RuntimeEnvironment.getApplication(), null);
        keyboard.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(100);

        keyboard.showWithAnimation(animation);
        // The first getTransformation call fixes the start time at 0, so the 100 ms animation is
        // still running and the view stays GONE. At 200 the animation has ended, and its end is
        // what makes the view visible.
        animation.getTransformation(0, new Transformation());
        assertEquals(View.GONE, keyboard.getVisibility());
        animation.getTransformation(200, new Transformation());
        assertEquals(View.VISIBLE, keyboard.getVisibility());
    }
}
