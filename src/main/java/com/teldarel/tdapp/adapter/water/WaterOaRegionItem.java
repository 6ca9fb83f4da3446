/*
 * Holds one region row for WaterOaRegionAdapter: the icon drawn as the row's image button, and the
 * region ID and name, the name being shown as row text.
 */
package com.teldarel.tdapp.adapter.water;

import android.graphics.drawable.Drawable;

public class WaterOaRegionItem {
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

    public void setID(String id) {
        this.regionID = id;
    }

    public String getName() {
        return regionName;
    }

    public void setName(String name) {
        this.regionName = name;
    }
}
