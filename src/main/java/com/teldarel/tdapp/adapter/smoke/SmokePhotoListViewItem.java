/*
 * Holds one photo record for the smoke photo list as plain strings plus an icon, each stored
 * exactly as set. A "-" in the data stands for no value: the address and drainage getters turn it
 * into "", while getChkCode and getDivCode turn it into "00000", and the other getters return the
 * field unchanged. getDivName maps three division codes to fixed labels for display. The getters
 * that compare against "-" call equals on the field, so that field must have been set to a
 * non-null value first.
 */
package com.teldarel.tdapp.adapter.smoke;

import android.graphics.drawable.Drawable;

public class SmokePhotoListViewItem {
    private Drawable icon;
    private String photoGu;
    private String photoNo;
    private String photoPath;
    private String thumPath;
    private String backgroundPhotoPath;
    private String backgroundThumPath;
    private String longitude;
    private String latitude;
    private String chkCode;
    private String chkName;
    private String divCode;
    private String addr1;
    private String addr2;
    private String rowNo;
    private String drainageNo;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setDrainageNo(String drainageNo){
        this.drainageNo = drainageNo;
    }

    public String getDrainageNo() {
        // The "-" placeholder reads as an empty string, so nothing shows in the view.
        if (drainageNo.equals("-")){
            return "";
        }
        return drainageNo;
    }

    public void setAddr2(String addr2){
        this.addr2 = addr2;
    }

    public String getAddr2() {
        if (addr2.equals("-")){
            return "";
        }
        return addr2;
    }

    public void setAddr1(String addr1){
        this.addr1 = addr1;
    }

    public String getAddr1() {
        if (addr1.equals("-")){
            return "";
        }
        return addr1;
    }

    public void setChkCode(String chkCode){
        this.chkCode = chkCode;
    }

    public String getChkCode() {
        // Unlike the address getters, a missing code reads as "00000" rather than "", so callers
        // get a code string instead of a blank.
        if (chkCode.equals("-")){
            return "00000";
        }
        return chkCode;
    }

    public void setChkName(String chkName){
        this.chkName = chkName;
    }

    /**
     * There is no placeholder handling here, so a stored "-" is returned as is.
     */
    public String getChkName() {
        return chkName;
    }

    public void setDivCode(String divCode){
        this.divCode = divCode;
    }

    public String getDivCode() {
        if (divCode.equals("-")){
            return "00000";
        }
        return divCode;
    }

    public String getDivName(){
        // Compares the raw field, not getDivCode, so "-" and any code other than 09000, 10000 and
        // 11000 give an empty label.
        if (divCode.equals("09000")) {
            return "본관";
        } else if (divCode.equals("10000")) {
            return "맨홀";
        } else if (divCode.equals("11000")) {
            return "배수";
        }
        return "";
    }

    public void setRowNo(String rowNo){
        this.rowNo = rowNo;
    }

    public String getRowNo() {
        return rowNo;
    }

    // 사진구분
    public void setPhotoGu(String photoGu) {
        this.photoGu = photoGu;
    }

    public String getPhotoGu() {
        return photoGu;
    }

    // 사진번호
    public void setPhotoNo(String photoNo) {
        this.photoNo = photoNo;
    }

    public String getPhotoNo() {
        return photoNo;
    }

    // 사진이미지
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    // 사진 썸네일 이미지
    public void setThumnailPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public String getThumnailPath() {
        return thumPath;
    }

    // 사진 백그라운드 이미지
    public void setBackgroundPhotoPath(String backgroundPhotoPath) {
        this.backgroundPhotoPath = backgroundPhotoPath;
    }

    public String getBackgroundPhotoPath() {
        return backgroundPhotoPath;
    }

    // 사진 백그라운드 썸네일 이미지
    public void setBackgroundThumnailPath(String backgroundThumPath) {
        this.backgroundThumPath = backgroundThumPath;
    }

    public String getBackgroundThumnailPath() {
        return backgroundThumPath;
    }

    // 위도
    public void setLatitude(String lat) {
        this.latitude = lat;
    }

    public String getLatitude() {
        return latitude;
    }

    // 경도
    public void setLongitude(String lng) {
        this.longitude = lng;
    }

    public String getLongitude() {
        return longitude;
    }
}
