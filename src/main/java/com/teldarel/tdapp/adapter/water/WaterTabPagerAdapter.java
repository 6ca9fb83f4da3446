/*
 * Supplies two detail fragments for a tab pager, water info at position 0 and photos at position
 * 1, building each once and then reusing it from mItems. setSelectedIndex records the current tab,
 * so that after notifyDataSetChanged getItemPosition reports that tab's fragment as POSITION_NONE
 * and the pager re-adds it, while other pages stay.
 */
package com.teldarel.tdapp.adapter.water;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldarel.tdapp.view.water.WaterInfoDetailViewFragment;
import com.teldarel.tdapp.view.water.WaterPhotoDetailViewFragment;

import java.util.HashMap;
import java.util.Objects;

public class WaterTabPagerAdapter extends FragmentStatePagerAdapter  {

    private final int tabCount;
    private int selectedIndex = 0; //선택된 탭메뉴 위치
    private final HashMap<Integer,Fragment> mItems = new HashMap<Integer,Fragment>(); //위치별로 생성한 Fragment 보관


    public WaterTabPagerAdapter(FragmentManager fragmentManager, int tabNumber) {
        // Pages other than the one on screen are held below the resumed state.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabNumber;
    }
    public void setSelectedIndex(int position){
        selectedIndex = position;
    }

    @Override
    public Fragment getItem(int position) {
        if(mItems.get(position)!=null){
            return Objects.requireNonNull(mItems.get(position));
        }
        Log.e("DEBUG", " onResume position = " + position);
        switch (position){
            case 0 : {
                WaterInfoDetailViewFragment infoDetail = new WaterInfoDetailViewFragment();
                mItems.put(position, infoDetail);
                return infoDetail;
            }
            case 1 : {
                WaterPhotoDetailViewFragment photoDetail = new WaterPhotoDetailViewFragment();
                mItems.put(position, photoDetail);
                return photoDetail;
            }
            // Any position other than 0 or 1 yields null without caching.
            default: return null;
        }

    }
    @Override
    public int getItemPosition(Object object)
    {
        // Comparing against getItem also creates the selected fragment if it has not been built
        // yet.
        if (getItem(selectedIndex).equals(object)) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
