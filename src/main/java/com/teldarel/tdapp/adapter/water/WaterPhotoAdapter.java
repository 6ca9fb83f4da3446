/*
 * Keeps an in-memory list of WaterPhotoItem entries without being a view adapter. addItem builds
 * each entry from a server prefix, a photo path, a thumbnail path and a flag that separates byte
 * arrays from URLs.
 */
package com.teldarel.tdapp.adapter.water;

import java.util.ArrayList;

public class WaterPhotoAdapter{

    private final ArrayList<WaterPhotoItem> mItems = new ArrayList<WaterPhotoItem>();
    public WaterPhotoAdapter(){        }

    public int getCount() {
        return mItems.size();
    }
    public void clearItem(){
        mItems.clear();
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
     */
    public WaterPhotoItem getItem(int position) {
        return mItems.get(position);
    }

    public void addItem(String serverURL, String photoURL, String thumURL, boolean type) {
        WaterPhotoItem item = new WaterPhotoItem();
        item.setServerURL(serverURL); //서버 도메인
        item.setPhotoURL(photoURL); //원본 주소
        item.setThumnailURL(thumURL); //썸네일 주소
        item.setPhotoFlag(type); //byte[] or URL 구분

        mItems.add(item);
    }


}
