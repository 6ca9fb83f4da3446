/*
 * Supplies the three tab fragments to a ViewPager, creating each one on its first request and
 * handing back the same instance afterwards. setSelectedIndex marks which tab getItemPosition
 * reports as changed, so a later notifyDataSetChanged makes the pager drop and reattach that tab
 * while the others stay in place. Only the currently shown fragment is moved to the resumed state.
 */
package com.teldarel.tdapp.adapter.smoke;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldarel.tdapp.view.smoke.SmokeTabInfoViewFragment;
import com.teldarel.tdapp.view.smoke.SmokeTabInstPhotoViewFragment;
import com.teldarel.tdapp.view.smoke.SmokeTabSmokePhotoViewFragment;

import java.util.HashMap;
import java.util.Objects;

public class SmokeTabPagerAdapter extends FragmentStatePagerAdapter {
    private int selectedIndex = 0;
    /**
     * Cache keyed by position, filled lazily in getItem and never cleared, so each position gets
     * one instance for the adapter's lifetime.
     */
    private final HashMap<Integer, Fragment> mItems = new HashMap<>();
    private final int tabCount;

    public SmokeTabPagerAdapter(FragmentManager fm, int tabCount) {
        // With this behaviour only the current page is resumed, and the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    @Override
    public Fragment getItem(int position) {
        if (mItems.get(position) != null) {
            return Objects.requireNonNull(mItems.get(position));
        } else {
            // Positions 0, 1 and 2 map to the three fragment classes in order; any other position
            // returns null and caches nothing.
            switch (position) {
                case 0:
                    SmokeTabInfoViewFragment smokeTabInfoViewFragment = new SmokeTabInfoViewFragment();
                    this.mItems.put(position, smokeTabInfoViewFragment);
                    return smokeTabInfoViewFragment;
                case 1:
                    SmokeTabInstPhotoViewFragment smokeTabInstPhotoViewFragment = new SmokeTabInstPhotoViewFragment();
                    this.mItems.put(position, smokeTabInstPhotoViewFragment);
                    return smokeTabInstPhotoViewFragment;
                case 2:
                    SmokeTabSmokePhotoViewFragment smokeTabSmokePhotoViewFragment = new SmokeTabSmokePhotoViewFragment();
                    this.mItems.put(position, smokeTabSmokePhotoViewFragment);
                    return smokeTabSmokePhotoViewFragment;
                default:
                    return null;
            }
        }
    }

    // Forces the selected tab's fragment to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Calling getItem here creates and caches the selected fragment if it is missing.
        // selectedIndex must be 0 to 2, since any other index returns null. Because the cache is
        // kept, the page rebuilt after POSITION_NONE gets the same fragment object back.
        if(getItem(this.selectedIndex).equals(object)) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        // Taken from the constructor, but getItem only builds positions 0 to 2.
        return this.tabCount;
    }
}
