/*
 * Plain holder for one smoke report row: an icon and five strings, each returned exactly as set,
 * with no placeholder handling. SmokeReportAdapter displays every field except the ID.
 */
package com.teldarel.tdapp.adapter.smoke;

import android.graphics.drawable.Drawable;

public class SmokeReportItem {
    /**
     * Drawn on the row's delete image by SmokeReportAdapter.
     */
    private Drawable icon;
    /**
     * Read and written only through getID and setID.
     */
    private String syID;
    private String regionName;
    private String idNo;
    private String checkLength;
    private String manholeNo;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getManholeNo() {
        return this.manholeNo;
    }

    public void setManholeNo(String manholeNo) {
        this.manholeNo = manholeNo;
    }

    public String getCheckLength() {
        return this.checkLength;
    }

    public void setCheckLength(String checkLength) {
        this.checkLength = checkLength;
    }

    public String getIDNo() {
        return this.idNo;
    }

    public void setIDNo(String idNo) {
        this.idNo = idNo;
    }

    public String getID() {
        return this.syID;
    }

    public void setID(String syID) {
        this.syID = syID;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
