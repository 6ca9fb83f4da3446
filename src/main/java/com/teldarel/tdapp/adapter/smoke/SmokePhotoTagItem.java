/*
 * Holds five text values for a photo tag. getWorkDT can reformat the stored work date, and
 * clearItem blanks every field.
 */
package com.teldarel.tdapp.adapter.smoke;

public class SmokePhotoTagItem {
    private String manholeNo;    // 맨홀번호
    private String manholeAddr;  // 맨홀주소
    private String workDT;       // 작업일자
    private String bmName;       // 관리기관
    private String regionName;  // 작업구역

    public String getManholeNo(){
        return this.manholeNo;
    }

    public void setManholeNo(String manholeNo){
        this.manholeNo = manholeNo;
    }

    public String getManholeAddr(){
        return this.manholeAddr;
    }

    public void setManholeAddr(String manholeAddr){
        this.manholeAddr = manholeAddr;
    }

    /**
     * With isDate true, the first eight characters are read as year, month and day and joined with
     * hyphens, so "YYYYMMDD" becomes "YYYY-MM-DD" and any characters after the eighth are dropped.
     * A value shorter than eight characters, including the "" left by clearItem, throws
     * StringIndexOutOfBoundsException.
     */
    public String getWorkDT(boolean isDate){
        if (isDate) {
            return this.workDT.substring(0, 4) + "-" + this.workDT.substring(4, 6) + "-" + this.workDT.substring(6, 8);
        }
        return this.workDT;
    }

    public void setWorkDT(String workDT){
        this.workDT = workDT;
    }

    public String getBmName(){
        return this.bmName;
    }

    public void setBmName(String bmName){
        this.bmName = bmName;
    }

    public String getRegionName(){
        return this.regionName;
    }

    public void setRegionName(String regionName){
        this.regionName = regionName;
    }

    /**
     * Resets to "" rather than null, so the plain getters return empty text.
     */
    public void clearItem (){
        this.bmName     = "";
        this.regionName = "";
        this.workDT     = "";
        this.manholeNo  = "";
        this.manholeAddr= "";
    }
}
