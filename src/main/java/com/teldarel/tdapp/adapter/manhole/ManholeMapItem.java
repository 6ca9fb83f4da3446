/*
 * Holds one map point as strings: latitude, longitude, a number and an address, each with a plain
 * getter and setter.
 */
package com.teldarel.tdapp.adapter.manhole;

public class ManholeMapItem {

    private String manholeLat, manholeLng, manholeNo, manholeAddr;

    public String getManholeAddr() {
        return manholeAddr;
    }

    public void setManholeAddr(String manholeAddr) {
        this.manholeAddr = manholeAddr;
    }

    public String getManholeLat() {
        return manholeLat;
    }

    public void setManholeLat(String manholeLat) {
        this.manholeLat = manholeLat;
    }

    public String getManholeLng() {
        return manholeLng;
    }

    public void setManholeLng(String manholeLng) {
        this.manholeLng = manholeLng;
    }

    public String getManholeNo() {
        return manholeNo;
    }

    public void setManholeNo(String manholeNo) {this.manholeNo = manholeNo;}

    /**
     * Blanks all four fields to "", so a reused instance reads empty strings rather than null.
     */
    public void clearItem(){
        manholeLat = "";
        manholeLng = "";
        manholeNo = "";
        manholeAddr = "";
    }
}
