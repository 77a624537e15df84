/*
 * A fragment that shows tabbed pages from ObustavePagerAdapter in a ViewPager, with a floating
 * action button. onCreateView casts the hosting context to NewObustava, so the host activity must
 * implement that interface. onViewCreated builds the pager on the child fragment manager, links
 * the tab layout to it and makes the button ask the host to open the entry screen with an empty
 * name.
 */
package com.syrodex.premiumbudget.consumption.obustave2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.obustave.ObustavePagerAdapter;

public class ObustaveFragment extends Fragment {
    ViewPager vPager;
    Button buttonPreviousO;
    Button buttonNextO;
    LinearLayout previousNextLinearLayoutO;
    TabLayout tabLayout;
    ObustavePagerAdapter pagerAdapter;
    FloatingActionButton floatingActionButton;

    ObustaveFragment.NewObustava newObustavaListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException when the host does not implement NewObustava.
        newObustavaListener = (ObustaveFragment.NewObustava) getContext();
        return inflater.inflate(R.layout.activity_evidencija_obustava, container, false);

    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vPager = view.findViewById(R.id.obustaveVpPager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pagerAdapter = new ObustavePagerAdapter(getChildFragmentManager(), getContext());
        vPager.setAdapter(pagerAdapter);
        tabLayout = view.findViewById(R.id.obustave_tab_layout);
        tabLayout.setupWithViewPager(vPager);
        floatingActionButton = view.findViewById(R.id.obustave_fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the host an empty name.
                newObustavaListener.openNewObustavaEntryFragment("");
            }
        });
        tabLayout.setupWithViewPager(vPager);




    }

    /**
     * The host opens the entry screen for the given name.
     */
    public interface NewObustava {
        void openNewObustavaEntryFragment(String nazivObustave);

    }
}
