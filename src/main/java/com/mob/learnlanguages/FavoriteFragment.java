/*
 * Lists the phrases marked as favourite. Once the layout is inflated, it opens the app's database
 * and passes the rows from getFav to a FavoritAdapter in a vertical RecyclerView.
 */
package com.mob.learnlanguages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mob.learnlanguages.adapter.FavoritAdapter;
import com.mob.learnlanguages.dao.DataBaseHelper;

import java.io.IOException;

/**
 * Lists every favourite phrase through FavoritAdapter.
 */
public class FavoriteFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the view detached, because the fragment manager
        // adds the returned view to container itself.
        return inflater.inflate(R.layout.favorite_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built with getActivity() as its context. That activity is only non-null
        // while the fragment is attached, which holds at this point in its lifecycle.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(getActivity());
            dataBaseHelper.openDataBase();
            // getFav is read only after openDataBase has returned.
            recyclerView.setAdapter(new FavoritAdapter(getActivity(), dataBaseHelper.getFav()));
        } catch (IOException e) {
            // If opening throws, the stack trace is printed and the list gets no adapter, so it
            // shows no rows.
            e.printStackTrace();
        }
    }
}
