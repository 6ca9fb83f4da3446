/*
 * Plain holder for one manhole report row with getters and setters that do no checks.
 * ManholeReportAdapter shows the region, number, depth and map number as text and the icon as the
 * delete button image. manholeID is kept only for callers that read it back through getItem.
 */
package com.teldarel.tdapp.adapter.manhole;

import android.graphics.drawable.Drawable;

public class ManholeReportItem {

    private String manholeID;
    private String manholeRegion;
    private String manholeNo;
    /**
     * Depth is kept as a string and shown as given, so no unit or number format is applied here.
     */
    private String manholeDepth;
    private String manholeMapNo;
    private Drawable icon;

    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getManholeRegion() {
        return manholeRegion;
    }
    public void setManholeRegion(String manholeRegion) {
        this.manholeRegion = manholeRegion;
    }

    public String getManholeID() {
        return manholeID;
    }
    public void setManholeID(String manholeID) {
        this.manholeID = manholeID;
    }

    public String getManholeMapNo() {
        return manholeMapNo;
    }
    public void setManholeMapNo(String manholeMapNo) {
        this.manholeMapNo = manholeMapNo;
    }

    public String getManholeNo() {
        return manholeNo;
    }
    public void setManholeNo(String manholeNo) {
        this.manholeNo = manholeNo;
    }

    public String getManholeDepth() {
        return manholeDepth;
    }
    public void setManholeDepth(String manholeDepth) {
        this.manholeDepth = manholeDepth;
    }
}
