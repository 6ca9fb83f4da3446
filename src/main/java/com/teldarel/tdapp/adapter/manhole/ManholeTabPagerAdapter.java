/*
 * Supplies four detail fragments to a tabbed ViewPager. Each fragment is created the first time
 * its position is requested and cached in a map, so later requests return the same instance. The
 * caller sets selectedIndex, and getItemPosition reports only that tab's fragment as
 * POSITION_NONE. After notifyDataSetChanged the pager therefore rebuilds that one tab and keeps
 * the others. The BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT flag lets only the visible fragment reach
 * the resumed state.
 */
package com.teldarel.tdapp.adapter.manhole;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldarel.tdapp.view.manhole.ManholeDiagDetailViewFragment;
import com.teldarel.tdapp.view.manhole.ManholeInfoDetailViewFragment;
import com.teldarel.tdapp.view.manhole.ManholeMapDetailViewFragment;
import com.teldarel.tdapp.view.manhole.ManholePhotoDetailViewFragment;

import java.util.HashMap;
import java.util.Objects;

public class ManholeTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The count reported to the pager; getItem builds fragments only for positions 0 to 3.
     */
    private final int tabCount;
    private int selectedIndex = 0;
    /**
     * Cache keyed by position; entries are never removed, so a position keeps one fragment for the
     * life of the adapter.
     */
    private final HashMap<Integer, Fragment> mItems = new HashMap<>();

    public ManholeTabPagerAdapter(FragmentManager fm, int tabcount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tabCount = tabcount;
    }

    /**
     * Call this before notifyDataSetChanged so getItemPosition knows which tab to rebuild.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public Fragment getItem(int position) {
        // A cache hit returns the earlier instance instead of building a new fragment.
        if(mItems.get(position) != null) {
            return Objects.requireNonNull(mItems.get(position));
        }

        switch (position) {
            case 0 : {
                ManholeInfoDetailViewFragment detailViewFragment = new ManholeInfoDetailViewFragment();
                mItems.put(position, detailViewFragment);
                return detailViewFragment;
            }
            case 1 : {
                ManholeDiagDetailViewFragment detailViewFragment = new ManholeDiagDetailViewFragment();
                mItems.put(position, detailViewFragment);
                return detailViewFragment;
            }
            case 2 : {
                ManholeMapDetailViewFragment detailViewFragment = new ManholeMapDetailViewFragment();
                mItems.put(position, detailViewFragment);
                return detailViewFragment;
            }
            case 3 : {
                ManholePhotoDetailViewFragment detailViewFragment = new ManholePhotoDetailViewFragment();
                mItems.put(position, detailViewFragment);
                return detailViewFragment;
            }
            // Positions outside 0 to 3 get no fragment and nothing is cached for them.
            default : return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // getItem here may create and cache the selected fragment if it was not built yet. For
        // example, with selectedIndex 2 only the map fragment compares equal and is dropped; the
        // other tabs stay in place.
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
