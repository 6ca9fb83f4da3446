/*
 * Plain holder for one row of a water list: water ID, receive date, water count, and branch name
 * and ID, all strings with one getter and setter each and no checks or conversion.
 */
package com.teldarel.tdapp.adapter.water;

public class WaterListItem {
    private String waterID; //수원 ID
    private String workDT; //테이터 수신 날짜
    private String waterCnt; //수원 갯수
    private String branchName; //영업소명
    private String branchId; //영업소 ID

    public String getWaterID() {
        return waterID;
    }

    public void setWaterID(String waterID) {
        this.waterID = waterID;
    }

    /**
     * Returns the date exactly as stored; no dash formatting is applied here.
     */
    public String getWorkDT() {
        return workDT;
    }

    public void setWorkDT(String workDT) {
        this.workDT = workDT;
    }

    public String getWaterCnt() {
        return waterCnt;
    }

    public void setWaterCnt(String waterCnt) {
        this.waterCnt = waterCnt;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
}
