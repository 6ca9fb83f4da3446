/*
 * Provides an emptiness test and load, save and clear helpers that copy each item type's fields to
 * and from its own private SharedPreferences file. Every set method writes all fields through one
 * editor, every get method builds a new item whose missing keys fall back to fixed defaults, and
 * every clear method empties just that file, so a later get returns only defaults. Key names must
 * match between each set and get pair; the same key in two files does not clash.
 */
package com.teldarel.tdapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.adapter.manhole.ManholeInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeInfoItem;
import com.teldarel.tdapp.adapter.smoke.SmokeLocationItem;
import com.teldarel.tdapp.adapter.water.WaterInfoItem;

import java.util.List;
import java.util.Map;

public class ObjectUtils {
    /**
     * Counts as empty: null, a string of only whitespace, an empty Map or List, and a zero-length
     * object array; for example "  " trims to "" and gives true. Anything else gives false,
     * including an empty Set and a zero-length primitive array such as new int[0], which is not an
     * Object[].
     */
    public static boolean isEmpty(Object obj) {

        if (obj == null) {
            return true;
        }

        if ((obj instanceof String) && (((String) obj).trim().length() == 0)) {
            return true;
        }

        if (obj instanceof Map<?, ?>) {
            return ((Map<?, ?>) obj).isEmpty();
        }

        if (obj instanceof List<?>) {
            return ((List<?>) obj).isEmpty();
        }

        if (obj instanceof Object[]) {
            return (((Object[]) obj).length == 0);
        }

        // Any other type, such as a custom item object, is reported as not empty once it is
        // non-null.
        return false;
    }

    public static void setManholePref(Context context, ManholeInfoItem item) {
        SharedPreferences prefs = context.getSharedPreferences("ManholeInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("manholeBM", item.getManholeBM());
        editor.putString("manholeRegion", item.getManholeRegion());
        editor.putString("manholeBMCode", item.getManholeBMCode());
        editor.putString("manholeRegionCode", item.getManholeRegionCode());
        editor.putString("manholeID", item.getManholeID());
        editor.putString("manholeMapNo", item.getManholeMapNo());
        editor.putString("manholeNo", item.getManholeNo());
        editor.putString("manholeCapSize", item.getManholeCapSize());
        editor.putString("manholeInsideSize", item.getManholeInsideSize());
        editor.putString("manholeDepth", item.getManholeDepth());
        // The date is saved from getManholeWorkDT(false) and read back through the plain setter,
        // so whatever form that call returns is what the next load sees.
        editor.putString("manholeWorkDT", item.getManholeWorkDT(false));
        editor.putString("manholeInsideUnit", item.getManholeInsideUnit());
        editor.putString("manholeInsideUnitCode", item.getManholeInsideUnitCode());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new values.
        editor.apply();
    }

    public static ManholeInfoItem getManholePref(Context context) {
        ManholeInfoItem item = new ManholeInfoItem();
        SharedPreferences prefs = context.getSharedPreferences("ManholeInfo",Context.MODE_PRIVATE);
        item.setManholeBM(prefs.getString("manholeBM", ""));
        item.setManholeRegion(prefs.getString("manholeRegion", ""));
        item.setManholeBMCode(prefs.getString("manholeBMCode", ""));
        item.setManholeRegionCode(prefs.getString("manholeRegionCode", ""));
        // A missing ID loads as "0", not empty, along with the "ø" unit and unit code "1" below;
        // for a cleared file these defaults are what callers see.
        item.setManholeID(prefs.getString("manholeID", "0"));
        item.setManholeMapNo(prefs.getString("manholeMapNo", ""));
        item.setManholeNo(prefs.getString("manholeNo", ""));
        item.setManholeCapSize(prefs.getString("manholeCapSize", ""));
        item.setManholeInsideSize(prefs.getString("manholeInsideSize", ""));
        item.setManholeDepth(prefs.getString("manholeDepth", ""));
        item.setManholeWorkDT(prefs.getString("manholeWorkDT", ""));
        item.setManholeInsideUnit(prefs.getString("manholeInsideUnit", "ø"));
        item.setManholeInsideUnitCode(prefs.getString("manholeInsideUnitCode", "1"));

        return item;
    }

    public static void clearManholePref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ManholeInfo",Context.MODE_PRIVATE);
        // Removes every key in this file only; other groups keep their values.
        prefs.edit().clear().apply();
    }

