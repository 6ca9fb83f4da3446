/*
 * Plain holder for one picker row, pairing a display id number and manhole number with an
 * underlying syID exposed through getSmokeID and setSmokeID.
 */
package com.teldarel.tdapp.adapter.smoke;

public class SmokeIdNoListViewItem {

    private String idNo;
    private String manholeNo;
    /**
     * Read and written only through getSmokeID and setSmokeID.
     */
    private String syID;

    public String getSmokeID() {
        return syID;
    }
    public void setSmokeID(String value) {
        this.syID = value;
    }

    public String getIdNo() {
        return idNo;
    }
    public void setIdNo(String value) {
        this.idNo = value;
    }

    public String getManholeNo() {
        return manholeNo;
    }
    public void setManholeNo(String value) {
        this.manholeNo = value;
    }
}
