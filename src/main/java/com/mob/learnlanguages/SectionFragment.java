/*
 * Shows a list of twelve languages and, when one is tapped, either opens TitleFragment for it or
 * first downloads and merges that language's database. initView fills three parallel lists that
 * setRecyclerView hands to SectionAdapter, and taps come back through onClickCallback with the row
 * position. The callback picks an id for the row and checks it against the set kept by AppSession.
 * If the id is there, it navigates with showFragment; if not and the device is online, it records
 * the id and starts DownloadTask. DownloadTask saves the file into app storage,
 * copyMergeFlashDataBase appends its category and content rows to the main database, and
 * onPostExecute rebuilds the list. The fields downloadId, pos, moreDbPath and fileLength carry
 * state between the tap, the background thread and the UI callbacks.
 */
package com.mob.learnlanguages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mob.learnlanguages.adapter.SectionAdapter;
import com.mob.learnlanguages.dao.DataBaseHelper;
import com.mob.learnlanguages.utils.AppConstants;
import com.mob.learnlanguages.utils.AppSession;
import com.mob.learnlanguages.utils.OnClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Lives inside ActivityHome: showFragment casts context to that class and swaps the container
 * R.id.liner_layout, so attaching this fragment to any other activity fails on the first tap of a
 * saved language.
 */
public class SectionFragment extends Fragment implements AppConstants, View.OnClickListener {

