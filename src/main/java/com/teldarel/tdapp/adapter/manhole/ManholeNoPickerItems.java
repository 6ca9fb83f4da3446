/*
 * Carries one manhole record chosen from a list as nine strings: ID, number, map number, cap and
 * inside sizes, inside-unit code, work date, depth and region code, each with a plain getter and
 * setter. Nothing is checked or converted, so the work date comes back exactly as stored, unlike
 * ManholeInfoItem, which can add dashes. Every field is null until its setter runs.
 */
package com.teldarel.tdapp.adapter.manhole;

public class ManholeNoPickerItems {
    /**
     * The order of the fields here differs from the parameter order of
     * ManholeNoPickerAdapter.addItem. That is harmless, because addItem calls each setter by name.
     */
    private String manholeID, manholeNo, manholeMapNo, manholeCapSize, manholeInsideSize;
    private String manholeInsideUnitCode, manholeWorkDT, manholeDepth, manholeRegionCode;

    public String getManholeInsideUnitCode() {
        return manholeInsideUnitCode;
    }

    public void setManholeInsideUnitCode(String manholeInsideUnitCode) {
        this.manholeInsideUnitCode = manholeInsideUnitCode;
    }

    public String getManholeRegionCode() {
        return manholeRegionCode;
    }

    public void setManholeRegionCode(String manholeRegionCode) {
        this.manholeRegionCode = manholeRegionCode;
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

    public String getManholeCapSize() {
        return manholeCapSize;
    }

    public void setManholeCapSize(String manholeCapSize) {
        this.manholeCapSize = manholeCapSize;
    }

    public String getManholeInsideSize() {
        return manholeInsideSize;
    }

    public void setManholeInsideSize(String manholeInsideSize) {
        this.manholeInsideSize = manholeInsideSize;
    }

    public String getManholeWorkDT() {
        return manholeWorkDT;
    }

    public void setManholeWorkDT(String manholeWorkDT) {
        this.manholeWorkDT = manholeWorkDT;
    }

    public String getManholeDepth() {
        return manholeDepth;
    }

    public void setManholeDepth(String manholeDepth) {
        this.manholeDepth = manholeDepth;
    }
}
