/*
 * Plain holder for one region row: an id and a name, plus the drawable SmokeOaRegionAdapter draws
 * on the row's delete button.
 */
package com.teldarel.tdapp.adapter.smoke;

import android.graphics.drawable.Drawable;

public class SmokeOaRegionItem {

    private String regionID;
    private String regionName;
    private Drawable icon;

    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getID() {
        return regionID;
    }
    public void setID(String value) {
        this.regionID = value;
    }

    public String getName() {
        return regionName;
    }
    public void setName(String value) {
        this.regionName = value;
    }
}
