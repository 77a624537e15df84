/*
 * Hosts the cheque screen: a ViewPager of three list tabs from CekPagerAdapter, linked to a
 * TabLayout, plus a floating button that asks the host activity to open the new cheque form. The
 * host context must implement this class's own NewCheque, which is checked by a cast when the view
 * is created. Because the cast happens in onCreateView, the listener is set before onViewCreated
 * wires the button.
 */
package com.syrodex.premiumbudget.consumption.cekovi2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.cekovi.CekPagerAdapter;

public class CekoviFragment extends Fragment {
    CekPagerAdapter pagerAdapter;
    ViewPager vPager;
    TabLayout tabLayout;
    FloatingActionButton floatingActionButton;
    Intent intent;
    NewCheque newChequeListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the context does not implement this fragment's
        // NewCheque, which is a separate type from CekItemAdapter.NewCheque.
        newChequeListener = (NewCheque) getContext();

        return inflater.inflate(R.layout.activity_evidencija_cekova2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vPager = (ViewPager) view.findViewById(R.id.vpPager);
        // Uses the child fragment manager because the pages are nested in this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so on a tab
        // switch only that page's onResume reload runs.
        pagerAdapter = new CekPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getContext());
        vPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty serial number asks for a new cheque; ChequeNewEntryFragment treats an
                // empty "sb" argument as create mode.
                newChequeListener.openNewChequeEntryFragment("");
            }
        });

        // Tab labels come from the pager adapter's getPageTitle.
        tabLayout.setupWithViewPager(vPager);


    }

    public interface NewCheque{
        void openNewChequeEntryFragment(String serijskiBroj);
    }

}
