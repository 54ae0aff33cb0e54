/*
 * Binds two subjects, one marked installed and one not, into a RecyclerView through
 * SuggestionListAdapter. It checks each row's name, its open or install label and icon, the
 * position and key reported for taps, and that a logo was requested for each row. Picasso's
 * downloader is swapped so logo fetches are recorded and fail without touching the network.
 */
package com.mob.learnlanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mob.learnlanguages.adapter.SuggestionListAdapter;
import com.mob.learnlanguages.dto.SubjectDto;
import com.mob.learnlanguages.utils.OnClickListener;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionListAdapterTest {

    private static SubjectDto app(String name, String logo, boolean installed) {
        SubjectDto subjectDto = new SubjectDto();
        subjectDto.setClassName(name);
        subjectDto.setClassLogoString(logo);
        subjectDto.setAppInstall(installed);
        return subjectDto;
    }

    @Test
    public void rowsShowOpenOrInstallRequestLogosAndReportTaps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Synchronized because Picasso calls the downloader on its own threads while the test
        // reads the list later.
        final List<Uri> requested = Collections.synchronizedList(new ArrayList<>());
        // Picasso accepts a singleton only once. This downloader records each URI and then throws,
        // so no logo image is ever loaded.
        Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                requested.add(uri);
                throw new IOException("no logos here");
            }

            @Override
            public void shutdown() {
            }
        }).build());
        final List<String> taps = new ArrayList<>();
        SuggestionListAdapter adapter = new SuggestionListAdapter(context,
                Arrays.asList(app("Maths", "logo1", true), app("Stories", "logo2", false)),
                new OnClickListener.OnClickCallback() {
                    @Override
                    public void onClicked(View view, int position, String key) {
                        taps.add(position + " " + key);
                    }
                });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // An exact 480 by 800 measure and layout make the RecyclerView create and bind its row
        // views. Without them, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View installed = list.getChildAt(0);
        View notInstalled = list.getChildAt(1);
        TextView open = installed.findViewById(R.id.tv_button);
        TextView install = notInstalled.findViewById(R.id.tv_button);
        assertEquals("Maths", ((TextView) installed.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("open", open.getText().toString());
        // Index 0 of the compound drawables is the left one. The open row has no icon there, and
        // the install row has one.
        assertNull(open.getCompoundDrawables()[0]);
        assertEquals("install", install.getText().toString());
        assertTrue(install.getCompoundDrawables()[0] != null);

        install.performClick();
        notInstalled.performClick();
        // Both clicks land on the not-installed row at position 1. The button reports the key item
        // and the row itself reports item_view, in the order of the taps.
        assertEquals(Arrays.asList("1 item", "1 item_view"), taps);

        // Logo loads run on Picasso's threads, so the test waits until both URIs are recorded.
        // Each URI is the download address with the subject's logo string as its id.
        AppDriver.waitFor(() -> requested.size() == 2);
        assertTrue(requested.contains(Uri.parse("https://drive.google.com/uc?export=download&id=logo1")));
        assertTrue(requested.contains(Uri.parse("https://drive.google.com/uc?export=download&id=logo2")));
    }
}
