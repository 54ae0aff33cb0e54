/*
 * Lists the categories of one language pair, chosen by the "type" argument, in a RecyclerView
 * through CustomAdapter. onViewCreated stores type and title before initView runs. initView looks
 * up views, builds the DataBaseHelper, and calls getValue before setRecyclerView, since the
 * adapter takes the arrayList that getValue fills. getValue marks categories whose ids AppSession
 * holds as favorites and, when a network is up, inserts ad rows. The search field comes from the
 * host activity, and the cancel control clears it.
 */
package com.mob.learnlanguages;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.learnlanguages.adapter.CustomAdapter;
import com.mob.learnlanguages.dao.DataBaseHelper;
import com.mob.learnlanguages.dto.CategoryDto;
import com.mob.learnlanguages.utils.AppConstants;
import com.mob.learnlanguages.utils.AppSession;
import com.mob.learnlanguages.utils.OnClickListener;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class TitleFragment extends Fragment implements AppConstants, View.OnClickListener {
    private RecyclerView recyclerView;
    private CustomAdapter customAdapter;
    private List<CategoryDto> arrayList;
    private TextView headerName;
    private String title = "";
    /**
     * Passed to the adapter; nothing in this class changes it from empty.
     */
    private String search = "";
    /**
     * Static, so the most recent onViewCreated sets it for every instance.
     */
    static String type = "";

    private EditText etSearch;
    private TextView tvCancel;

    private View view;
    private DataBaseHelper dbh;

    InputMethodManager mgr;

    /**
     * The adapter's item callback. Its body is empty, so clicks reported through it have no effect
     * here.
     */
    OnClickListener.OnClickCallback onClickCallback = new OnClickListener.OnClickCallback() {
        @Override
        public void onClicked(View view, int position, String key) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.title_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getString("type");
        title = getArguments().getString("title");
        initView(view);
    }

    public void initView(View v) {

        Toolbar toolbar = v.findViewById(R.id.toolbar_home);

        // Found through the activity rather than this fragment's view, so the field can live in
        // the host layout.
        etSearch = getActivity().findViewById(R.id.et_search);
        recyclerView = v.findViewById(R.id.recycler_view);
        tvCancel = v.findViewById(R.id.tv_cancel);
        headerName = v.findViewById(R.id.language);

        ImageView imageView = v.findViewById(R.id.back);

        headerName.setText(title);
        tvCancel.setVisibility(View.GONE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tvCancel.setOnClickListener(this);

        try {
            // If the constructor throws, dbh stays null.
            dbh = new DataBaseHelper(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // getValue must finish before setRecyclerView, which hands arrayList to the adapter.
        getValue();
        mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any open keyboard using this fragment view's window token.
        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        setRecyclerView();
    }

    private void setRecyclerView() {
        // The adapter receives this fragment, the list with any ad rows, the item callback, the
        // empty search text and the header title.
        customAdapter = new CustomAdapter(getActivity(), this, arrayList, onClickCallback, search, title);
        recyclerView.setAdapter(customAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        customAdapter.notifyDataSetChanged();
    }

    private void getValue() {
        try {
            dbh.openDataBase();
            String fromLang = "";
            String toLang = "";
            // Each known type key gives English as the source and one of twelve target codes. An
            // unknown key leaves both codes empty, and the query runs with them.
            switch (type) {
                case "1jPbqODtlNovKevnIXrRA53o5o7OxAcOC":
                    fromLang = "en";
                    toLang = "ja";
                    break;
                case "1dJLCBmSh48B91ED417c5x4StF3RXdEa3":
                    fromLang = "en";
                    toLang = "es";
                    break;

                case "1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy":
                    fromLang = "en";
                    toLang = "zh";
                    break;
                case "1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE":
                    fromLang = "en";
                    toLang = "fr";
                    break;

                case "1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4":
                    fromLang = "en";
                    toLang = "ru";
                    break;

                case "12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ":
                    fromLang = "en";
                    toLang = "it";
                    break;
                case "1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK":
                    fromLang = "en";
                    toLang = "nl";
                    break;
                case "1MROopXcoulEHUKz-TOIRylq7tUSVaStn":
                    fromLang = "en";
                    toLang = "de";
                    break;
                case "1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5":
                    fromLang = "en";
                    toLang = "pt";
                    break;
                case "16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO":
                    fromLang = "en";
                    toLang = "pl";
                    break;
                case "1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25":
                    fromLang = "en";
                    toLang = "sv";
                    break;
                case "1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI":
                    fromLang = "en";
                    toLang = "tr";
                    break;
            }
            arrayList = dbh.getCategoryByLanguage(fromLang, toLang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppSession appSession = new AppSession(getContext());
        // Favorite ids are stored as strings, so each category id is converted before the lookup;
        // id 7 matches "7".
        Set<String> favids = appSession.getFavIds();
        if (favids != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (favids.contains(Integer.toString(arrayList.get(i).getId()))) {
                    CategoryDto dto = arrayList.get(i);
                    dto.setFav(true);
                    arrayList.set(i, dto);
                }
            }
        }
        // Insert an ad row before every block of four entries
        int count = arrayList.size() / 4;
        // Offline, no ad rows are added and the list holds only categories.
        if(isNetworkAvailable()) {
            for (int i = 0; i <= count; i++) {
                CategoryDto dto = new CategoryDto();
                // Only the view type is set; no other field is filled for ad rows.
                dto.setViewType(2);
                arrayList.add(i * 5, dto);
            }
        }
    }

    /**
     * True only for an active, connected network. Any exception, such as a null context, gives
     * false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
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

    @Override
    public void onClick(View v) {
        // Clears the shared search field, hides the cancel control and closes the keyboard.
        if (v.getId() == R.id.tv_cancel) {
            etSearch.setText("");
            tvCancel.setVisibility(View.GONE);
            mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
