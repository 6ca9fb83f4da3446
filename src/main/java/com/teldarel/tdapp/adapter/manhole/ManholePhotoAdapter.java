/*
 * Keeps an ordered list of ManholePhotoItem records, each built from six values. It does not
 * extend BaseAdapter and draws no views, so it only stores items and looks them up by position.
 */
package com.teldarel.tdapp.adapter.manhole;

import java.util.ArrayList;

public class ManholePhotoAdapter {

    private ArrayList<ManholePhotoItem> mItems = new ArrayList<ManholePhotoItem>();

    public int getCount() {
        return mItems.size();
    }

    public void clearItem(){
        mItems.clear();
    }

    public ManholePhotoItem getItem(int position) {
        return mItems.get(position);
    }

    /**
     * path and etc pass through setters that drop "-" and "null".
     */
    public void addItem(String url, String path, String photo, String thum, String etc, boolean flag){
        ManholePhotoItem item = new ManholePhotoItem();

        item.setServerURL(url);
        item.setPhotoPath(path);
        item.setPhotoManholePhoto(photo);
        item.setPhotoManholeThumnail(thum);
        item.setEtcPhoto(etc);
        item.setPhotoFlag(flag);
        mItems.add(item);
    }
}
