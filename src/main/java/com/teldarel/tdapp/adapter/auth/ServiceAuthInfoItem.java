/*
 * Plain holder of ten strings and four flags with no logic: each getter returns exactly what its
 * setter stored, so unset strings read as null and unset flags as false. MenuActivity uses it in
 * four ways: the drawer header shows the company and user names, userHP and pushToken go with push
 * requests, a true isNoticeInvoke skips the notice request, and isEnablePushToken picks "D" or
 * "R".
 */
package com.teldarel.tdapp.adapter.auth;

/**
 * The device's service sign-up as kept in the ServiceAuthInfo preferences; authState is held in
 * memory only.
 */
public class ServiceAuthInfoItem {
    /**
     * No value is checked or trimmed here; empty strings and nulls pass through unchanged.
     */
    private String companyId, companyName, userHP, userName, authGubun, deviceId, deviceType, appVersion, pushToken, authState;
    /**
     * All four default to false, so a new item counts as notices not yet shown and push off.
     */
    private boolean isNoticeInvoke, chkAddPhotoBoard, isEnableIntroSlider, isEnablePushToken;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserHP() {
        return userHP;
    }

    public void setUserHP(String userHP) {
        this.userHP = userHP;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthGubun() {
        return authGubun;
    }

    public void setAuthGubun(String authGubun) {
        this.authGubun = authGubun;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public boolean getIsNoticeInvoke() {
        return isNoticeInvoke;
    }

    /**
     * MenuActivity sets this true once it has shown a non-empty notice list.
     */
    public void setIsNoticeInvoke(boolean isNoticeInvoke) {
        this.isNoticeInvoke = isNoticeInvoke;
    }

    public boolean getChkAddPhotoBoard() {
        return chkAddPhotoBoard;
    }

    public void setChkAddPhotoBoard(boolean chkAddPhotoBoard) {
        this.chkAddPhotoBoard = chkAddPhotoBoard;
    }

    public boolean getIsEnableIntroSlider() {
        return isEnableIntroSlider;
    }

    public void setIsEnableIntroSlider(boolean isEnableIntroSlider) {
        this.isEnableIntroSlider = isEnableIntroSlider;
    }

    public boolean getIsEnablePushToken() {
        return isEnablePushToken;
    }

    /**
     * MenuActivity sets this true after an OK reply to an "R" request and false after an OK reply
     * to a "D" request.
     */
    public void setIsEnablePushToken(boolean isEnablePushToken) {
        this.isEnablePushToken = isEnablePushToken;
    }
}
