/*
 * Supplies the three detail fragments of a tab pager: position 0 is the BM detail, 1 the region
 * detail and 2 the branch detail. Each fragment is built on first request and kept in mItems, so
 * later getItem calls return the same instance. setSelectedIndex records the current tab, and
 * getItemPosition uses it so that after notifyDataSetChanged the pager drops and re-adds only that
 * tab's page.
 */
package com.teldarel.tdapp.adapter.water;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldarel.tdapp.view.water.WaterOaBMDetailViewFragment;
import com.teldarel.tdapp.view.water.WaterOaBranchDetailViewFragment;
import com.teldarel.tdapp.view.water.WaterOaRegionDetailViewFragment;

import java.util.HashMap;

public class WaterOaTabPagerAdapter extends FragmentStatePagerAdapter  {

    private final int tabCount;  //선택할 탭메뉴 갯수
    private int selectedIndex = 0; //선택된 탭메뉴 위치
    private final HashMap<Integer,Fragment> mItems = new HashMap<Integer,Fragment>(); //위치별로 생성한 Fragment 보관


    public WaterOaTabPagerAdapter(FragmentManager fragmentManager, int tabNumber) {
        // Only the fragment on screen reaches the resumed state; the others stay at started.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabNumber;
    }
    public void setSelectedIndex(int position){
        selectedIndex = position;
    }

    @Override
    public Fragment getItem(int position) {
        if(mItems.get(position)!=null){
            return mItems.get(position);
        }
        // Logged only the first time a fragment is built for a position, since cached positions
        // return above.
        Log.e("DEBUG", " onResume position = " + position);
        switch (position){
            case 0 : {
                WaterOaBMDetailViewFragment BMDetail = new WaterOaBMDetailViewFragment();
                mItems.put(position, BMDetail);
                return BMDetail;
            }
            case 1 : {
                WaterOaRegionDetailViewFragment regionDetail = new WaterOaRegionDetailViewFragment();
                mItems.put(position, regionDetail);
                return regionDetail;
            }
            case 2 : {
                WaterOaBranchDetailViewFragment branchDetail = new WaterOaBranchDetailViewFragment();
                mItems.put(position, branchDetail);
                return branchDetail;
            }
            // Positions outside 0 to 2 get null, and nothing is cached for them.
            default: return null;
        }

    }
    @Override
    public int getItemPosition(Object object)
    {
        // getItem builds and caches the selected fragment if it does not exist yet; a match
        // returns POSITION_NONE, and any other page is left in place.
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
