package com.teldarel.tdapp.adapter.smoke;

import android.graphics.drawable.Drawable;

/**
 * Holder for one business row: identifier, display name and the delete icon image.
 */
public class SmokeOaBMItem {

    /**
     * Every field starts null until set; getID and getName return bmID and bmName exactly as
     * stored, with no trimming.
     */
    private String bmID;
    private String bmName;
    private Drawable icon;

    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getID() {
        return bmID;
    }
    public void setID(String value) {
        this.bmID = value;
    }

    public String getName() {
        return bmName;
    }
    public void setName(String value) {
        this.bmName = value;
    }
}
