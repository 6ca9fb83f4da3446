package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the smoke survey's endpoints. Tables: smokeBP (businesses of a
 * company, divCode = companyId) and smokeRegion (regions of a business).
 */
class SmokeApis {

    static void register(BackendServer s) {

        s.on("apiGetSmokeBPList", r -> rows(s.select("smokeBP", "divCode", r.get("divCode"))));

        // Id "0" registers a new business; any other id changes that business.
        s.on("apiRegSmokeBP", r -> save(s, "smokeBP", r, "bmName", "사업명을 입력 하세요",
                "divCode", "bmName", "bmDesc"));

        // A business goes with its regions.
        s.on("apiDeleteSmokeBP", r -> {
            if (!s.table("smokeBP").removeIf(bp -> bp.get("id").equals(r.get("id")))) {
                return BackendServer.result(false, "등록되지 않은 사업입니다.");
            }
            s.table("smokeRegion").removeIf(region -> region.get("bpId").equals(r.get("id")));
            return BackendServer.result(true, "삭제되었습니다.");
        });

        s.on("apiGetSmokeRegionList", r -> rows(s.select("smokeRegion", "bpId", r.get("bpId"))));

        s.on("apiRegSmokeRegion", r -> {
            if (s.find("smokeBP", "id", r.get("bpId")) == null) {
                return BackendServer.result(false, "등록되지 않은 사업입니다.");
            }
            return save(s, "smokeRegion", r, "regionName", "처리구역을 입력 하세요", "bpId", "regionName", "regionDesc");
        });

        s.on("apiDeleteSmokeRegion", r -> {
            boolean removed = s.table("smokeRegion").removeIf(region -> region.get("id").equals(r.get("id")));
            return BackendServer.result(removed, removed ? "삭제되었습니다." : "등록되지 않은 처리구역입니다.");
        });
    }

    /** Copies of the rows, so an answer never changes with the table. */
    static List<Map<String, String>> rows(List<Map<String, String>> rows) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : rows) list.add(new LinkedHashMap<>(row));
        return list;
    }

    /** Inserts a row for id "0" or changes the row of that id. */
    static Map<String, Object> save(BackendServer s, String table, BackendServer.Request r, String nameField,
                                    String noName, String... fields) {
        if (r.get(nameField).trim().isEmpty()) return BackendServer.result(false, noName);
        Map<String, String> row;
        if (r.get("id").equals("0")) {
            row = s.insert(table, "id", s.newId());
        } else {
            row = s.find(table, "id", r.get("id"));
            if (row == null) return BackendServer.result(false, "등록되지 않은 자료입니다.");
        }
        for (String field : fields) row.put(field, r.get(field));
        return BackendServer.result(true, "저장되었습니다.");
    }
}
