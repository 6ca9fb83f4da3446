/*
 * Holds the fields of one record as strings with plain getters and setters. getWorkDT can return
 * workDT as stored or rebuilt with dashes. clearItem resets every field to a blank value, with
 * syID set to "0" instead of empty. Until clearItem or the setters run, every field is null.
 */
package com.teldarel.tdapp.adapter.smoke;

public class SmokeInfoItem {

    /**
     * Exposed as getSmokeID and setSmokeID; clearItem sets it to "0" instead of an empty string.
     */
    private String syID;
    private String manholeNo;
    private String manholeAddr;
    private String idNo;
    private String checkLength;
    private String workDT;
    private String bmID;
    private String bmName;
    private String regionID;
    private String regionName;

    private String photoPath;

    public String getSmokeID() {
        return syID;
    }
    public void setSmokeID(String value) {
        this.syID = value;
    }

    public String getManholeNo() {
        return manholeNo;
    }
    public void setManholeNo(String value) {
        this.manholeNo = value;
    }

    public String getManholeAddr() {
        return manholeAddr;
    }
    public void setManholeAddr(String value) {
        this.manholeAddr = value;
    }

    public String getIdNo() {
        return idNo;
    }
    public void setIdNo(String value) {
        this.idNo = value;
    }

    public String getCheckLength() {
        return checkLength;
    }
    public void setCheckLength(String value) {
        this.checkLength = value;
    }

    /**
     * With bFormat true, characters 0-4, 4-6 and 6-8 are joined with dashes, so "12345678" becomes
     * "1234-56-78". workDT must then hold at least eight characters; the empty value left by
     * clearItem, or a null, throws. With bFormat false the stored string is returned unchanged.
     */
    public String getWorkDT(boolean bFormat) {
        if(bFormat) {
            return workDT.substring(0,4) + "-" + workDT.substring(4,6) + "-" + workDT.substring(6,8);
        }

        return workDT;
    }
    public void setWorkDT(String value) {
        this.workDT = value;
    }

    public String getBmID() {
        return bmID;
    }
    public void setBmID(String value) {
        this.bmID = value;
    }

    public String getBmName() {
        return bmName;
    }
    public void setBmName(String value) {
        this.bmName = value;
    }

    public String getRegionID() {
        return regionID;
    }
    public void setRegionID(String value) {
        this.regionID = value;
    }

    public String getRegionName() {
        return regionName;
    }
    public void setRegionName(String value) {
        this.regionName = value;
    }

    public String getPhotoPath() {
        return photoPath;
    }
    public void setPhotoPath(String value) {
        this.photoPath = value;
    }

    /**
     * Resets every field, including photoPath, so one instance can be refilled for a new record.
     * syID is the only field set to "0"; all others become "".
     */
    public void clearItem() {
        this.bmID = "";
        this.bmName = "";
        this.regionID = "";
        this.regionName = "";
        this.idNo = "";
        this.checkLength = "";
        this.workDT = "";
        this.manholeNo = "";
        this.manholeAddr = "";
        this.syID = "0";
        this.photoPath = "";
    }
}
