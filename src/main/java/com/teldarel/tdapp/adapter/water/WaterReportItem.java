/*
 * Holds one report row: the icon shown as its image button, the water ID, water count and receive
 * date, and the branch ID and name, all set through WaterReportAdapter.addItem. The adapter's row
 * view reads only the icon and branch name; the other values are reached only through these
 * getters.
 */
package com.teldarel.tdapp.adapter.water;

import android.graphics.drawable.Drawable;

public class WaterReportItem {
    private Drawable icon;
    private String waterID;
    private String waterCnt;
    private String workDT;
    private String branchID;
    private String branchName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getWaterID() {
        return waterID;
    }

    public void setWaterID(String waterID) {
        this.waterID = waterID;
    }

    public String getWaterCnt() {
        return waterCnt;
    }

    public void setWaterCnt(String waterCnt) {
        this.waterCnt = waterCnt;
    }

    public String getWorkDT() {
        return workDT;
    }

    public void setWorkDT(String WorkDT) {
        this.workDT = WorkDT;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
