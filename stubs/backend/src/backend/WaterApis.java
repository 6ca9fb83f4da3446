package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the water survey's endpoints. Tables: waterBP (businesses, the
 * half-years of a company), waterRegion (읍면 of a business), waterBranch (소관 of a region).
 */
class WaterApis {

    static void register(BackendServer s) {

        // - O&M: businesses, regions, branches; id "0" in a save creates the row ---------------- //

        s.on("apiGetWaterBPList", r -> rows(s.select("waterBP", "divCode", r.get("divCode")), "id", "bmName", "bmDesc"));
        s.on("apiRegWaterBP", r -> save(s, "waterBP", r, "사업", "divCode", "bmName", "bmDesc"));
        s.on("apiDeleteWaterBP", r -> delete(s, "waterBP", r.get("id"), "사업"));

        s.on("apiGetWaterRegionList", r -> rows(s.select("waterRegion", "bpId", r.get("bpId")), "id", "regionName", "regionDesc"));
        s.on("apiRegWaterRegion", r -> save(s, "waterRegion", r, "읍면", "bpId", "regionName", "regionDesc"));
        s.on("apiDeleteWaterRegion", r -> delete(s, "waterRegion", r.get("id"), "읍면"));

        s.on("apiGetWaterBranchList", r -> rows(s.select("waterBranch", "regionId", r.get("regionId")), "id", "branchName", "branchDesc"));
        s.on("apiRegWaterBranch", r -> save(s, "waterBranch", r, "소관", "regionId", "branchName", "branchDesc"));
        s.on("apiDeleteWaterBranch", r -> delete(s, "waterBranch", r.get("id"), "소관"));
    }

    /** The rows with only the named fields, in that order. */
    static List<Map<String, String>> rows(List<Map<String, String>> rows, String... fields) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> item = new LinkedHashMap<>();
            for (String field : fields) item.put(field, row.get(field));
            list.add(item);
        }
        return list;
    }

    /** Creates the row (id "0") or updates the row of the id with the request's fields. */
    static Map<String, Object> save(BackendServer s, String table, BackendServer.Request r, String what,
                                    String... fields) {
        Map<String, String> row;
        if (r.get("id").equals("0")) {
            row = s.insert(table, "id", s.newId());
        } else {
            row = s.find(table, "id", r.get("id"));
            if (row == null) return BackendServer.result(false, "등록되지 않은 " + what + " 정보입니다.");
        }
        for (String field : fields) row.put(field, r.get(field));
        return BackendServer.result(true, what + " 정보를 저장하였습니다.");
    }

    static Map<String, Object> delete(BackendServer s, String table, String id, String what) {
        boolean removed = s.table(table).removeIf(row -> row.get("id").equals(id));
        return BackendServer.result(removed, removed ? what + " 정보를 삭제하였습니다." : "등록되지 않은 " + what + " 정보입니다.");
    }
}
