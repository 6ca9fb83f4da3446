package com.teldarel.tdapp.adapter.water;

import android.graphics.drawable.Drawable;

/**
 * One branch row: the icon shown on its delete button, together with the branch id and name.
 */
public class WaterOaBranchItem {
    /**
     * Icon, id and name start null and are stored as given; nothing here checks them for null or
     * empty values.
     */
    private Drawable icon;
    private String branchID;
    private String branchName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getID() {
        return branchID;
    }

    public void setID(String id) {
        this.branchID = id;
    }

    public String getName() {
        return branchName;
    }

    public void setName(String name) {
        this.branchName = name;
    }
}
