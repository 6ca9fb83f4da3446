/*
 * Supplies two detail fragments to a tabbed ViewPager. Each is built on first request and cached
 * by position so the pager always gets the same instance. After the caller sets selectedIndex and
 * calls notifyDataSetChanged, getItemPosition marks only that tab's fragment POSITION_NONE, so
 * only it is rebuilt.
 */
package com.teldarel.tdapp.adapter.smoke;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldarel.tdapp.view.smoke.SmokeBMDetailViewFragment;
import com.teldarel.tdapp.view.smoke.SmokeRegionDetailViewFragment;

import java.util.HashMap;

public class SmokeOaTabPagerAdapter extends FragmentStatePagerAdapter {
    private final int tabCount;
    private int selectedIndex = 0;
    /**
     * Cache keyed by position; nothing is ever removed, so each tab keeps one fragment.
     */
    private final HashMap<Integer, Fragment> mItems = new HashMap<>();

    public SmokeOaTabPagerAdapter(FragmentManager fm, int tabcount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tabCount = tabcount;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, so state held in its fields survives repeated
        // getItem calls.
        if(mItems.get(position) != null) {
            return mItems.get(position);
        }

        switch (position) {
            case 0 : {
                SmokeBMDetailViewFragment detailViewFragment = new SmokeBMDetailViewFragment();
                mItems.put(position, detailViewFragment);
                return detailViewFragment;
            }
            case 1 : {
                SmokeRegionDetailViewFragment detailViewFragment = new SmokeRegionDetailViewFragment();
                mItems.put(position, detailViewFragment);
                return detailViewFragment;
            }
            // Only positions 0 and 1 yield a fragment; any other position returns null and nothing
            // is cached.
            default : return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // getItem may build the selected fragment here if it was not cached yet. With
        // selectedIndex 1, only the region fragment returns POSITION_NONE and the other tab is
        // kept.
        if(getItem(selectedIndex).equals(object)) {
            return POSITION_NONE;
        }
        else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
