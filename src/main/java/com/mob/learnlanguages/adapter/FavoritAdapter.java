/*
 * Lists the user's favourite ContentDto items, with each row showing the target and source titles
 * and a language-pair label. The constructor opens the database through DataBaseHelper. A tap on a
 * row's heart clears the favourite flag there and removes the item from the list passed in, so the
 * caller's list shrinks as well. A tap elsewhere on the row opens a LanguageFragment for the
 * item's category and languages in the host container, on the back stack. For that fragment
 * change, the Context must be an ActivityHome.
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

import com.mob.learnlanguages.ActivityHome;
import com.mob.learnlanguages.LanguageFragment;
import com.mob.learnlanguages.R;
import com.mob.learnlanguages.dao.DataBaseHelper;
import com.mob.learnlanguages.dto.ContentDto;
import com.mob.learnlanguages.utils.AppSession;

import java.io.IOException;
import java.util.List;

public class FavoritAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ContentDto> data;
    private Context context;
    String title;
    String fromLang = "";
    String toLang = "";
    /**
     * Opened once in the constructor and used by every heart tap. If openDataBase throws
     * IOException, the error is printed and the helper is kept as constructed.
     */
    DataBaseHelper dataBaseHelper;
    private int value[];
    AppSession appSession;


    // Constructor class
    public FavoritAdapter(Context context, List<ContentDto> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        appSession = new AppSession(context);
        // openDataBase must finish before any updateFav call from a heart tap.
        try {
            dataBaseHelper = new DataBaseHelper(context);
            dataBaseHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This list has one row kind, so viewType is not consulted.
        View view = inflater.inflate(R.layout.fav_list, parent, false);
        return new MyHolder(view);
    }

    // Bind data to views through viewholder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        value = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            value[i] = i;
        }

        final MyHolder myHolder = (MyHolder) holder;
        final ContentDto kahani = data.get(position);

        //item Position
        getItemPosition(myHolder, kahani);


        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        myHolder.txtTitle.setText("" + kahani.getTo_title());
        myHolder.txtNo.setText("" + kahani.getFrom_title());

        // Maps the two-letter target code to a label for twelve codes. getTo_lang must be
        // non-null, and any other code leaves txtLang unchanged by this bind.
        if (kahani.getTo_lang().equals("ja")) {
            myHolder.txtLang.setText("English to Japanese ");
        } else if (kahani.getTo_lang().equals("zh")) {
            myHolder.txtLang.setText("English to Chinese ");

        } else if (kahani.getTo_lang().equals("es")) {

            myHolder.txtLang.setText("English to Spanish ");
        } else if (kahani.getTo_lang().equals("fr")) {

            myHolder.txtLang.setText("English to French ");
        } else if (kahani.getTo_lang().equals("ru")) {
            myHolder.txtLang.setText("English to Russian ");

        } else if (kahani.getTo_lang().equals("it")) {

            myHolder.txtLang.setText("English to Italian ");
        } else if (kahani.getTo_lang().equals("de")) {

            myHolder.txtLang.setText("English to German ");
        } else if (kahani.getTo_lang().equals("nl")) {
            myHolder.txtLang.setText("English to Dutch ");

        } else if (kahani.getTo_lang().equals("pt")) {

            myHolder.txtLang.setText("English to Portuguese ");
        } else if (kahani.getTo_lang().equals("sv")) {

            myHolder.txtLang.setText("English to Swedish ");
        } else if (kahani.getTo_lang().equals("pl")) {
            myHolder.txtLang.setText("English to Polish ");

        } else if (kahani.getTo_lang().equals("tr")) {

            myHolder.txtLang.setText("English to Turkish ");
        }


        myHolder.imageView.setImageResource(R.drawable.ic_favorite_heart_button);

        // kahani is captured at bind time, but the position is read again at tap time, because
        // earlier removals can shift rows.
        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the favourite flag 0 to the database first, then removes the row at its
                // current position. A row already being removed has none, and a second tap on it
                // does nothing. The range change rebinds the rows after it. For example, removing
                // position 2 of 6 leaves 5 rows and rebinds from 2 onward.
                int position = myHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                dataBaseHelper.updateFav(kahani.getId(), kahani.getFrom_lang(), kahani.getTo_lang(), 0);
                data.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, data.size());


            }
        });


        // "title" carries the target language code rather than a display name, and "fav" is set to
        // "fav". CustomAdapter sends "lesson" under that key.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "" + kahani.getTo_lang());
                bundle.putString("fav", "fav");
                bundle.putInt("category_id", kahani.getCategory_id());
                bundle.putString("fromTitle", kahani.getFrom_title());
                bundle.putString("tolang", kahani.getTo_lang());
                bundle.putString("fromlang", kahani.getFrom_lang());
                LanguageFragment languageFragment = new LanguageFragment();
                languageFragment.setArguments(bundle);
                showFragment(languageFragment, "LanguageFragment");
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Unlike CustomAdapter, this uses commit(), which throws IllegalStateException if it runs
     * after the activity has saved its state.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = ((ActivityHome) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.liner_layout, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();

    }


    // Bind data to views through their holders
    class MyHolder extends RecyclerView.ViewHolder {

        TextView txtNo;
        TextView txtLang;
        TextView txtTitle;
        ImageView imageView;
        CardView cardView;

        public MyHolder(View itemView) {

            super(itemView);
            txtNo = itemView.findViewById(R.id.txt_count);

            txtTitle = itemView.findViewById(R.id.txt_title);
            cardView = itemView.findViewById(R.id.card_view);
            txtLang = itemView.findViewById(R.id.lang);
            imageView = itemView.findViewById(R.id.image);

        }
    }


    private void getItemPosition(MyHolder myHolder, ContentDto kahani) {
    }

    /**
     * Returns true only when an active network exists and is connected. An exception, such as a
     * missing service, is printed and gives false.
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
}
