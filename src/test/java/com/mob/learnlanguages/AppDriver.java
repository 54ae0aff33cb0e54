package com.mob.learnlanguages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.learnlanguages.dao.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import downloadhost.DownloadHost;

/** Drives the app's screens as a user would, with the download host routed to its stand-in. */
final class AppDriver {

    static final int SPANISH = 2;
    static final int FRENCH = 3;

    private AppDriver() {
    }

    /**
     * Starts the stand-in download host and sends every https address to it, once per JVM: the
     * factory outlives Robolectric's sandboxes, so the guard is a System property.
     */
    static void routeDownloadsToHost() throws IOException {
        if (System.getProperty("downloadhost.port") != null) {
            return;
        }
        DownloadHost host = new DownloadHost(0, new File("stubs/downloadhost/files").getAbsoluteFile());
        System.setProperty("downloadhost.port", String.valueOf(host.port()));
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", Integer.getInteger("downloadhost.port"), url.getFile()).openConnection();
            }
        });
    }

    /** Copies the asset database as the splash does, then opens the home screen. */
    static ActivityHome startHome() throws IOException {
        new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
        return home;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper a little, so that posted work, layouts and transactions happen. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** AsyncTask runs on a real thread: waits for its result while the main looper runs. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static View row(Activity activity, int listId, int position) {
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a language row that is not downloaded and waits for the download to complete. */
    static void download(ActivityHome home, int position) throws Exception {
        routeDownloadsToHost();
        row(home, R.id.rv_bhag, position).performClick();
        waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Downloads Spanish, opens its lessons and taps the lesson row at position. */
    static ActivityHome openSpanishLesson(int position) throws Exception {
        ActivityHome home = startHome();
        download(home, SPANISH);
        row(home, R.id.rv_bhag, SPANISH).performClick();
        idle();
        row(home, R.id.recycler_view, position).performClick();
        waitForPages(home);
        return home;
    }

    static void waitForPages(Activity activity) throws InterruptedException {
        idle();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The first column of every row that the query finds in the app's database. */
    static String query(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DataBaseHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return rows.toString();
    }
}
