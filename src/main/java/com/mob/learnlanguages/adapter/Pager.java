package com.mob.learnlanguages.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mob.learnlanguages.SectionFragment;

/**
 * Pager with tabCount pages. Only position 0 gets a SectionFragment; getItem returns null for
 * every other position.
 */
public class Pager extends FragmentStatePagerAdapter {

    int tabCount;
    Fragment currentObj;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new SectionFragment();

        }
        return null;
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged instead
     * of keeping existing fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
