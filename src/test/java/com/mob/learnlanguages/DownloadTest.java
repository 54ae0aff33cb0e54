/*
 * Covers tapping a language row on the home list. Online, the tap shows a dialog named after the
 * language, fetches that language's file from the download host and merges its category and
 * content rows into the app's database. The row then turns into a button that opens the language's
 * lessons. Offline, or when the download or merge fails, the tests check that nothing is stored
 * and that the row still offers the download. The last test runs three downloads in a row,
 * changing downloadhost.port between them.
 */
package com.mob.learnlanguages;

import static com.mob.learnlanguages.AppDriver.FRENCH;
import static com.mob.learnlanguages.AppDriver.SPANISH;
import static com.mob.learnlanguages.AppDriver.drawable;
import static com.mob.learnlanguages.AppDriver.idle;
import static com.mob.learnlanguages.AppDriver.query;
import static com.mob.learnlanguages.AppDriver.row;
import static com.mob.learnlanguages.AppDriver.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.learnlanguages.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import downloadhost.DownloadHost;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void onlineTapDownloadsMergesAndThenOpensTheLanguage() throws Exception {
        ActivityHome home = startHome();
        // Routing is set up after the home screen is built; the download only starts at the tap
        // below.
        AppDriver.routeDownloadsToHost();

        row(home, R.id.rv_bhag, SPANISH).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Spanish", shadowOf(dialog).getTitle().toString());
        AppDriver.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));

        // The dialog closes before the "Download Completed" toast has been shown, which the wait
        // above relies on.
        assertFalse(dialog.isShowing());
        // The merged file holds two en→es categories and five es content rows.
        assertEquals("Greetings,Polite words",
                query("select name from category where from_lang = ? and to_lang = ?", "en", "es"));
        assertEquals("5", query("select count(*) from content where to_lang = ?", "es"));
        idle();
        // A RecyclerView rebinds rows on layout, so the looper runs once before the row is looked
        // up again.
        ImageView spanish = row(home, R.id.rv_bhag, SPANISH).findViewById(R.id.iv_download);
        assertEquals(R.drawable.leftarrow_white, drawable(spanish));
        assertEquals(R.drawable.newcircle, shadowOf(spanish.getBackground()).getCreatedFromResId());
        // Only the tapped row changes; French keeps its download icon.
        assertEquals(R.drawable.download_icon, drawable(row(home, R.id.rv_bhag, FRENCH).findViewById(R.id.iv_download)));

        // A tap on a row that is already downloaded opens the TitleFragment in liner_layout
        // instead of downloading again.
        row(home, R.id.rv_bhag, SPANISH).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.liner_layout) instanceof TitleFragment);
        assertEquals("Spanish", ((TextView) home.findViewById(R.id.language)).getText().toString());
        // The list holds three items: one ad row followed by the two Spanish lessons.
        assertEquals(3, AppDriver.list(home, R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void offlineTapStoresNothing() throws Exception {
        ActivityHome home = startHome();
        AppDriver.goOffline();

        row(home, R.id.rv_bhag, FRENCH).performClick();
        idle();

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppSession(home).getSection().contains("1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE"));
        assertEquals("0", query("select count(*) from category where to_lang = ?", "fr"));
        assertEquals(R.drawable.download_icon, drawable(row(home, R.id.rv_bhag, FRENCH).findViewById(R.id.iv_download)));
    }

    /**
     * The host serves French under this id plus ".db". The failure tests check that AppSession's
     * section does not contain it.
     */
    private static final String FRENCH_ID = "1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE";

    /**
     * Waits for the newest dialog to close rather than for a particular toast, so the same helper
     * serves both success and failure. It then returns whatever toast came last.
     */
    private static String tapAndWait(ActivityHome home, int position) throws Exception {
        row(home, R.id.rv_bhag, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.waitFor(() -> !dialog.isShowing());
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The file built here has a French category but a content table without the columns the app
     * merges.
     */
    @Test
    public void aFailedDownloadOrMergeSaysSoAndIsTriedAgain() throws Exception {
        ActivityHome home = startHome();
        AppDriver.routeDownloadsToHost();
        String port = System.getProperty("downloadhost.port");
        File folder = Files.createTempDirectory("badhost").toFile();
        SQLiteDatabase bad = SQLiteDatabase.openOrCreateDatabase(new File(folder, FRENCH_ID + ".db"), null);
        bad.execSQL("create table category (id integer, name text, lesson text, from_lang text, to_lang text)");
        bad.execSQL("insert into category values (41, 'Greetings', 'Lesson 1', 'en', 'fr')");
        bad.execSQL("create table content (id integer, from_title text)");
        bad.close();
        // The socket is closed as soon as its free port is read, so connections to closedPort are
        // refused, just as they would be by a host that is down.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // downloadhost.port is a JVM-wide property that the URL handler reads on every connection,
        // so the finally block puts the real host back for the last tap and for any later tests.
        try {
            // a host whose content table does not fit the app's, then one that is down
            System.setProperty("downloadhost.port", String.valueOf(new DownloadHost(0, folder).port()));
            assertEquals("Download Failed", tapAndWait(home, FRENCH));
            // When the merge fails on content, no French categories are left behind either.
            assertEquals("0", query("select count(*) from category where to_lang = ?", "fr"));

            System.setProperty("downloadhost.port", String.valueOf(closedPort));
            assertEquals("Download Failed", tapAndWait(home, FRENCH));
            assertFalse(new AppSession(home).getSection().contains(FRENCH_ID));
            assertEquals(R.drawable.download_icon, drawable(row(home, R.id.rv_bhag, FRENCH).findViewById(R.id.iv_download)));
        } finally {
            System.setProperty("downloadhost.port", port);
        }
        // After both failures the same row still downloads, giving French's two categories.
        assertEquals("Download Completed", tapAndWait(home, FRENCH));
        assertEquals("2", query("select count(*) from category where to_lang = ?", "fr"));
    }
}
