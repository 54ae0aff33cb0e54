/*
 * Shows one lesson's phrase entries, or a set of saved favorites, in a swipeable pager with play,
 * share, favorite and arrow controls. initView reads the arguments, fills the header, starts
 * GetContentTask and picks an ad banner. The task loads list from DataBaseHelper off the main
 * thread, then installs the ViewpagerAdapter. selectedTabPosition is the shared index into list:
 * the page listener and arrow taps move it, and showData, onClick and the audio code read it. A
 * single MediaPlayer lives from initView until onDestroyView and is reset whenever the page
 * changes.
 */
package com.mob.learnlanguages;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mob.learnlanguages.adapter.ViewpagerAdapter;
import com.mob.learnlanguages.dao.DataBaseHelper;
import com.mob.learnlanguages.dto.ContentDto;
import com.mob.learnlanguages.utils.AppConstants;
import com.mob.learnlanguages.utils.AppSession;

import java.io.IOException;
import java.util.List;

public class LanguageFragment extends Fragment implements View.OnClickListener, AppConstants {
    private ImageView back, audioPlay, fav, share, buttonForward, buttonBack;
    private TextView headerName, count, txtLesson;
    /**
     * Entries behind the pager. The task assigns them on its background thread, and onPostExecute
     * reads them first. The field stays null until then, and also stays null if opening the
     * database fails.
     */
    private List<ContentDto> list;
    private AdView mAdView,mAdView1;
    private String title;
    /**
     * Lesson id passed to getAllStory; it is set only outside favorites mode.
     */
    private int id;
    private int number;
    ViewpagerAdapter viewpagerAdapter;
    private String tolang,fromlang;
    GetContentTask getContentTask;
    Toolbar toolbar;
    ViewPager viewPager;
    ProgressBar progressBar,progressBarNew;
    /**
     * A favorite value equal to "fav" selects favorites mode, both in initView and in the task.
     */
    String lesson,favorite,type,fromTitle;
    AppSession appSession;
    /**
     * Category id used in favorites mode for the lesson number lookup and for getByFav.
     */
    int category;
    private ConnectivityManager cm;

