/*
 * Holds the state of one photo entry. That state includes a checked flag, codes, address and
 * coordinates, file names keyed by a caller-chosen string, and local temp URIs and file paths
 * under their own keys. Several getters translate stored values: "-" in the drainage number or
 * addresses reads as "", and "-" in a code reads as "00000". A missing or empty file name reads as
 * "-", and the URL getters prefix serverURL. clearItem resets everything, while reuseItem clears
 * only the flag and the path maps, so the rest can be reused.
 */
package com.teldarel.tdapp.adapter.smoke;

import android.net.Uri;

import com.teldarel.tdapp.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class SmokePhotoItem {

    /**
     * Exposed as getTag and setTag, reset to false by both clearItem and reuseItem.
     */
    private boolean bTag;

    private String photoGu;
    private String photoNo;
    /**
     * photoPath and thumPath hold file names only; getPhotoURL and getThumnailURL join them to
     * serverURL on read.
     */
    private final Map<String, String> photoPath = new HashMap<>();
    private final Map<String, String> thumPath = new HashMap<>();

    private String chkCode;
    private String chkName;
    private String divCode;
    private String addr1;
    private String addr2;
    private String latitude;
    private String longitude;

    private String serverURL;

    private String drainageNo;

    /**
     * Kept across reuseItem, unlike filePath, so a temp URI outlives a reuse until clearItem.
     */
    private final Map<String, Uri> tempUri = new HashMap<>();
    private final Map<String, String> filePath = new HashMap<>();


    public boolean getTag() {return bTag;}
    public void setTag(boolean bChecked) {
        bTag = bChecked;
    }

    public void setTempURI(String key, Uri uri) {
        tempUri.put(key, uri);
    }
    public Uri getTempURI(String key) {
        // When ObjectUtils.isEmpty judges the stored value empty, callers get null instead of the
        // stored URI.
        if(ObjectUtils.isEmpty(tempUri.get(key))) {
            return null;
        }
        return tempUri.get(key);
    }

    public void setFilePath(String key, String value) {
        filePath.put(key, value);
    }
    public String getFilePath(String key) {
        // An empty result is returned as "", never null, so callers can compare strings directly.
        if(ObjectUtils.isEmpty(filePath.get(key))) {
            return "";
        }
        return filePath.get(key);
    }

    public void setDrainageNo(String value) {
        drainageNo = value;
    }
    public String getDrainageNo() {
        // drainageNo starts null, so setDrainageNo or clearItem must run first or this equals call
        // throws. A stored "-" reads back as "".
        if(drainageNo.equals("-")){
            return "";
        }
        return drainageNo;
    }

    public void setAddr2(String value) {
        addr2 = value;
    }
    public String getAddr2() {
        // Same rule as getDrainageNo: set addr2 or call clearItem first, and "-" reads as "".
        if(addr2.equals("-")){
            return "";
        }
        return addr2;
    }

    public void setAddr1(String value) {
        addr1 = value;
    }
    public String getAddr1() {
        // addr1 starts null and must be set or cleared before this read; "-" becomes "".
        if(addr1.equals("-")){
            return "";
        }
        return addr1;
    }

    public void setChkCode(String value) {
        chkCode = value;
    }
    public String getChkCode() {
        // chkCode must be set or cleared before this read; "-" reads as "00000", the same value
        // clearItem assigns.
        if(chkCode.equals("-")){
            return "00000";
        }
        return chkCode;
    }

    public void setChkName(String value) {
        chkName = value;
    }
    public String getChkName() {
        return chkName;
    }

    public void setDivCode(String value) {
        divCode = value;
    }
    public String getDivCode() {
        // divCode follows the same rule as getChkCode: it must be set first, and "-" maps to
        // "00000".
        if(divCode.equals("-")){
            return "00000";
        }
        return divCode;
    }

    public void setLatitude(String value) {
        latitude = value;
    }
    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String value) {
        longitude = value;
    }
    public String getLongitude() {
        return longitude;
    }

    public void setPhotoGu(String value) {
        photoGu = value;
    }
    public String getPhotoGu() {
        return photoGu;
    }

    public void setPhotoNo(String value) {
        photoNo = value;
    }
    public String getPhotoNo() {
        return photoNo;
    }

    /**
     * Stores the given name under key in photoPath, the map read by getPhotoPath and getPhotoURL.
     */
    public void setPhotoURL(String key, String fileName) {
        photoPath.put(key, fileName);
    }
    /**
     * Returns the bare stored name, with no serverURL prefix; "-" stands for no entry.
     */
    public String getPhotoPath(String key) {
        if(ObjectUtils.isEmpty(photoPath.get(key))) {
            return "-";
        }
        return photoPath.get(key);
    }

    public String getPhotoURL(String key) {
        if(ObjectUtils.isEmpty(photoPath.get(key))) {
            return "-";
        }
        // The stored name is appended to serverURL with no separator added, so serverURL S and
        // name N give exactly S + N.
        return serverURL + photoPath.get(key);
    }

    public void setThumnailURL(String key, String fileName) {
        thumPath.put(key, fileName);
    }
    /**
     * Built like getPhotoURL but from thumPath; an empty entry gives "-" rather than serverURL
     * alone.
     */
    public String getThumnailURL(String key) {
        if(ObjectUtils.isEmpty(thumPath.get(key))) {
            return "-";
        }
        return serverURL + thumPath.get(key);
    }

    public String getServerURL() {
        return serverURL;
    }
    public void setServerURL(String value) {
        this.serverURL = value;
    }

    /**
     * Resets every field so getters that call equals no longer see null. The codes become "00000"
     * and the coordinates "0". serverURL becomes "", so any URL getters after this return bare
     * names.
     */
    public void clearItem() {
        bTag = false;
        photoGu = "";
        photoNo = "";
        photoPath.clear();
        thumPath.clear();

        chkCode = "00000";
        divCode = "00000";

        addr1 = "";
        addr2 = "";

        serverURL = "";
        longitude = "0";
        latitude = "0";

        filePath.clear();
        tempUri.clear();
        drainageNo = "";
    }

    /**
     * Clears the flag, photoPath, thumPath and filePath only. Codes, addresses, coordinates,
     * serverURL, drainageNo and tempUri are kept for the next use.
     */
    public void reuseItem() {
        bTag = false;

        photoPath.clear();
        thumPath.clear();

        filePath.clear();
    }
}