    public static void setSmokeInfoPref(Context context, SmokeInfoItem item) {
        SharedPreferences prefs = context.getSharedPreferences("SmokeInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The smoke ID is kept under the key "syID", which getSmokeInfoPref reads back.
        editor.putString("syID", item.getSmokeID());
        editor.putString("bmID", item.getBmID());
        editor.putString("bmName", item.getBmName());
        editor.putString("regionID", item.getRegionID());
        editor.putString("regionName", item.getRegionName());
        editor.putString("idNo", item.getIdNo());
        editor.putString("checkLength", item.getCheckLength());
        editor.putString("workDT", item.getWorkDT(false));
        // This key also exists in the ManholeInfo file, but the two files are separate, so the
        // values do not overwrite each other.
        editor.putString("manholeNo", item.getManholeNo());
        editor.putString("manholeAddr", item.getManholeAddr());
        editor.putString("photoPath", item.getPhotoPath());
        editor.apply();
    }

    public static SmokeInfoItem getSmokeInfoPref(Context context) {
        SmokeInfoItem item = new SmokeInfoItem();
        SharedPreferences prefs = context.getSharedPreferences("SmokeInfo",Context.MODE_PRIVATE);
        item.setSmokeID(prefs.getString("syID", "0"));
        item.setBmID(prefs.getString("bmID", ""));
        item.setBmName(prefs.getString("bmName", ""));
        item.setRegionID(prefs.getString("regionID", ""));
        item.setRegionName(prefs.getString("regionName",""));
        item.setIdNo(prefs.getString("idNo", ""));
        item.setCheckLength(prefs.getString("checkLength", ""));
        item.setWorkDT(prefs.getString("workDT", ""));
        item.setManholeNo(prefs.getString("manholeNo", ""));
        item.setManholeAddr(prefs.getString("manholeAddr", ""));
        item.setPhotoPath(prefs.getString("photoPath",""));

        return item;
    }

    public static void clearSmokeInfoPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SmokeInfo",Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public static void setSmokeLocationPref(Context context, SmokeLocationItem item) {
        // Stored in a file named "LocationInfo", so the clear and get methods must use that name
        // and not one based on the item name.
        SharedPreferences prefs = context.getSharedPreferences("LocationInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("latitude", item.getLatitude());
        editor.putString("longitude", item.getLongitude());
        editor.putString("divCode", item.getDivCode());
        editor.putString("chkCode", item.getChkCode());
        editor.apply();
    }

    public static SmokeLocationItem getSmokeLocationPref(Context context) {
        SmokeLocationItem item = new SmokeLocationItem();
        SharedPreferences prefs = context.getSharedPreferences("LocationInfo",Context.MODE_PRIVATE);
        // Coordinates are kept as strings; with no saved value they load as "0", and both codes as
        // "00000".
        item.setLatitude(prefs.getString("latitude", "0"));
        item.setLongitude(prefs.getString("longitude", "0"));
        item.setDivCode(prefs.getString("divCode", "00000"));
        item.setChkCode(prefs.getString("chkCode", "00000"));

        return item;
    }

    public static void clearSmokeLocationPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LocationInfo",Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public static void setWaterPref(Context context, WaterInfoItem item) {
        SharedPreferences prefs = context.getSharedPreferences("WaterInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("waterID", item.getWaterID());
        editor.putString("waterCnt", item.getWaterCnt());
        // Shares the key "workDT" with the SmokeInfo file; each file keeps its own value.
        editor.putString("workDT", item.getWorkDT(false));
        editor.putString("photoCnt", item.getPhotoCnt());
        editor.putString("bmCode", item.getBMCode());
        editor.putString("bmName", item.getBMName());
        editor.putString("regionCode", item.getRegionCode());
        editor.putString("regionName", item.getRegionName());
        editor.putString("branchCode", item.getBranchCode());
        editor.putString("branchName", item.getBranchName());
        editor.apply();
    }

    public static WaterInfoItem getWaterPref(Context context) {
        WaterInfoItem item = new WaterInfoItem();
        SharedPreferences prefs = context.getSharedPreferences("WaterInfo",Context.MODE_PRIVATE);
        // The ID and both counts default to "0", and the rest to empty strings.
        item.setWaterID(prefs.getString("waterID", "0"));
        item.setWaterCnt(prefs.getString("waterCnt", "0"));
        item.setWorkDT(prefs.getString("workDT", ""));
        item.setPhotoCnt(prefs.getString("photoCnt","0"));
        item.setBMCode(prefs.getString("bmCode", ""));
        item.setBMName(prefs.getString("bmName", ""));
        item.setRegionCode(prefs.getString("regionCode", ""));
        item.setRegionName(prefs.getString("regionName",""));
        item.setBranchCode(prefs.getString("branchCode", ""));
        item.setBranchName(prefs.getString("branchName", ""));

        return item;
    }

    public static void clearWaterPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("WaterInfo",Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public static void setServiceAuthPref(Context context, ServiceAuthInfoItem item) {
        SharedPreferences prefs = context.getSharedPreferences("ServiceAuthInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("companyId", item.getCompanyId());
        editor.putString("companyName", item.getCompanyName());
        editor.putString("userHP", item.getUserHP());
        editor.putString("userName", item.getUserName());
        editor.putString("authGubun", item.getAuthGubun());
        editor.putString("deviceId", item.getDeviceId());
        editor.putString("deviceType", item.getDeviceType());
        // The four flags here and below are stored with putBoolean, so they must be read back with
        // getBoolean; reading one of these keys with getString throws ClassCastException.
        editor.putBoolean("isNoticeInvoke", item.getIsNoticeInvoke());
        editor.putBoolean("chkAddPhotoBoard", item.getChkAddPhotoBoard());
        editor.putString("appVersion", item.getAppVersion());
        editor.putBoolean("isEnableIntroSlider", item.getIsEnableIntroSlider());
        // The enabled flag is saved under the key "isPushToken", a different name from its getter;
        // getServiceAuthPref reads the same key.
        editor.putBoolean("isPushToken", item.getIsEnablePushToken());
        editor.putString("pushToken",item.getPushToken());
        editor.apply();
    }

    public static ServiceAuthInfoItem getServiceAuthPref(Context context) {
        ServiceAuthInfoItem item = new ServiceAuthInfoItem();
        SharedPreferences prefs = context.getSharedPreferences("ServiceAuthInfo",Context.MODE_PRIVATE);
        item.setCompanyId(prefs.getString("companyId",""));
        item.setCompanyName(prefs.getString("companyName", ""));
        item.setUserHP(prefs.getString("userHP", ""));
        item.setUserName(prefs.getString("userName", ""));
        // A missing authGubun value loads as "N", and all flags load as false.
        item.setAuthGubun(prefs.getString("authGubun", "N"));
        item.setDeviceId(prefs.getString("deviceId", ""));
        item.setDeviceType(prefs.getString("deviceType",""));
        item.setIsNoticeInvoke(prefs.getBoolean("isNoticeInvoke",false));
        item.setChkAddPhotoBoard(prefs.getBoolean("chkAddPhotoBoard",false));
        item.setAppVersion(prefs.getString("appVersion",""));
        item.setIsEnableIntroSlider(prefs.getBoolean("isEnableIntroSlider",false));
        // For a fresh install this gives false and an empty token, which is the state
        // AppFirebaseMessagingService fills in when a new token arrives.
        item.setIsEnablePushToken(prefs.getBoolean("isPushToken",false));
        item.setPushToken(prefs.getString("pushToken",""));
        return item;
    }

    public static void clearServiceAuthPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ServiceAuthInfo",Context.MODE_PRIVATE);
        // After clearing, getServiceAuthPref returns all defaults, including an empty push token
        // and the enabled flag off.
        prefs.edit().clear().apply();
    }

}
