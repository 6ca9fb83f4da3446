/*
 * Holds one region entry for a list row: a drawable icon plus a region ID and a region name, all
 * set and read through plain accessors.
 */
package com.teldarel.tdapp.adapter.manhole;

import android.graphics.drawable.Drawable;

public class ManholeOaRegionItem {

    private Drawable icon;
    private String regionID;
    private String regionName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getID() {
        return regionID;
    }

    /**
     * The num argument is stored as the region ID, and setName likewise stores desc as the name.
     */
    public void setID(String num) {
        this.regionID = num;
    }

    public String getName() {
        return regionName;
    }

    public void setName(String desc) {
        this.regionName = desc;
    }
}
