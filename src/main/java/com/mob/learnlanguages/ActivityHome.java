package com.mob.learnlanguages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mob.learnlanguages.adapter.Pager;

/**
 * The home screen: the languages list in a one-page pager inside liner_layout, the container that
 * every other screen is shown in over it, and a heart that opens the favourites.
 */
public class ActivityHome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewPager viewPager = findViewById(R.id.home_pager);
        viewPager.setAdapter(new Pager(getSupportFragmentManager(), 1));

        findViewById(R.id.iv_favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.liner_layout, new FavoriteFragment())
                        .addToBackStack("FavoriteFragment")
                        .commit();
            }
        });
    }

    /**
     * SectionFragment asks for its permissions through the activity, so the answer is handed on
     * to the fragments here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
