/*
 * Shows one tab's list of cheques, taking completed, active or future rows from TabelaCekova
 * according to the "mode" argument set by the pager adapter. The list loads when the view is
 * created and again in every onResume. Each load replaces the items array and installs a new
 * CekItemAdapter, so returning to the tab shows rows changed elsewhere. An empty-list TextView
 * stands in while there are no rows.
 */
package com.syrodex.premiumbudget.cekovi;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaCekova;

public class CekoviPreviewFragment extends Fragment {

    ListView listView;
    TabelaCekova items[];
    FragmentManager fragmentManager;
    String mode;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_cekovi_preview, container, false);
        listView = (ListView) view.findViewById(R.id.itemsListView);
        TextView emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // The empty view also shows when no adapter has been set, as happens with an unrecognized
        // mode.
        listView.setEmptyView(emptyTextView);
        // Handed to each adapter built below.
        fragmentManager = getChildFragmentManager();

        chooseTab();


        return view;

    }

    private void loadActiveItems(ListView listView) {
        // getActivity() is the adapter's context, so the hosting activity must implement
        // CekItemAdapter.NewCheque.
        items = TabelaCekova.readAllActive(getActivity());
        listView.setAdapter(new CekItemAdapter(getActivity(), R.layout.cek_item_layout, items, fragmentManager));
    }

    private void loadCompletedItems(ListView listView) {
        items = TabelaCekova.readAllCompleted(getActivity());
        listView.setAdapter(new CekItemAdapter(getActivity(), R.layout.cek_item_layout, items, fragmentManager));
    }

    private void loadFutureItems(ListView listView) {
        items = TabelaCekova.readAllFuture(getActivity());
        listView.setAdapter(new CekItemAdapter(getActivity(), R.layout.cek_item_layout, items, fragmentManager));
    }

    @Override
    public void onResume() {
        super.onResume();
        chooseTab();

    }

    public void chooseTab() {
        // Requires arguments, which CekPagerAdapter sets on every page it creates; a missing key
        // yields "", which matches no case.
        mode = getArguments().getString("mode", "");

        // Stays -1 when mode is not "0", "1" or "2", and then nothing is loaded.
        int tabType = -1;

        switch (mode) {
            case "0":
                tabType = 0;
                break;
            case "1":
                tabType = 1;
                break;
            case "2":
                tabType = 2;
                break;
        }

        switch (tabType) {
            // Tab 0 shows completed cheques, tab 1 active ones and tab 2 future ones.
            case 0:
                loadCompletedItems(listView);
                break;
            case 1:
                loadActiveItems(listView);
                break;
            case 2:
                loadFutureItems(listView);
                break;
        }
    }
}
