/*
 * Shows lesson rows and banner-ad rows in one RecyclerView, with each CategoryDto's own view type
 * choosing the row kind: 1 for a lesson and 2 for an ad. Binding a lesson row fills its texts and
 * sets a tap handler. The handler packs the lesson's fields and the adapter's title into a Bundle.
 * It then swaps a LanguageFragment into the host container and adds that change to the back stack.
 * Ad rows load a banner while a network is connected and are hidden otherwise. The Context must be
 * an ActivityHome, because fragment changes go through its support fragment manager.
 */
package com.mob.learnlanguages.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mob.learnlanguages.ActivityHome;
import com.mob.learnlanguages.LanguageFragment;
import com.mob.learnlanguages.R;
import com.mob.learnlanguages.dto.CategoryDto;
import com.mob.learnlanguages.utils.OnClickListener;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<CategoryDto> data;
    private Context context;
    private Fragment frag;
    private OnClickListener.OnClickCallback onClickCallback;
    /**
     * Rebuilt on every lesson bind as 0..size-1, so value[i] == i; the tap handler searches it to
     * turn a bound position into the index it passes on.
     */
    int[] value;
    /**
     * title is copied into every lesson Bundle under the key "title".
     */
    private String title = "", search = "";
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    private int pos = 0;

    // create a constructor to initialize context and list or data
    public CustomAdapter(Context context, Fragment frag, List<CategoryDto> data, OnClickListener.OnClickCallback onClickCallback, String search, String title) {

        this.context = context;
        this.frag = frag;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onClickCallback = onClickCallback;
        this.search = search;
        this.title = title;

    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 2 get a holder here, so every item in data must report one of those two
        // view types.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType, which reads it from the CategoryDto at that
        // position.
        switch (viewType) {
            case TYPE_ITEM:
                View v = inflater.inflate(R.layout.list_data, parent, false);     // Inflating the layout
                viewHolder = new MyHolder(v);
                break;


            case 2:
                View v1 = inflater.inflate(R.layout.list_item_admob, parent, false);    // Inflating the layout
                viewHolder = new ViewHolderAdMob(v1);
                break;

        }
        return viewHolder;


    }

    // Bind data to views through viewholder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // The type is read from the item, the same source getItemViewType uses, so each cast below
        // matches the holder created for that position.
        switch (data.get(position).getViewType()) {
            case TYPE_ITEM:
                // For example, with 5 items value becomes {0, 1, 2, 3, 4}.
                value = new int[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    value[i] = i;
                }
                final CategoryDto kahani = data.get(position);

                MyHolder myHolder = (MyHolder) holder;
                myHolder.imageView.setImageResource(R.drawable.left_black_arrow);

                // The same index appears twice: inside the label text and on its own in count.
                myHolder.txtNo.setText("Lessson " + kahani.getIndex());
                myHolder.count.setText(kahani.getIndex() + "");
                myHolder.txtTitle.setText("" + kahani.getName());

                // A new listener is set on every bind, so a recycled holder always opens the item
                // it currently shows.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int positions = 0;

                        // Because value[i] equals i, the search stops at i == position; for
                        // example, position 3 gives positions 3.
                        for (int i = 0; i < value.length; i++) {
                            if (value[i] == value[position]) {
                                positions = i;
                                break;
                            }
                        }

                        // Both outcomes call bundleData with the same arguments, so a tap opens
                        // the lesson whether or not a network is connected.
                        if (isNetworkAvailable()) {
                            bundleData(kahani, positions);
                        } else {
                            bundleData(kahani, positions);
                        }
                    }
                });

                pos = data.get(position).getId();


                break;


            case 2:
                ViewHolderAdMob headerHolder = (ViewHolderAdMob) holder;

                if (isNetworkAvailable()) {
                    bannerAdd(headerHolder);
                } else {
                    // A hidden banner becomes visible again through bannerAdd if the row is bound
                    // while a network is connected.
                    headerHolder.mAdView.setVisibility(View.GONE);
                }

                break;
        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Replaces the content of liner_layout and records the change under tag, so Back returns to
     * this list. commitAllowingStateLoss lets the commit run after the activity has saved its
     * state, but the change may then be lost if the activity is restored.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = ((ActivityHome) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.liner_layout, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();

    }


    // Bind data to views through their holders
    class MyHolder extends RecyclerView.ViewHolder {

        TextView count;
        TextView txtTitle;
        TextView txtNo;
        ImageView imageView;
        CardView cardView;

        public MyHolder(final View itemView) {

            super(itemView);
            count = itemView.findViewById(R.id.count);
            txtNo = itemView.findViewById(R.id.txt_count);

            txtTitle = itemView.findViewById(R.id.txt_title);
            cardView = itemView.findViewById(R.id.card_view);
            imageView = itemView.findViewById(R.id.image);

        }
    }

    /**
     * The lesson id is stored under both "id" and "category_id". "fav" is set to "lesson", while
     * FavoritAdapter sends "fav" for the same key.
     */
    private void bundleData(CategoryDto kahani, int positions) {
        Bundle bundle = new Bundle();
        bundle.putInt("number", kahani.getIndex());
        bundle.putInt("id", kahani.getId());
        bundle.putString("tolang", kahani.getTo_lang());
        bundle.putString("title", title);
        bundle.putInt("category_id", kahani.getId());
        bundle.putString("lesson", "Lesson " + kahani.getIndex());
        bundle.putString("fav", "lesson");

        LanguageFragment languageFragment = new LanguageFragment();
        languageFragment.setArguments(bundle);
        showFragment(languageFragment, "LanguageFragment");

    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }


    /**
     * Each new ad holder loads one request that marks the emulator as a test device, before any
     * bind.
     */
    class ViewHolderAdMob extends RecyclerView.ViewHolder {
        AdView mAdView;

        public ViewHolderAdMob(View itemView) {
            super(itemView);
            mAdView = itemView.findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Any exception,
     * for example from a missing service, is printed and gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Makes the banner visible and loads a fresh request each time an ad row is bound while a
     * network is connected.
     */
    private void bannerAdd(ViewHolderAdMob holderAdd) {
        holderAdd.mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        holderAdd.mAdView.loadAd(adRequest);
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
