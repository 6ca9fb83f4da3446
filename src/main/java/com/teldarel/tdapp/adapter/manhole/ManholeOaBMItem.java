/*
 * Plain holder with no logic; each getter returns what its setter last stored, or null when unset.
 */
package com.teldarel.tdapp.adapter.manhole;

import android.graphics.drawable.Drawable;

/**
 * Holder for one business (BP) row: delete icon, ID and display name.
 */
public class ManholeOaBMItem {

    private Drawable icon;
    private String bmID;
    private String bmName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getID() {
        return bmID;
    }

    /**
     * The value given to setID is what getID returns; setName and getName pair the same way.
     */
    public void setID(String num) {
        this.bmID = num;
    }

    public String getName() {
        return bmName;
    }

    public void setName(String desc) {
        this.bmName = desc;
    }
}
