package com.syrodex.premiumbudget.obustave;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrodex.premiumbudget.R;

public class ObustavePagerAdapter  extends FragmentPagerAdapter {
    private static final int NUM_ITEMS = 3;
    String[] TAB_TITLES;

    public ObustavePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        // Get all the string array for the labels of the tabs we're displaying
        TAB_TITLES = context.getResources().getStringArray(R.array.tabs);
    }

    // Returns total number of tabs you have
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the Fragment to display for that page
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        Bundle args = new Bundle();

        ObustavePreviewFragment obustavePreviewFragment = new ObustavePreviewFragment();


        switch (position) {
            case 0: // Fragment # 0 - This will show completed obustave
                args.putString("mode", String.valueOf(position));
                obustavePreviewFragment.setArguments(args);
                fragment =  obustavePreviewFragment;
                break;
            case 1: // Fragment # 1 - This will show active obustave
                args.putString("mode", String.valueOf(position));
                obustavePreviewFragment.setArguments(args);
                fragment =  obustavePreviewFragment;
                break;
            case 2: // Fragment # 2 - This will show future obustave
                args.putString("mode", String.valueOf(position));
                obustavePreviewFragment.setArguments(args);
                fragment =  obustavePreviewFragment;
                break;
        }

        return fragment;
    }

    //This method returns the label of the tabs
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

}