    /**
     * Set from getActivity in onViewCreated and used for dialogs, toasts and system services; it
     * is null before the view exists.
     */
    Context context;
    RecyclerView rvBhag;
    /**
     * arrayList, imageList and flagList are parallel: index i in each describes the same language,
     * and the adapter position indexes arrayList for every title shown.
     */
    ArrayList arrayList;
    ArrayList imageList;
    ArrayList flagList;
    /**
     * Both titleFragment and bundle are replaced on every tap and read again by
     * DownloadTask.onPostExecute, so they belong to the most recent tap.
     */
    TitleFragment titleFragment;
    Bundle bundle;
    AppSession appSession;
    /**
     * Assigned by each tap before its saved-set check, then read by DownloadTask on the background
     * thread for the address and in onPostExecute for cleanup.
     */
    private String downloadId = "";
    /**
     * Written by downloadFile and read by copyMergeFlashDataBase, so the download must run before
     * the merge.
     */
    private String moreDbPath = "";
    /**
     * Denominator for the progress percentage: the server's content length, or 1000000 when the
     * length is unknown.
     */
    private long fileLength;
    /**
     * Row of the last tap; onPreExecute and onPostExecute use it to look up the language name.
     */
    int pos = 0;
    /**
     * Matched in onRequestPermissionsResult to recognise this fragment's own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.section_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and appSession are set before initView and setRecyclerView because the adapter
        // and the click callback use them.
        context = getActivity();
        appSession = new AppSession(context);
        initView(view);
        setRecyclerView();

        // Runs each time the view is created. The request is made only when either permission is
        // missing; otherwise a toast confirms both are held.
        if (!checkPermission()) {
            requestPermission();
        } else {
            Toast.makeText(getActivity(), "Permission already granted.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        rvBhag = view.findViewById(R.id.rv_bhag);
        arrayList = new ArrayList();
        imageList = new ArrayList();
        flagList = new ArrayList();
        // Each value of i adds one entry to all three lists in the same order, giving row 0
        // Chinese through row 11 Turkish. The switch in onClicked assumes this exact order, so
        // adding or moving a language means changing all three lists and the matching case there.
        for (int i = 1; i <= 12; i++) {
            switch (i) {
                case 1:
                    arrayList.add("Chinese");
                    imageList.add(R.drawable.img_chinese);
                    flagList.add(R.drawable.chinese_flag);
                    break;
                case 2:
                    arrayList.add("Japanese");
                    imageList.add(R.drawable.img_japanese);
                    flagList.add(R.drawable.japanese_flag);
                    break;
                case 3:
                    arrayList.add("Spanish");
                    imageList.add(R.drawable.img_spanish);
                    flagList.add(R.drawable.spanish_flag);
                    break;
                case 4:
                    arrayList.add("French");
                    imageList.add(R.drawable.img_french);
                    flagList.add(R.drawable.french_flag);
                    break;
                case 5:
                    arrayList.add("Russian");
                    imageList.add(R.drawable.img_russian);
                    flagList.add(R.drawable.russian_flag);
                    break;
                case 6:
                    arrayList.add("Italian");
                    imageList.add(R.drawable.img_italian);
                    flagList.add(R.drawable.italian_flag);
                    break;
                case 7:
                    arrayList.add("German");
                    imageList.add(R.drawable.img_german);
                    flagList.add(R.drawable.german_flag);
                    break;
                case 8:
                    arrayList.add("Dutch");
                    imageList.add(R.drawable.img_dutch);
                    flagList.add(R.drawable.dutch_flag);
                    break;
                case 9:
                    arrayList.add("Portuguese");
                    imageList.add(R.drawable.img_portuguese);
                    flagList.add(R.drawable.portuguese_flag);
                    break;
                case 10:
                    arrayList.add("Swedish");
                    imageList.add(R.drawable.img_swedish);
                    flagList.add(R.drawable.swedish_flag);
                    break;
                case 11:
                    arrayList.add("Polish");
                    imageList.add(R.drawable.img_polish);
                    flagList.add(R.drawable.polish_flag);
                    break;
                case 12:
                    arrayList.add("Turkish");
                    imageList.add(R.drawable.img_turkish);
                    flagList.add(R.drawable.turkish_flag);
                    break;
            }
        }

    }

    /**
     * Builds a fresh adapter on each call. It runs once from onViewCreated and again from
     * onPostExecute, where swapping in a new adapter redraws every row.
     */
    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvBhag.setLayoutManager(linearLayoutManager);
        // getContext() and context refer to the same activity while the fragment is attached.
        sectionAdapter = new SectionAdapter(getContext(), arrayList, imageList, flagList, onClickCallback);
        rvBhag.setAdapter(sectionAdapter);

    }

    /**
     * Receives the tapped row as pos. The key argument is not read.
     */
    OnClickListener.OnClickCallback onClickCallback = new OnClickListener.OnClickCallback() {
        @Override
        public void onClicked(View view, int pos, String key) {
            // The parameter shadows the field, so the qualified name is needed to store the row
            // where DownloadTask can read it later.
            SectionFragment.this.pos = pos;
            bundle = new Bundle();
            titleFragment = new TitleFragment();
            // A new AppSession replaces the one created in onViewCreated on every tap.
            appSession = new AppSession(getActivity());

            // Adds this fixed id to the saved set on every tap, before the set is read. It matches
            // none of the ids in the cases below, so it never changes which row opens.
            appSession.setSection("1MdbMPe5whHy5SGqkgHh78aIZk0QjgbVe");
            Set<String> set = appSession.getSection();
            // Every case follows one pattern: set downloadId, then, if the saved set holds the id,
            // open TitleFragment with type set to the id and title set to the row's name.
            // Otherwise, when online, store the id and download; when offline, show a toast. For
            // example, a first tap on row 2 while online finds the id missing, stores it and
            // starts DownloadTask. After success, a second tap opens TitleFragment titled
            // "Spanish". There is no default case, so positions outside 0 to 11 do nothing.
            switch (pos) {

                case 0:
                    downloadId = "1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy";

                    if (set.contains("1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy")) {
                        bundle.putString("type", "1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy");
                        // The title comes from arrayList at the tapped position, so this lookup
                        // depends on initView's order matching the case numbers.
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            // The id is stored before the download runs. onPostExecute removes it
                            // again if the download or merge fails, so the next tap retries.
                            appSession.setSection("1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy");
                            downloadtask();

                        } else {
                            // Nothing is stored on this path, so a later tap with a connection
                            // tries the download.
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case 1:
                    downloadId = "1jPbqODtlNovKevnIXrRA53o5o7OxAcOC";
                    if (set.contains("1jPbqODtlNovKevnIXrRA53o5o7OxAcOC")) {
                        bundle.putString("type", "1jPbqODtlNovKevnIXrRA53o5o7OxAcOC");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1jPbqODtlNovKevnIXrRA53o5o7OxAcOC");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    downloadId = "1dJLCBmSh48B91ED417c5x4StF3RXdEa3";

                    if (set.contains("1dJLCBmSh48B91ED417c5x4StF3RXdEa3")) {
                        bundle.putString("type", "1dJLCBmSh48B91ED417c5x4StF3RXdEa3");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1dJLCBmSh48B91ED417c5x4StF3RXdEa3");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 3:
                    downloadId = "1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE";
                    if (set.contains("1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE")) {
                        bundle.putString("type", "1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 4:
                    downloadId = "1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4";

                    if (set.contains("1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4")) {
                        bundle.putString("type", "1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 5:

                    downloadId = "12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ";

                    if (set.contains("12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ")) {
                        bundle.putString("type", "12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 6:
                    downloadId = "1MROopXcoulEHUKz-TOIRylq7tUSVaStn";

                    if (set.contains("1MROopXcoulEHUKz-TOIRylq7tUSVaStn")) {
                        bundle.putString("type", "1MROopXcoulEHUKz-TOIRylq7tUSVaStn");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1MROopXcoulEHUKz-TOIRylq7tUSVaStn");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 7:
                    downloadId = "1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK";

                    if (set.contains("1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK")) {
                        bundle.putString("type", "1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 8:
                    downloadId = "1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5";
                    if (set.contains("1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5")) {
                        bundle.putString("type", "1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 9:
                    downloadId = "1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25";
                    if (set.contains("1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25")) {
                        bundle.putString("type", "1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 10:
                    downloadId = "16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO";
                    if (set.contains("16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO")) {
                        bundle.putString("type", "16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 11:
                    downloadId = "1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI";
                    if (set.contains("1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI")) {
                        bundle.putString("type", "1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI");
                        bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
                        titleFragment.setArguments(bundle);
                        showFragment(titleFragment, "TitleFragment");
                    } else {
                        if (isNetworkAvailable()) {
                            appSession.setSection("1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI");
                            downloadtask();

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

            }

        }
    };

    //execute download task
    public void downloadtask() {
        // A new task is built for each download because an AsyncTask instance can be executed only
        // once.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute();
    }


    /**
     * Downloads the selected language's database and merges it in. downloadId and pos are read
     * from the fragment while the task runs, so they must not change before onPostExecute. The
     * modal, non-cancelable dialog keeps the list from taking another tap meanwhile.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Created on the UI thread in onPreExecute, updated by onProgressUpdate and dismissed in
         * onPostExecute.
         */
        ProgressDialog mProgressDialog;
        /**
         * Starts false for each task. It is set on the background thread by downloadFile or
         * doInBackground and read in onPostExecute.
         */
        boolean failed;

        /**
         * Downloads fileURL into files/multilang/more.db and stores its path in moreDbPath for the
         * merge. IO errors are printed and set failed.
         */
        public void downloadFile(String fileURL) {
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            HttpURLConnection connection = null;

            //create download directory under application Files folder if not already present
            File dir = new File(getActivity().getFilesDir(), "multilang");
            // mkdir creates only this one level, which is enough because getFilesDir already
            // exists.
            if (!dir.exists()) {
                dir.mkdir();
            }

            // The name is fixed, so each download overwrites the previous more.db.
            // copyMergeFlashDataBase deletes it after merging.
            File file = new File(dir, "more.db");
            moreDbPath = file.getAbsolutePath();
            try {
                URL url = new URL(fileURL);
                connection = (HttpURLConnection) url.openConnection();
                // Requesting identity encoding keeps the content length equal to the raw bytes
                // read, so the percentage below matches the bytes actually written.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // getContentLength returns -1 when the server sends no length, which the check
                // below handles.
                SectionFragment.this.fileLength = connection.getContentLength();

                // unknown content length: fall back to a nominal size for progress
                if (SectionFragment.this.fileLength < 0L) {
                    SectionFragment.this.fileLength = 1000000L;
                }

                // download the file
                inputStream = connection.getInputStream();
                fileOutputStream = new FileOutputStream(file);

                // A 1 MiB buffer; each read returns up to that many bytes.
                byte[] data = new byte[1024 * 1024];
                long total_data_read = 0;
                int count;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((count = inputStream.read(data)) > 0) {
                    total_data_read += count;
                    // Multiplying by 100 before dividing, in long arithmetic, keeps small
                    // fractions from truncating to zero. For example, with fileLength 4,000,000,
                    // after 1,048,576 bytes the value is 104,857,600 / 4,000,000 = 26.
                    publishProgress((int) ((total_data_read * 100) / SectionFragment.this.fileLength));
                    fileOutputStream.write(data, 0, count);
                }
                // Closing here flushes the file on success. The second close in finally has no
                // effect on an already closed stream.
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                failed = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Releases the HTTP connection on both the success and the failure path.
                connection.disconnect();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before doInBackground starts; its title is the name of the
            // row stored in pos by the tap.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle(arrayList.get(SectionFragment.this.pos).toString());
            mProgressDialog.setMessage("Downloading Please wait");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The download address is built by appending the id. The merge runs only if the
            // download succeeded.
            downloadFile("https://drive.google.com/uc?export=download&id=" + downloadId);
            try {
                if (!failed) {
                    copyMergeFlashDataBase();
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
            super.onProgressUpdate(integers);
            // Runs on the UI thread with the single percentage passed to publishProgress.
            mProgressDialog.setProgress(integers[0]);
            Log.i("fileLength", "===========" + integers[0]);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.i("Post database", "copyMergeFlashDataBase");
            // The dialog closes whatever the outcome, so the list can take taps again.
            mProgressDialog.dismiss();
            // On success the id stored at tap time stays in the saved set; on failure it is
            // removed so the row downloads again.
            if (failed) {
                appSession.removeSection(downloadId);
            }


            // The bundle and titleFragment come from the tap that started this task. The fragment
            // gets its arguments but is not shown here. Rebuilding the list returns the user to
            // it, and the next tap on that row finds the id in the saved set and opens it, or,
            // after a failure, downloads it again.
            bundle.putString("type", downloadId);
            bundle.putString("title", arrayList.get(SectionFragment.this.pos).toString());
            titleFragment.setArguments(bundle);
            Toast.makeText(context, failed ? "Download Failed" : "Download Completed", Toast.LENGTH_SHORT).show();


            // Reattaches a fresh adapter so the list is redrawn after the download.
            setRecyclerView();

        }
    }

    /**
     * Path of the working copy in the app's databases folder, set by copyMergeFlashDataBase.
     */
    String tempDbPath = "";
    /**
     * Replaced on every setRecyclerView call.
     */
    SectionAdapter sectionAdapter;

    /**
     * Merges the downloaded database into the main one. It runs on the background thread after
     * downloadFile has set moreDbPath. It throws IOException if the download left no file or the
     * merge failed, and doInBackground then reports the download as failed.
     */
    private void copyMergeFlashDataBase() throws IOException {
        // The copy is placed next to the main database under dataDir/databases.
        tempDbPath = getContext().getApplicationInfo().dataDir + "/databases/temp.db";
        File file1 = new File(moreDbPath);
        // Throws FileNotFoundException, a subclass of IOException, when downloadFile left no file
        // at moreDbPath.
        InputStream inputstream = new FileInputStream(file1);
        OutputStream outputstream = new FileOutputStream(tempDbPath);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KiB chunks until read returns -1.
        while ((length = inputstream.read(buffer)) > 0) {
            outputstream.write(buffer, 0, length);
        }
        outputstream.flush();
        outputstream.close();
        inputstream.close();

        // The main database must already exist, because OPEN_READWRITE without the create flag
        // throws when the file is absent. That runtime exception is caught in doInBackground.
        String mainDbPath = getContext().getApplicationInfo().dataDir + "/databases/" + DataBaseHelper.DB_NAME;
        SQLiteDatabase sqlDbCopy = SQLiteDatabase.openDatabase(mainDbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // ATTACH makes the copy's tables reachable on this connection as New_DB.category and
        // New_DB.content.
        String command_attach = "ATTACH DATABASE '" + tempDbPath + "' AS New_DB";
        sqlDbCopy.execSQL(command_attach);

        Exception mergeError = null;
        // The attach runs before the transaction begins because SQLite does not allow ATTACH
        // inside a transaction.
        sqlDbCopy.beginTransaction();
        try {
            String categoryTableName = "category";
            String contentTableName = "content";

            // INSERT ... SELECT * maps columns by position, so category and content in the
            // downloaded database must have the same columns in the same order as the main tables.
            // If either insert fails, the transaction merges neither, and the error is rethrown
            // once the files are cleaned up.
            String sql_command = "INSERT INTO " + categoryTableName + " SELECT * FROM New_DB." + categoryTableName + ";";
            sqlDbCopy.execSQL(sql_command);

            sql_command = "INSERT INTO " + contentTableName + " SELECT * FROM New_DB." + contentTableName + ";";
            sqlDbCopy.execSQL(sql_command);
            // Reached only when both inserts succeed. endTransaction then commits; otherwise it
            // rolls both back.
            sqlDbCopy.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            mergeError = e;
        } finally {
            // Placed in finally so the transaction is always ended before close.
            sqlDbCopy.endTransaction();
        }
        // Closing the connection also drops the attachment, which frees temp.db for deletion.
        sqlDbCopy.close();

        // Reached whether or not the inserts succeeded, so both working files are removed before
        // any error is reported.
        File tempDbFile = new File(tempDbPath);
        if (tempDbFile.exists()) {
            tempDbFile.delete();
        }
        File moreDbFile = new File(moreDbPath);
        if (moreDbFile.exists()) {
            moreDbFile.delete();
        }
        Log.i("Copy database", "===copyMergeFlashDataBase");
        // The stored error is wrapped and rethrown only after cleanup, and doInBackground turns it
        // into a failed download.
        if (mergeError != null) {
            throw new IOException(mergeError);
        }
    }

    //load fragment with back stack
    private void showFragment(Fragment frag, String toTag) {
        // Needs ActivityHome for its support fragment manager.
        FragmentManager fragmentManager = ((ActivityHome) context).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.liner_layout, frag);
        ft.addToBackStack(toTag);
        // The back stack entry lets Back return to this list. commitAllowingStateLoss does not
        // throw after the activity's state is saved, but the change may then be lost.
        ft.commitAllowingStateLoss();
    }

    //network connectivity check
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private boolean checkPermission() {
        // Both storage write and camera access must be granted; if either is missing,
        // requestPermission asks for both together.
        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity(), CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Sent through the activity, so the result goes to the activity's callback. The fragment's
        // own requestPermissions call in the dialog below is what routes a result to
        // onRequestPermissionsResult here.
        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only when the system says a rationale for storage should be shown. It then shows a
        // dialog whose OK asks again. The individual grant results are not examined, so a denial
        // without a rationale leads to nothing further.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                            showMessageOKCancel("You need to allow access to both the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Repeats the outer version guard because fragment
                                            // requestPermissions exists from API 23.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA},
                                                        PERMISSION_REQUEST_CODE);
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                }


                break;
        }
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog and leaves the permissions as they
     * are.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Required by View.OnClickListener. Row taps arrive through onClickCallback instead, so this
     * body stays empty.
     */
    @Override
    public void onClick(View v) {

    }

}
