/*
 * Checks the home list of twelve languages and the permissions the home screen asks for when it
 * starts. Storage and camera are requested together. If they are already granted, a toast appears
 * and nothing is requested. After a denial for which Android suggests showing a reason, a dialog
 * appears, and its OK button asks for both permissions again. Denials are passed in through
 * ActivityHome.onRequestPermissionsResult, which hands them to the fragments.
 */
package com.mob.learnlanguages;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mob.learnlanguages.AppDriver.drawable;
import static com.mob.learnlanguages.AppDriver.idle;
import static com.mob.learnlanguages.AppDriver.row;
import static com.mob.learnlanguages.AppDriver.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * findViewHolderForAdapterPosition returns null for rows that are not laid out. This tall screen
 * lets all twelve rows be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LanguagesListTest {

    /**
     * The rows in list order; AppDriver's SPANISH = 2 and FRENCH = 3 are indexes into this order.
     */
    private static final String[] LANGUAGES = {"Chinese", "Japanese", "Spanish", "French", "Russian",
            "Italian", "German", "Dutch", "Portuguese", "Swedish", "Polish", "Turkish"};

    @Test
    public void showsTwelveLanguagesToDownloadAndAsksForPermissions() throws Exception {
        ActivityHome home = startHome();

        assertEquals(12, AppDriver.list(home, R.id.rv_bhag).getAdapter().getItemCount());
        for (int i = 0; i < LANGUAGES.length; i++) {
            View row = row(home, R.id.rv_bhag, i);
            assertEquals(LANGUAGES[i], ((TextView) row.findViewById(R.id.tv_bhaag)).getText().toString());
            assertNotEquals(0, drawable(row.findViewById(R.id.image)));
            assertNotEquals(0, drawable(row.findViewById(R.id.flag)));
            // Nothing has been downloaded yet, so every row shows the download icon.
            assertEquals(R.drawable.download_icon, drawable(row.findViewById(R.id.iv_download)));
        }
        // Both permissions are asked for in one request, storage first.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        // Both permissions are granted before the activity starts, so its first check finds them
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        ActivityHome home = startHome();

        assertEquals("Permission already granted.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void aDenialWithRationaleAsksAgainAfterOk() throws Exception {
        ActivityHome home = startHome();
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 200 with both permissions denied. Because a reason should be shown for
        // storage, the fragment answers with a dialog rather than asking at once.
        home.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, denied);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, asked);
    }
}
