package com.teldarel.tdapp.adapter.water;

import android.graphics.drawable.Drawable;

/**
 * One business row: the icon shown on its delete button, together with the business id and name.
 */
public class WaterOaBMItem {
    /**
     * Icon, id and name start null and are stored as given; nothing here checks them for null or
     * empty values.
     */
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

    public void setID(String id) {
        this.bmID = id;
    }

    public String getName() {
        return bmName;
    }

    public void setName(String name) {
        this.bmName = name;
    }
}
