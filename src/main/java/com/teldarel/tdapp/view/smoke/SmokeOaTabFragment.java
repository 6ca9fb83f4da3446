/*
 * Builds the two-tab screen. It adds both tabs in code, sizes SmokeOaTabPagerAdapter by that tab
 * count, and keeps the TabLayout and ViewPager in step in both directions.
 */
package com.teldarel.tdapp.view.smoke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.smoke.SmokeOaTabPagerAdapter;

/**
 * The smoke O&M screen: businesses and regions as two tabs over SmokeOaTabPagerAdapter.
 */
public class SmokeOaTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smoke_onm_tab, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // Both tabs must exist before the adapter below is made, because the adapter is sized by
        // getTabCount(), which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setText("사업"));
        tabLayout.addTab(tabLayout.newTab().setText("처리분구"));

        final ViewPager pager = view.findViewById(R.id.pager);
        final SmokeOaTabPagerAdapter adapter = new SmokeOaTabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // A swipe moves the tab indicator; taps on the tabs are handled by the listener below.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The adapter gets the tapped position and a change notice first; only then is the
                // pager moved to that position.
                adapter.setSelectedIndex(tab.getPosition());
                adapter.notifyDataSetChanged();
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }
}
