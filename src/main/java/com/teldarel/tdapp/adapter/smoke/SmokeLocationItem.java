/*
 * Plain holder of four strings with no logic; each getter returns what its setter stored, or null
 * when unset.
 */
package com.teldarel.tdapp.adapter.smoke;

/**
 * A smoke point's location and its division and check codes, kept in the LocationInfo preferences.
 */
public class SmokeLocationItem {
    /**
     * Coordinates are kept as text and are never parsed or range-checked here, so any string
     * passes through.
     */
    private String latitude, longitude, divCode, chkCode;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDivCode() {
        return divCode;
    }

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }

    public String getChkCode() {
        return chkCode;
    }

    public void setChkCode(String chkCode) {
        this.chkCode = chkCode;
    }
}
