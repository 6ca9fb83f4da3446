/*
 * Holds the descriptive fields of one manhole record as strings: IDs, region and BM names with
 * their codes, map and manhole numbers, cap and inside sizes, depth and work date, each set and
 * read on its own. Only two members do more than store a value: getManholeWorkDT can reformat the
 * stored date, and clearItems resets the record so one instance can be reused. Every field is null
 * until it is set; after clearItems most read as "", while the ID and the inside-unit code get
 * fixed defaults.
 */
package com.teldarel.tdapp.adapter.manhole;

public class ManholeInfoItem {
    /**
     * Display names and their matching codes live in separate fields, and setting one never
     * updates the other.
     */
    private String manholeID, manholeInsideUnit, manholeRegion, manholeBM;
    private String manholeInsideUnitCode, manholeRegionCode, manholeBMCode;

    public String getManholeID() {
        return manholeID;
    }
    public void setManholeID(String manholeID) {
        this.manholeID = manholeID;
    }

    public String getManholeInsideUnit() {
        return manholeInsideUnit;
    }
    public void setManholeInsideUnit(String manholeInsideUnit) {
        this.manholeInsideUnit = manholeInsideUnit;
    }

    public String getManholeInsideUnitCode() {
        return manholeInsideUnitCode;
    }
    public void setManholeInsideUnitCode(String manholeInsideUnitCode) {
        this.manholeInsideUnitCode = manholeInsideUnitCode;
    }

    public String getManholeRegion() {
        return manholeRegion;
    }
    public void setManholeRegion(String manholeRegion) {
        this.manholeRegion = manholeRegion;
    }

    public String getManholeBM() {
        return manholeBM;
    }
    public void setManholeBM(String manholeBM) {
        this.manholeBM = manholeBM;
    }

    public String getManholeRegionCode() {
        return manholeRegionCode;
    }
    public void setManholeRegionCode(String manholeRegionCode) {
        this.manholeRegionCode = manholeRegionCode;
    }

    public String getManholeBMCode() {
        return manholeBMCode;
    }
    public void setManholeBMCode(String manholeBMCode) {
        this.manholeBMCode = manholeBMCode;
    }

    private String manholeMapNo, manholeNo;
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

    private String manholeCapSize;
    public String getManholeCapSize() {
        return manholeCapSize;
    }
    public void setManholeCapSize(String manholeSize) {
        this.manholeCapSize = manholeSize;
    }

    private String manholeInsideSize;
    public String getManholeInsideSize() {
        return manholeInsideSize;
    }
    public void setManholeInsideSize(String manholeSize) {
        this.manholeInsideSize = manholeSize;
    }

    private String manholeWorkDT;
    /**
     * With type true the stored value must have at least 8 characters, and dashes are inserted
     * after the fourth and sixth, so "12345678" becomes "1234-56-78". A shorter value, including
     * the "" left by clearItems, throws StringIndexOutOfBoundsException, and null throws
     * NullPointerException. With type false the raw value is returned unchanged.
     */
    public String getManholeWorkDT(boolean type) {
        if(type) {
            return manholeWorkDT.substring(0, 4) + "-" + manholeWorkDT.substring(4, 6) + "-" + manholeWorkDT.substring(6, 8);
        } else {
            return manholeWorkDT;
        }
    }
    public void setManholeWorkDT(String manholeWorkDT) {
        this.manholeWorkDT = manholeWorkDT;
    }

    private String manholeDepth;
    public String getManholeDepth() {
        return manholeDepth;
    }
    public void setManholeDepth(String manholeDepth) {
        this.manholeDepth = manholeDepth;
    }

    /**
     * Sets fields to "" except manholeID, which becomes "0", and manholeInsideUnitCode, which
     * becomes "1"; manholeInsideUnit is not touched and keeps its last value.
     */
    public void clearItems(){
        manholeWorkDT = "";
        manholeDepth = "";
        manholeInsideSize = "";
        manholeCapSize = "";
        manholeNo = "";
        manholeMapNo = "";
        manholeBMCode = "";
        manholeRegionCode = "";
        manholeBM = "";
        manholeRegion = "";
        manholeID = "0";
        manholeInsideUnitCode = "1";
    }
}
