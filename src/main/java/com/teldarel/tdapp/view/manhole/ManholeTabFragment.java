package com.teldarel.tdapp.view.manhole;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.R;
import com.teldarel.tdapp.adapter.manhole.ManholeTabPagerAdapter;

/**
 * Manhole work host: the info, diagnosis, map and photo tabs (TabItems of the layout) over
 * ManholeTabPagerAdapter; each tab reads the manhole saved in the "ManholeInfo" preferences.
 */
public class ManholeTabFragment extends Fragment {

    public ManholeTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manhole_main_tab, container, false);

        TabLayout tabLayout = v.findViewById(R.id.tabLayout);
        ViewPager pager = v.findViewById(R.id.pager);
        // The page count comes from the layout's TabItems, so a new tab needs a TabItem here and a
        // page in the adapter.
        ManholeTabPagerAdapter adapter = new ManholeTabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Swipes move the tab strip through this listener; taps move the pager through the one
        // below.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The chosen tab is built anew before it becomes the current one.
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

        return v;
    }
}
