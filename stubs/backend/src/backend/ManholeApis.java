package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the manhole survey's endpoints.
 * Tables: manholeBP (businesses of a company, divCode), manholeRegion (regions of a business).
 */
class ManholeApis {

    static void register(BackendServer s) {

        s.on("apiGetManholeBPList", r -> rows(s.select("manholeBP", "divCode", r.get("divCode")),
                "id", "bmName", "divCode", "bmDesc"));

        // id "0" makes a new business, any other id changes that one.
        s.on("apiRegManholeBP", r -> save(s, "manholeBP", r.get("id"), "사업정보",
                "divCode", r.get("divCode"), "bmName", r.get("bmName"), "bmDesc", r.get("bmDesc")));

        s.on("apiDeleteManholeBP", r -> {
            if (!s.table("manholeBP").removeIf(bp -> bp.get("id").equals(r.get("id")))) {
                return BackendServer.result(false, "등록되지 않은 사업정보입니다.");
            }
            s.table("manholeRegion").removeIf(region -> region.get("bpId").equals(r.get("id")));
            return BackendServer.result(true, "사업정보가 삭제되었습니다.");
        });

        s.on("apiGetManholeRegionList", r -> rows(s.select("manholeRegion", "bpId", r.get("bpId")),
                "id", "regionName", "regionDesc"));

        s.on("apiRegManholeRegion", r -> save(s, "manholeRegion", r.get("id"), "처리구역 정보",
                "bpId", r.get("bpId"), "regionName", r.get("regionName"), "regionDesc", r.get("regionDesc")));

        s.on("apiDeleteManholeRegion", r -> {
            boolean removed = s.table("manholeRegion").removeIf(region -> region.get("id").equals(r.get("id")));
            return BackendServer.result(removed, removed ? "처리구역 정보가 삭제되었습니다." : "등록되지 않은 처리구역입니다.");
        });
    }

    /** The rows with only the given fields, in that order. */
    static List<Map<String, String>> rows(List<Map<String, String>> rows, String... fields) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> item = new java.util.LinkedHashMap<>();
            for (String field : fields) item.put(field, row.getOrDefault(field, "-"));
            list.add(item);
        }
        return list;
    }

    /** Inserts a row under a new id when id is "0", else updates the row of that id. */
    static Map<String, Object> save(BackendServer s, String table, String id, String what, String... pairs) {
        Map<String, String> row = id.equals("0") ? s.insert(table, "id", s.newId()) : s.find(table, "id", id);
        if (row == null) return BackendServer.result(false, "등록되지 않은 " + what + "입니다.");
        for (int i = 0; i + 1 < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return BackendServer.result(true, what + "가 저장되었습니다.");
    }
}
