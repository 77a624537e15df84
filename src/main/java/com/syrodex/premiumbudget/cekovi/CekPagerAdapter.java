/*
 * Supplies three tab pages, each a fresh CekoviPreviewFragment told which list to show through a
 * "mode" argument that holds the page index as a string. Tab titles come from a string array
 * resource, read in position order. The pager calls getItem to build a page and getPageTitle to
 * label it.
 */
package com.syrodex.premiumbudget.cekovi;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrodex.premiumbudget.R;

public class CekPagerAdapter extends FragmentPagerAdapter {

    private static final int NUM_ITEMS = 3;
    private String tabTitles[];

    public CekPagerAdapter(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        // Titles are indexed by page position, so the array needs at least three entries or
        // getPageTitle throws.
        tabTitles = context.getResources().getStringArray(R.array.tabs);
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        CekoviPreviewFragment cekoviPreviewFragment = new CekoviPreviewFragment();
        // Modes "0", "1" and "2" select completed, active and future cheques in
        // CekoviPreviewFragment.chooseTab. Positions outside 0 to 2 return null, and getCount
        // reports only three pages.
        switch (position) {
            case 0:
                bundle.putString("mode", String.valueOf(position));
                cekoviPreviewFragment.setArguments(bundle);
                return cekoviPreviewFragment;
            case 1:
                bundle.putString("mode", String.valueOf(position));
                cekoviPreviewFragment.setArguments(bundle);
                return cekoviPreviewFragment;
            case 2:
                bundle.putString("mode", String.valueOf(position));
                cekoviPreviewFragment.setArguments(bundle);
                return cekoviPreviewFragment;
            default:
                return null;
        }
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {

        return tabTitles[position];
    }
}
