/*
 * Supplies the pages of a tab pager: position 0 is a ManholeBMDetailViewFragment and position 1 a
 * ManholeRegionDetailViewFragment. Each fragment is created once and kept in a map, so later
 * requests return the same instance. setSelectedIndex records which tab is current, and
 * getItemPosition uses it so that a data-set change rebuilds only that tab's page. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment reaches the resumed state.
 */
package com.teldarel.tdapp.adapter.manhole;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldarel.tdapp.view.manhole.ManholeBMDetailViewFragment;
import com.teldarel.tdapp.view.manhole.ManholeRegionDetailViewFragment;

import java.util.HashMap;
import java.util.Objects;

public class ManholeOaTabPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;
    private int selectedIndex = 0;
    private HashMap<Integer, Fragment> mItems = new HashMap<Integer, Fragment>();

    public ManholeOaTabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Cached fragments are returned before the switch, so each position builds at most one
        // fragment; positions other than 0 and 1 return null.
        if(mItems.get(position) != null) return Objects.requireNonNull(mItems.get(position));

        switch (position) {

            case 0:
                ManholeBMDetailViewFragment bmFragment = new ManholeBMDetailViewFragment();
                mItems.put(position, bmFragment);
                return bmFragment;
            case 1:
                ManholeRegionDetailViewFragment rgFragment = new ManholeRegionDetailViewFragment();
                mItems.put(position, rgFragment);
                return rgFragment;
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager remove and re-add the selected page after
        // notifyDataSetChanged, and the others report POSITION_UNCHANGED and stay. Calling getItem
        // here also creates and caches the selected fragment if it does not exist yet.
        if(getItem(selectedIndex).equals(object)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
