/*
 * Holds one water record for display: region, branch and measuring-point codes with their names,
 * plus the water ID, water count, receive date and photo count, all kept as strings. Callers fill
 * it through the setters and read it back through the getters, and clearItems resets only the
 * water data while the region, branch and point values stay as they were.
 */
package com.teldarel.tdapp.adapter.water;

public class WaterInfoItem {
    private String regionCode, regionName; //지역 코드, 지역명
    private String branchCode, branchName; //영업소 코드, 영업소명
    private String bmCode, bmName; //측정 지점 코드, 명

    private String waterID; //수원 ID
    private String waterCnt; //수원 갯수
    private String workDT; //테이터 수신 날짜
    private String photoCnt; //사진 갯수 0:사진없음

    public String getPhotoCnt() {
        return photoCnt;
    }

    public void setPhotoCnt(String photoCnt) {
        this.photoCnt = photoCnt;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getBMCode() {
        return bmCode;
    }

    public void setBMCode(String bmCode) {
        this.bmCode = bmCode;
    }

    public String getBMName() {
        return bmName;
    }

    public void setBMName(String bmName) {
        this.bmName = bmName;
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

    /**
     * With type true, workDT is read as an 8-digit date and split with dashes, so "12345678" gives
     * "1234-56-78" and anything past the eighth character is dropped; it must then hold at least 8
     * characters or substring throws. With type false the stored text is returned unchanged.
     */
    public String getWorkDT(boolean type) {
        if(type) return workDT.substring(0,4) + "-" + workDT.substring(4,6) + "-" + workDT.substring(6,8);
        return workDT;
    }

    public void setWorkDT(String workDT) {
        this.workDT = workDT;
    }

    /**
     * After this the date is empty, so only getWorkDT(false) can be used until setWorkDT is called
     * again.
     */
    public void clearItems() {
        waterID = "0";
        waterCnt = "0";
        workDT = "";
        photoCnt = "0";
    }

}
