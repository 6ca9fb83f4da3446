/*
 * Hosts a tab strip over a ViewPager whose pages come from WaterTabPagerAdapter, one page per tab
 * declared in the layout. Swiping the pager moves the tab highlight, and picking a tab moves the
 * pager and then has the adapter refresh the chosen page.
 */
package com.teldarel.tdapp.view.water;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.water.WaterTabPagerAdapter;

/**
 * The water work tab host: the record's info and its photos over WaterTabPagerAdapter. A picked
 * tab is marked as selected in the adapter, which then rebuilds that tab so it loads afresh.
 */
public class WaterTabFragment extends Fragment {

    /**
     * Kept public and empty because the framework recreates fragments through the no-argument
     * constructor.
     */
    public WaterTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_water_main_tab, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager pager = view.findViewById(R.id.pager);

        // The page count is read from the inflated TabLayout, so the layout's tabs decide how many
        // pages the adapter serves.
        WaterTabPagerAdapter adapter = new WaterTabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
                // The index is set before notifyDataSetChanged so the refresh sees the newly
                // picked tab.
                adapter.setSelectedIndex(tab.getPosition());
                adapter.notifyDataSetChanged();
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
