/*
 * Registers handlers by API name on the given BackendServer, each answering from its tables:
 * device check, sign-up and reset, push tokens, code lists, app versions and notices. The device
 * check looks the device up by deviceId and copies back the nine fields that WaterOaTest.signUp
 * fills in. An unknown code or version is answered with null rather than a failure result.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: device sign-up, app version and notices (api/auth and api/oa).
 * Tables: device (one row per signed-up device), version and notice (seed data).
 */
class AuthApis {

    static void register(BackendServer s) {

        // An unknown device is answered NOK, so the app keeps its own device type, version and token.
        s.on("apiCheckServiceAuth", r -> {
            Map<String, String> device = s.find("device", "deviceId", r.get("deviceId"));
            if (device == null) return BackendServer.result(false, "인증되지 않은 단말기입니다.");
            Map<String, Object> map = BackendServer.result(true, "인증된 단말기입니다.");
            String[] keys = {"companyId", "companyName", "userName", "userHP", "authGubun",
                    "deviceType", "appVersion", "pushToken", "pushTokenDT"};
            for (String key : keys) {
                map.put(key, device.get(key));
            }
            return map;
        });

        // A device signs up with a company of the code list 01000.
        s.on("apiRegServiceAuth", r -> {
            Map<String, String> company = s.find("code", "codeId", r.get("companyId"));
            if (company == null || !company.get("codeDiv").equals("01000")) {
                return BackendServer.result(false, "등록되지 않은 업체입니다.");
            }
            if (r.get("deviceId").isEmpty() || r.get("userName").isEmpty() || r.get("userHP").isEmpty()) {
                return BackendServer.result(false, "인증 정보가 부족합니다.");
            }
            s.table("device").removeIf(d -> d.get("deviceId").equals(r.get("deviceId")));
            String token = r.get("pushToken");
            s.insert("device", "deviceId", r.get("deviceId"), "companyId", r.get("companyId"),
                    "companyName", company.get("codeName"), "userName", r.get("userName"),
                    "userHP", r.get("userHP"), "authGubun", "Y", "deviceType", r.get("deviceType"),
                    "appVersion", r.get("appVersion"), "pushToken", token.isEmpty() ? "-" : token,
                    "pushTokenDT", token.isEmpty() || token.equals("-") ? "-" : BackendServer.today("yyyyMMddHHmmss"));
            return BackendServer.result(true, "서비스 인증이 완료되었습니다.");
        });

        s.on("apiInitServiceAuth", r -> {
            boolean removed = s.table("device").removeIf(d -> d.get("deviceId").equals(r.get("deviceId")));
            return BackendServer.result(removed, removed ? "서비스 인증이 초기화되었습니다." : "인증되지 않은 단말기입니다.");
        });

        // "R" registers the token of the user's device; any other action turns push off.
        s.on("apiPushToken", r -> {
            Map<String, String> device = s.find("device", "userHP", r.get("userHP"));
            if (device == null) return BackendServer.result(false, "등록되지 않은 사용자입니다.");
            if (r.get("actionGu").equals("R")) {
                device.put("pushToken", r.get("pushToken"));
                device.put("pushTokenDT", BackendServer.today("yyyyMMddHHmmss"));
            } else {
                device.put("pushTokenDT", "-");
            }
            return BackendServer.result(true, "정상적으로 처리하였습니다.");
        });

        s.on("apiGetCodeList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> code : s.select("code", "codeDiv", r.get("codeDiv"))) {
                Map<String, Object> item = new LinkedHashMap<>(code);
                item.remove("codeDiv");
                item.put("orderNo", Integer.parseInt(code.get("orderNo")));
                list.add(item);
            }
            return list;
        });

        s.on("apiGetCodeName", r -> {
            Map<String, String> code = s.find("code", "codeId", r.get("codeId"));
            if (code == null) return null;
            Map<String, Object> map = BackendServer.result(true, "정상적으로 처리하였습니다.");
            map.put("codeName", code.get("codeName"));
            return map;
        });

        s.on("apiUpdateAppVersion", r -> {
            Map<String, String> device = s.find("device", "userHP", r.get("userHP"));
            if (device == null) return BackendServer.result(false, "등록되지 않은 사용자입니다.");
            device.put("appVersion", r.get("appVersion"));
            return BackendServer.result(true, "앱 버전을 갱신하였습니다.");
        });

        s.on("apiCheckAppVersion", r -> {
            Map<String, String> version = s.find("version", "deviceType", r.get("deviceType"));
            if (version == null) return null;
            Map<String, Object> map = BackendServer.result(true, "정상적으로 처리하였습니다.");
            map.put("appVersion", version.get("appVersion"));
            map.put("downloadURL", version.get("downloadURL"));
            return map;
        });

        // Only the notices of the type whose publish window holds today.
        s.on("apiGetNoticeList", r -> {
            String today = BackendServer.today("yyyyMMdd");
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> notice : s.select("notice", "noticeType", r.get("noticeType"))) {
                if (notice.get("noticePublishStartDT").compareTo(today) <= 0
                        && notice.get("noticePublishEndDT").compareTo(today) >= 0) {
                    Map<String, String> item = new LinkedHashMap<>(notice);
                    item.remove("noticeType");
                    list.add(item);
                }
            }
            return list;
        });
    }
}
