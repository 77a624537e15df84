/*
 * Shows one category of TabelaObustava records (completed, active or future) in a list, choosing
 * the category from the string "mode" argument that ObustavePagerAdapter sets to the page
 * position. onCreateView inflates the layout, attaches the empty view and loads the list. onResume
 * reads the same argument and loads again, so the list is rebuilt from the stored records each
 * time the fragment resumes. Each load replaces the list's adapter with a fresh
 * ObustavaItemAdapter over the newly read array.
 */
package com.syrodex.premiumbudget.obustave;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaObustava;

public class ObustavePreviewFragment extends Fragment {

    /**
     * This is the raw string argument, and only "0", "1" and "2" select a category.
     */
    String mode;
    ListView listView;
    TabelaObustava[] items;

    public ObustavePreviewFragment() {
        // Required empty public constructor
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_obustave_preview, container, false);

        listView = (ListView) view.findViewById(R.id.itemsListView);

        TextView emptyTextView = (TextView)view.findViewById(R.id.emptyTextView);
        // The ListView shows this text view whenever its adapter has no rows.
        listView.setEmptyView(emptyTextView);

        // getArguments() must be non-null, so the fragment has to be created with arguments as the
        // pager adapter does; a missing key yields the empty string, which maps to -1.
        mode = getArguments().getString("mode", "");

        int modeAsInt;
        switch (mode){
            case "0":
                modeAsInt = 0;
                break;
            case "1":
                modeAsInt = 1;
                break;
            case "2":
                modeAsInt = 2;
                break;
            default:
                modeAsInt = -1;
                break;
        }

        // -1 matches no case, so no adapter is set and nothing is loaded.
        switch (modeAsInt){
            case 0: //load all completed obustave
                loadCompletedItems(listView);
                break;
            case 1: //load all active obustave
                loadActiveItems(listView);
                break;
            case 2: //load all obustave starting in the future
                loadFutureItems(listView);
                break;
        }

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void loadActiveItems(ListView listView) {
        items = TabelaObustava.readAllActive(getActivity());
        // getActivity() becomes the adapter's context, so the hosting activity must implement
        // ObustavaItemAdapter.NewObustava.
        listView.setAdapter(new ObustavaItemAdapter(getActivity(), R.layout.obustave_item_layout, items));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void loadCompletedItems(ListView listView) {
        items = TabelaObustava.readAllCompleted(getActivity());
        listView.setAdapter(new ObustavaItemAdapter(getActivity(), R.layout.obustave_item_layout, items));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void loadFutureItems(ListView listView) {
        items = TabelaObustava.readAllFuture(getActivity());
        listView.setAdapter(new ObustavaItemAdapter(getActivity(), R.layout.obustave_item_layout, items));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onResume() {
        super.onResume();
        // This repeats the selection from onCreateView, which assigns listView and runs before
        // onResume in the fragment lifecycle.
        mode = getArguments().getString("mode", "");
        int modeAsInt;
        switch (mode){
            case "0":
                modeAsInt = 0;
                break;
            case "1":
                modeAsInt = 1;
                break;
            case "2":
                modeAsInt = 2;
                break;
            default:
                modeAsInt = -1;
                break;
        }

        switch (modeAsInt){
            case 0: //load all completed obustave
                loadCompletedItems(listView);
                break;
            case 1: //load all active obustave
                loadActiveItems(listView);
                break;
            case 2: //load all obustave starting in the future
                loadFutureItems(listView);
                break;
        }
    }
}