    /**
     * One player reused for every entry. It is reset before each new source, then released and set
     * to null in onDestroyView.
     */
    MediaPlayer mp;
    LinearLayout linearLayout;
    /**
     * True from onPrepared until completion, a pause tap, an arrow tap or a page change. When it
     * is true the play button pauses; when false it starts a fresh load.
     */
    boolean isPlaying = false;
    /**
     * Current page index into list, starting at 0 and kept in step by onPageSelected.
     */
    int selectedTabPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.language_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView(view);

    }

    private void initView(View v) {

        count = v.findViewById(R.id.count);
        txtLesson = v.findViewById(R.id.lesson);
        linearLayout = v.findViewById(R.id.ll_title);

        headerName = v.findViewById(R.id.language);
        back = v.findViewById(R.id.back);
        progressBar = v.findViewById(R.id.progressbar);
        progressBarNew = v.findViewById(R.id.progressbar1);

        audioPlay = v.findViewById(R.id.audio_play);
        fav = v.findViewById(R.id.txt_fav);
        share = v.findViewById(R.id.share);
        viewPager = v.findViewById(R.id.viewpager);

        mAdView = v.findViewById(R.id.adView);
        mAdView1 = v.findViewById(R.id.adView1);

        buttonForward = v.findViewById(R.id.iv_next);
        buttonBack = v.findViewById(R.id.iv_pre);

        buttonForward.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        fav.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        audioPlay.setOnClickListener(this);

        // Pages exist only once onPostExecute has set an adapter, so this listener runs with
        // viewpagerAdapter and list already assigned.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Any page change stops the clip and drops the playing flag so the next play tap
            // starts fresh. It also refreshes the heart and arrow states for the new position.
            @Override
            public void onPageSelected(int position) {
                isPlaying = false;
                if (mp != null) {
                    mp.reset();
                }
                progressBar.setVisibility(View.GONE);
                audioPlay.setImageResource(R.drawable.ic_play_sign);
                selectedTabPosition = position;
                viewpagerAdapter.notifyDataSetChanged();
                showData();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // favorite is compared with equals below, so the "fav" argument must be present. title
        // holds a language code in favorites mode and display text otherwise.
        favorite = getArguments().getString("fav");
        title = getArguments().getString("title");
        category = getArguments().getInt("category_id");
        tolang = getArguments().getString("tolang");

        // Favorites mode also needs fromTitle, which onPostExecute uses to choose the starting
        // page.
        if (favorite.equals("fav")) {
            fromTitle = getArguments().getString("fromTitle");
            fromlang = getArguments().getString("fromlang");

            try {
                DataBaseHelper dataBaseHelper = new DataBaseHelper(getActivity());
                dataBaseHelper.openDataBase();
                // The lesson number comes from the category and the language pair. For example, 3
                // sets count to "3" and the lesson label to "Lesson 3".
                int lessonNo = dataBaseHelper.getLessonNoByCategoryID(category,fromlang,tolang);
                count.setText("" + lessonNo);
                txtLesson.setText("Lesson " + lessonNo);
                // Maps twelve language codes to header names; any other code leaves the header
                // text as the layout set it.
                if (title.equals("ja")) {
                    headerName.setText("Japanese ");
                } else if (title.equals("zh")) {
                    headerName.setText("Chinese ");
                }
                else if (title.equals("es")) {
                    headerName.setText("Spanish ");
                }
                else if (title.equals("fr")) {
                    headerName.setText("French ");
                } else if (title.equals("ru")) {
                    headerName.setText("Russian ");
                } else if (title.equals("it")) {
                    headerName.setText("Italian ");
                } else if (title.equals("de")) {
                    headerName.setText("German ");
                }else if (title.equals("nl")) {
                    headerName.setText("Dutch ");
                }else if (title.equals("pt")) {
                    headerName.setText("Portuguese ");
                }else if (title.equals("sv")) {
                    headerName.setText("Swedish ");
                }else if (title.equals("pl")) {
                    headerName.setText("Polish ");
                }else if (title.equals("tr")) {
                    headerName.setText("Turkish ");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Outside favorites mode, the lesson id, number and label all arrive ready in the
            // arguments.
            id = getArguments().getInt("id");
            number = getArguments().getInt("number");
            lesson = getArguments().getString("lesson");
            count.setText("" + number);
            txtLesson.setText(lesson);
            headerName.setText(title);
        }

        // Created before the task starts, so the player exists by the time any entry can be
        // played.
        mp = new MediaPlayer();
        appSession= new AppSession(getActivity());

        // Started only after the arguments are read, since doInBackground depends on favorite,
        // category, tolang and id.
        getContentTask= new GetContentTask();
        getContentTask.execute();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        Log.e("height",""+height);
        // Offline, only mAdView is hidden, no ad loads, and mAdView1 keeps its layout visibility.
        // Online, heightPixels picks the banner: 1920 passes the 1100 check and swaps to mAdView,
        // while 960 keeps mAdView1.
        if(isNetworkAvailable()) {
            mAdView1.setVisibility(View.VISIBLE);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        // Tall screens show the other banner instead
        if (height >= 1100) {
            mAdView1.destroy();
            mAdView1.setVisibility(View.INVISIBLE);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        }else{
            mAdView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Until the entries have loaded, and in a lesson without entries, only back works.
        if (v.getId() != R.id.back && (list == null || list.isEmpty())) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_pre:
                // showData disables this arrow on the first page, and ViewPager clamps the index
                // to its range in any case. onPageSelected resets the player and updates
                // selectedTabPosition.
                viewPager.setCurrentItem(selectedTabPosition - 1);
                isPlaying = false;
                audioPlay.setImageResource(R.drawable.ic_play_sign);
                showData();
                break;
            case R.id.iv_next:
                viewPager.setCurrentItem(selectedTabPosition + 1);
                isPlaying = false;
                audioPlay.setImageResource(R.drawable.ic_play_sign);
                showData();
                break;

            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The message has an English line with the entry's from-title, then title with the
                // to-title, then a store link. In favorites mode title is a language code, so a
                // Spanish entry reads "es - ..." rather than a name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "English - "+list.get(selectedTabPosition).getFrom_title() + "\n" + title + " - " + list.get(selectedTabPosition).getTo_title() + "\nDownload The App\nhttps://play.google.com/store/apps/details?id=com.mob.learnlanguages");
                startActivity(Intent.createChooser(sendIntent, "Share link!"));
                break;
            case R.id.audio_play:
                // Each start tap resets the player and loads the entry's audio key appended to a
                // fixed download address, so playback begins from the start of the clip.
                if (!isPlaying) {
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        String audioFile = list.get(selectedTabPosition).getAudio_key();
                        Log.e("adiofile",""+audioFile);
                        // A null key shows the toast and prepares nothing, though the listeners
                        // below are still set.
                        if(audioFile!=null){
                            mp.reset();
                            mp.setDataSource("https://drive.google.com/uc?export=download&id=" + list.get(selectedTabPosition).getAudio_key());
                            // Prepares off the main thread. onPrepared comes back on it later,
                            // after the listeners below are set.
                            mp.prepareAsync(); }
                        else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),"Audio not found",Toast.LENGTH_SHORT).show();
                        }
                        // Both listeners are set again on every start tap, replacing the earlier
                        // ones on the same player.
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer arg0) {
                                isPlaying = true;
                                audioPlay.setImageResource(R.drawable.pause_btn);
                                mp.start();
                            }
                        });
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // The spinner shown on the start tap stays visible through
                                // playback. It is hidden here, on a pause tap or on a page change.
                                progressBar.setVisibility(View.GONE);
                                isPlaying = false;
                                audioPlay.setImageResource(R.drawable.ic_play_sign);
            }
        });
    } catch (IOException e) {
        e.printStackTrace();
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(),"Audio not found",Toast.LENGTH_SHORT).show();
    }
} else {
    // A tap while playing pauses the clip. The next tap takes the start branch, which resets and
    // reloads rather than resuming.
    isPlaying = false;
    progressBar.setVisibility(View.GONE);
    audioPlay.setImageResource(R.drawable.ic_play_sign);
    if (mp != null)
        mp.pause();
}
                break;

            case R.id.txt_fav:
                // Toggles is_fav between 0 and 1 on the current entry and updates the heart at
                // once. It then writes the new value with the entry's id and language pair. If
                // opening the database fails, the in-memory flag and icon keep the new value.
                ContentDto contentDto = list.get(selectedTabPosition);
                if (contentDto.getIs_fav() == 0) {
                    contentDto.setIs_fav(1);
                    list.set(selectedTabPosition, contentDto);
                    fav.setImageResource(R.drawable.ic_favorite_heart_button);
                } else {
                    contentDto.setIs_fav(0);
                    list.set(selectedTabPosition, contentDto);
                    fav.setImageResource(R.drawable.ic_favorite_heart_outline_button);
                }

                try {
                    DataBaseHelper dbh = new DataBaseHelper(getActivity());
                    dbh.openDataBase();

                    dbh.updateFav(list.get(selectedTabPosition).getId(),list.get(selectedTabPosition).getFrom_lang(),list.get(selectedTabPosition).getTo_lang(),list.get(selectedTabPosition).getIs_fav());

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field lets the null check in onPageSelected skip the reset after release.
        mp.release();
        mp = null;
    }

    /**
     * Needs a non-empty list and an in-range selectedTabPosition. With 5 entries, position 0
     * disables the back arrow at half alpha and position 4 disables forward. A single entry
     * disables both.
     */
    private void showData() {
        if (list.get(selectedTabPosition).getIs_fav() == 1) {
            fav.setImageResource(R.drawable.ic_favorite_heart_button);
        } else {
            fav.setImageResource(R.drawable.ic_favorite_heart_outline_button);
        }
        if (selectedTabPosition == 0) {
            buttonBack.setEnabled(false);
            buttonBack.setAlpha(0.5f);
        } else {
            buttonBack.setEnabled(true);
            buttonBack.setAlpha(1f);
        }
        if (selectedTabPosition == list.size() - 1) {
            buttonForward.setEnabled(false);
            buttonForward.setAlpha(0.5f);
        } else {
            buttonForward.setEnabled(true);
            buttonForward.setAlpha(1f);
        }
    }

    /**
     * Loads list from the database off the main thread, then installs the adapter back on the main
     * thread.
     */
    private class GetContentTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarNew.setVisibility(View.VISIBLE);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                DataBaseHelper dataBaseHelper = new DataBaseHelper(getActivity());
                dataBaseHelper.openDataBase();
                // Favorites mode loads by category and target language; otherwise loading is by
                // lesson id. On IOException, list keeps its earlier value.
                if("fav".equals(favorite)) {
                    list = dataBaseHelper.getByFav(category, tolang);
                }else {
                    list = dataBaseHelper.getAllStory(id);
                }
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBarNew.setVisibility(View.GONE);
            // The adapter is built even when list is empty; the pager then has no pages.
            viewpagerAdapter = new ViewpagerAdapter(getActivity(), list);
            viewPager.setAdapter(viewpagerAdapter);
            // Starts on the first entry whose from-title equals fromTitle; with no match it stays
            // at position 0.
            if("fav".equals(favorite)) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFrom_title().equals(fromTitle)) {
                        pos = i;
                        break;
                    }
                }
                viewPager.setCurrentItem(pos);
            }



            // showData indexes list, so it runs only when entries exist.
            if (list != null && !list.isEmpty()) {
                showData();
            }
        }
    }
    /**
     * True only for an active, connected network. Any exception, such as a null activity, gives
     * false.
     */
    public boolean isNetworkAvailable() {
        try {
            cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();

            if (net != null && net.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
