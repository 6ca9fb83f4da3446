/*
 * Registers the manhole survey's endpoints on the shared server, each a lambda over its in-memory
 * tables and its files folder. Businesses own regions and regions own manholes, and a manhole's
 * diagnosis, photo and map rows and its files are keyed by the manhole's id. Handlers reach rows
 * through find, select, insert and table, create dependent rows on first use, and answer with
 * result maps in which "-" marks an empty name.
 */
package backend;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the manhole survey's endpoints.
 * Tables: manholeBP (businesses of a company, divCode), manholeRegion (regions of a business),
 * manhole (the survey record of a manhole in a region), manholeDiagItem (seed: the diagnosis
 * items), manholeDiag (a manhole's result per item; none stored reads "0"), manholePhoto (a
 * manhole's four photo slots and remark), manholeMap (a manhole's position, address and map image),
 * manholeReport (a region's report files). Photos and maps lie in files/manhole/<manholeId>/, photo
 * thumbnails beside them as t_<name>; reports in files/report/manhole/<regionId>/.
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

        registerWork(s);
        registerReports(s);
    }

    static final String[] MANHOLE = {"id", "mapNo", "manholeNo", "capSize", "insideUnit", "insideSize", "depth",
            "workDT", "workTime", "regionId"};

    static void registerWork(BackendServer s) {

        // id "0" makes a new manhole; the answer's resultReason is the manhole's id.
        s.on("apiRegManholeMst", r -> {
            if (s.find("manholeRegion", "id", r.get("regionId")) == null) {
                return BackendServer.result(false, "등록되지 않은 처리구역입니다.");
            }
            Map<String, String> row = r.get("id").equals("0") ? s.insert("manhole", "id", s.newId())
                    : s.find("manhole", "id", r.get("id"));
            if (row == null) return BackendServer.result(false, "등록되지 않은 맨홀입니다.");
            for (String field : MANHOLE) if (!field.equals("id")) row.put(field, r.get(field));
            return BackendServer.result(true, row.get("id"));
        });

        s.on("apiGetManholeList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> row : s.select("manhole", "regionId", r.get("regionId"))) {
                Map<String, Object> item = manhole(s, row);
                try {
                    item.put("capSize", Integer.parseInt(row.get("capSize")));
                } catch (NumberFormatException e) {
                    // kept as text
                }
                list.add(item);
            }
            return list;
        });

        s.on("apiGetManholeById", r -> {
            Map<String, String> row = s.find("manhole", "id", r.get("id"));
            return row == null ? null : manhole(s, row);
        });

        // One row per diagnosis item of the seed, with the manhole's stored result or "0".
        s.on("apiGetManholeDiagList", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            if (s.find("manhole", "id", r.get("manholeId")) == null) return list;
            for (Map<String, String> item : s.table("manholeDiagItem")) {
                Map<String, String> result = diag(s, r.get("manholeId"), item.get("id"));
                Map<String, String> row = new LinkedHashMap<>(item);
                row.put("diagResult", result == null ? "0" : result.get("diagResult"));
                row.put("manholeId", r.get("manholeId"));
                list.add(row);
            }
            return list;
        });

        // diagId and diagYN are parallel lists, each value followed by a comma.
        s.on("apiRegManholeDiag", r -> {
            if (s.find("manhole", "id", r.get("manholeId")) == null) {
                return BackendServer.result(false, "등록되지 않은 맨홀입니다.");
            }
            String[] ids = r.get("diagId").split(","), results = r.get("diagYN").split(",");
            for (int i = 0; i < ids.length && i < results.length; i++) {
                if (ids[i].isEmpty()) continue;
                Map<String, String> row = diag(s, r.get("manholeId"), ids[i]);
                if (row == null) row = s.insert("manholeDiag", "manholeId", r.get("manholeId"), "diagId", ids[i]);
                row.put("diagResult", results[i]);
            }
            return BackendServer.result(true, "진단정보가 저장되었습니다.");
        });

        s.on("apiInitManholeDiag", r -> {
            if (s.find("manhole", "id", r.get("manholeId")) == null) {
                return BackendServer.result(false, "등록되지 않은 맨홀입니다.");
            }
            s.table("manholeDiag").removeIf(row -> row.get("manholeId").equals(r.get("manholeId")));
            return BackendServer.result(true, "진단정보가 초기화되었습니다.");
        });

        // No stored map answers an empty list.
        s.on("apiGetManholeMap", r -> {
            Map<String, String> map = s.find("manholeMap", "manholeId", r.get("manholeId"));
            Map<String, String> row = s.find("manhole", "id", r.get("manholeId"));
            if (map == null || row == null) return new ArrayList<>();
            Map<String, String> answer = new LinkedHashMap<>(map);
            answer.put("photoPath", photoPath(r.get("manholeId")));
            answer.put("manholeNo", row.get("manholeNo"));
            return answer;
        });

        s.on("apiRegManholeMap", r -> {
            if (s.find("manhole", "id", r.get("manholeId")) == null || r.file == null) {
                return BackendServer.result(false, "도면을 등록할 수 없습니다.");
            }
            String name = "m_" + s.newId() + ".png";
            Files.write(Files.createDirectories(folder(s, r.get("manholeId"))).resolve(name), r.file);
            Map<String, String> map = s.find("manholeMap", "manholeId", r.get("manholeId"));
            if (map == null) map = s.insert("manholeMap", "manholeId", r.get("manholeId"));
            map.put("address", r.get("address"));
            map.put("longitude", r.get("longitude"));
            map.put("latitude", r.get("latitude"));
            map.put("photoName", name);
            return BackendServer.result(true, "도면이 등록되었습니다.");
        });

        s.on("apiGetManholePhotoTag", r -> {
            Map<String, String> row = s.find("manhole", "id", r.get("manholeId"));
            if (row == null) return null;
            Map<String, String> region = s.find("manholeRegion", "id", row.get("regionId"));
            Map<String, String> bp = region == null ? null : s.find("manholeBP", "id", region.get("bpId"));
            Map<String, Object> tag = BackendServer.result(true, "정상적으로 처리하였습니다.");
            tag.put("bmName", bp == null ? "-" : bp.get("bmName"));
            tag.put("regionName", region == null ? "-" : region.get("regionName"));
            tag.put("manholeNo", row.get("manholeNo"));
            tag.put("workDT", row.get("workDT"));
            return tag;
        });

        // A manhole without photos has its four names and the remark as "-".
        s.on("apiGetManholePhotoList", r -> {
            if (s.find("manhole", "id", r.get("manholeId")) == null) return null;
            Map<String, String> photos = photos(s, r.get("manholeId"));
            Map<String, String> answer = new LinkedHashMap<>(photos);
            answer.put("photoPath", photoPath(r.get("manholeId")));
            return answer;
        });

        // One photo of slot photoNo (1 to 4) with the remark; a thumbnail a quarter of its size.
        s.on("apiRegManholePhoto", r -> {
            String no = r.get("photoNo");
            if (s.find("manhole", "id", r.get("manholeId")) == null || !no.matches("[1-4]") || r.file == null) {
                return BackendServer.result(false, "사진을 등록할 수 없습니다.");
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(r.file));
            if (image == null) return BackendServer.result(false, "이미지 파일이 아닙니다.");
            Path folder = Files.createDirectories(folder(s, r.get("manholeId")));
            Map<String, String> photos = photos(s, r.get("manholeId"));
            deletePhoto(folder, photos, no);
            String name = "p" + no + "_" + s.newId() + ".jpg";
            Files.write(folder.resolve(name), r.file);
            BufferedImage thumb = new BufferedImage(Math.max(1, image.getWidth() / 4), Math.max(1, image.getHeight() / 4),
                    BufferedImage.TYPE_INT_RGB);
            thumb.getGraphics().drawImage(image.getScaledInstance(thumb.getWidth(), thumb.getHeight(), Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(thumb, "jpg", folder.resolve("t_" + name).toFile());
            photos.put("photoName" + no, name);
            photos.put("thumName" + no, "t_" + name);
            photos.put("etcDesc", r.get("manholeDesc").isEmpty() ? "-" : r.get("manholeDesc"));
            return BackendServer.result(true, "사진이 등록되었습니다.");
        });

        s.on("apiRegManholePhotoDesc", r -> {
            Map<String, String> photos = s.find("manholePhoto", "manholeId", r.get("manholeId"));
            if (photos == null) return BackendServer.result(false, "등록된 사진이 없습니다.");
            photos.put("etcDesc", r.get("manholeDesc").isEmpty() ? "-" : r.get("manholeDesc"));
            return BackendServer.result(true, "특이사항이 저장되었습니다.");
        });

        s.on("apiDeleteManholePhoto", r -> {
            Map<String, String> photos = s.find("manholePhoto", "manholeId", r.get("manholeId"));
            String no = r.get("photoNo");
            if (photos == null || !no.matches("[1-4]") || photos.get("photoName" + no).equals("-")) {
                return BackendServer.result(false, "삭제할 사진이 없습니다.");
            }
            deletePhoto(folder(s, r.get("manholeId")), photos, no);
            return BackendServer.result(true, "사진이 삭제되었습니다.");
        });
    }

    static void registerReports(BackendServer s) {

        // The manhole goes with its diagnosis, photos and map.
        s.on("apiDeleteManhole", r -> {
            String id = r.get("id");
            if (!s.table("manhole").removeIf(row -> row.get("id").equals(id))) {
                return BackendServer.result(false, "등록되지 않은 맨홀입니다.");
            }
            for (String table : new String[]{"manholeDiag", "manholePhoto", "manholeMap"}) {
                s.table(table).removeIf(row -> row.get("manholeId").equals(id));
            }
            Path folder = folder(s, id);
            if (Files.isDirectory(folder)) {
                try (java.util.stream.Stream<Path> files = Files.list(folder)) {
                    for (Path file : (Iterable<Path>) files::iterator) Files.delete(file);
                }
                Files.delete(folder);
            }
            return BackendServer.result(true, "맨홀정보가 삭제되었습니다.");
        });

        // No report made reads "-" as its names.
        s.on("apiGetManholeReport", r -> {
            Map<String, String> report = s.find("manholeReport", "regionId", r.get("regionId"));
            Map<String, Object> answer = BackendServer.result(true, "정상적으로 처리하였습니다.");
            answer.put("regionId", r.get("regionId"));
            answer.put("reportPath", reportPath(r.get("regionId")));
            answer.put("pdfName", report == null ? "-" : report.get("pdfName"));
            answer.put("csvName", report == null ? "-" : report.get("csvName"));
            return answer;
        });

        // A table of the region's manholes: CSV written directly, PDF through PDFBox.
        s.on("apiMakeManholeReport", r -> {
            String regionId = r.get("regionId"), type = r.get("reportType");
            Map<String, String> region = s.find("manholeRegion", "id", regionId);
            if (region == null || !(type.equals("PDF") || type.equals("CSV"))) {
                return BackendServer.result(false, "보고서를 생성할 수 없습니다.");
            }
            List<String> header = List.of("처리구역", "맨홀번호", "도면번호", "뚜껑크기", "내부크기", "깊이", "조사일자");
            List<List<String>> rows = new ArrayList<>();
            for (Map<String, String> row : s.select("manhole", "regionId", regionId)) {
                String workDT = row.get("workDT");
                rows.add(List.of(region.get("regionName"), row.get("manholeNo"), row.get("mapNo"), row.get("capSize"),
                        row.get("insideSize") + (row.get("insideUnit").equals("1") ? " ø" : " mm²"), row.get("depth"),
                        workDT.length() < 8 ? workDT : workDT.substring(0, 4) + "-" + workDT.substring(4, 6) + "-" + workDT.substring(6, 8)));
            }
            String name = "manhole_" + regionId + "_" + BackendServer.today("yyyyMMddHHmmss") + "." + type.toLowerCase();
            Path file = s.files.resolve("report/manhole/" + regionId).resolve(name);
            if (type.equals("PDF")) {
                Reports.pdf(file, r.get("companyName") + " 맨홀 조사 보고서 (" + region.get("regionName") + ")", header, rows);
            } else {
                Reports.csv(file, header, rows);
            }
            Map<String, String> report = s.find("manholeReport", "regionId", regionId);
            if (report == null) report = s.insert("manholeReport", "regionId", regionId, "pdfName", "-", "csvName", "-");
            report.put(type.equals("PDF") ? "pdfName" : "csvName", name);
            return BackendServer.result(true, type + " 보고서가 생성되었습니다.");
        });

        s.on("apiDeleteManholeReport", r -> {
            Map<String, String> report = s.find("manholeReport", "regionId", r.get("regionId"));
            if (report == null) return BackendServer.result(false, "생성된 보고서가 없습니다.");
            for (String key : new String[]{"pdfName", "csvName"}) {
                if (!report.get(key).equals("-")) {
                    Files.deleteIfExists(s.files.resolve("report/manhole/" + r.get("regionId")).resolve(report.get(key)));
                }
            }
            s.table("manholeReport").remove(report);
            return BackendServer.result(true, "보고서가 삭제되었습니다.");
        });
    }

    static String reportPath(String regionId) {
        return "/files/report/manhole/" + regionId + "/";
    }

    /** A manhole row with its region's name. */
    static Map<String, Object> manhole(BackendServer s, Map<String, String> row) {
        Map<String, Object> item = new LinkedHashMap<>(row);
        Map<String, String> region = s.find("manholeRegion", "id", row.get("regionId"));
        item.put("regionName", region == null ? "-" : region.get("regionName"));
        return item;
    }

    static Map<String, String> diag(BackendServer s, String manholeId, String diagId) {
        for (Map<String, String> row : s.select("manholeDiag", "manholeId", manholeId)) {
            if (row.get("diagId").equals(diagId)) return row;
        }
        return null;
    }

    /** The photo row of a manhole, made with empty slots on first use. */
    static Map<String, String> photos(BackendServer s, String manholeId) {
        Map<String, String> photos = s.find("manholePhoto", "manholeId", manholeId);
        if (photos != null) return photos;
        return s.insert("manholePhoto", "manholeId", manholeId, "photoName1", "-", "photoName2", "-",
                "photoName3", "-", "photoName4", "-", "thumName1", "-", "thumName2", "-", "thumName3", "-",
                "thumName4", "-", "etcDesc", "-");
    }

    static void deletePhoto(Path folder, Map<String, String> photos, String no) throws IOException {
        for (String key : new String[]{"photoName" + no, "thumName" + no}) {
            if (!photos.get(key).equals("-")) Files.deleteIfExists(folder.resolve(photos.get(key)));
            photos.put(key, "-");
        }
    }

    static Path folder(BackendServer s, String manholeId) {
        return s.files.resolve("manhole").resolve(manholeId);
    }

    static String photoPath(String manholeId) {
        return "/files/manhole/" + manholeId + "/";
    }

    /** The rows with only the given fields, in that order. */
    static List<Map<String, String>> rows(List<Map<String, String>> rows, String... fields) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> item = new LinkedHashMap<>();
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
