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
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the water survey's endpoints. Tables: waterBP (businesses, the
 * half-years of a company), waterRegion (읍면 of a business), waterBranch (소관 of a region),
 * waterMst (the water records: a branch's round 차수 and work date), waterPhoto (one row a photo:
 * record, photo set number photoCnt, slot photoNo 1 to 3) and waterReport (the PDF report of a
 * region and round). Photos and their thumbnails lie under files/water/<record>/<set>/, reports
 * under files/water/report/.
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

        // - records and their photos -------------------------------------------------------------- //

        // The record's id comes back in resultReason.
        s.on("apiRegWaterMst", r -> {
            if (s.find("waterBranch", "id", r.get("branchId")) == null) {
                return BackendServer.result(false, "등록되지 않은 소관입니다.");
            }
            Map<String, String> row;
            if (r.get("id").equals("0")) {
                row = s.insert("waterMst", "id", s.newId());
            } else {
                row = s.find("waterMst", "id", r.get("id"));
                if (row == null) return BackendServer.result(false, "등록되지 않은 수도 정보입니다.");
            }
            for (String field : new String[]{"waterCnt", "workDT", "branchId"}) row.put(field, r.get(field));
            return BackendServer.result(true, row.get("id"));
        });

        // One row a photo set of the record, in set order.
        s.on("apiGetWaterPhotoList", r -> {
            TreeMap<Integer, Map<String, String>> sets = new TreeMap<>();
            for (Map<String, String> photo : s.select("waterPhoto", "waterId", r.get("waterId"))) {
                int photoCnt = Integer.parseInt(photo.get("photoCnt"));
                sets.computeIfAbsent(photoCnt, k -> photoSet(s, r.get("waterId"), String.valueOf(k)));
            }
            return new ArrayList<>(sets.values());
        });

        s.on("apiGetWaterPhoto", r -> photoSet(s, r.get("waterId"), r.get("photoCnt")));

        // Multipart: waterId, photoCnt, photoNo and the JPEG; a slot's new photo replaces the old.
        s.on("apiRegWaterPhoto", r -> {
            if (s.find("waterMst", "id", r.get("waterId")) == null) {
                return BackendServer.result(false, "등록되지 않은 수도 정보입니다.");
            }
            if (!r.get("photoNo").matches("[123]") || !r.get("photoCnt").matches("[1-9][0-9]*") || r.file == null) {
                return BackendServer.result(false, "사진 정보가 올바르지 않습니다.");
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(r.file));
            if (image == null) return BackendServer.result(false, "이미지 파일이 아닙니다.");
            Path folder = s.files.resolve(photoPath(r.get("waterId"), r.get("photoCnt")).substring("/files/".length()));
            Files.createDirectories(folder);
            String photoName = "photo_" + r.get("photoNo") + ".jpg";
            String thumName = "thumb_" + r.get("photoNo") + ".jpg";
            Files.write(folder.resolve(photoName), r.file);
            ImageIO.write(thumbnail(image), "jpg", folder.resolve(thumName).toFile());
            removePhoto(s, r.get("waterId"), r.get("photoCnt"), r.get("photoNo"));
            s.insert("waterPhoto", "waterId", r.get("waterId"), "photoCnt", r.get("photoCnt"),
                    "photoNo", r.get("photoNo"), "photoName", photoName, "thumName", thumName);
            return BackendServer.result(true, "사진을 저장하였습니다.");
        });

        s.on("apiDeleteWaterPhotoByNo", r -> {
            Map<String, String> photo = removePhoto(s, r.get("waterId"), r.get("photoCnt"), r.get("photoNo"));
            if (photo == null) return BackendServer.result(false, "등록된 사진이 없습니다.");
            Path folder = s.files.resolve(photoPath(r.get("waterId"), r.get("photoCnt")).substring("/files/".length()));
            Files.deleteIfExists(folder.resolve(photo.get("photoName")));
            Files.deleteIfExists(folder.resolve(photo.get("thumName")));
            return BackendServer.result(true, "사진을 삭제하였습니다.");
        });

        registerReports(s);
    }

    /** The report list: a region's records of a round, and their PDF report. */
    static void registerReports(BackendServer s) {

        // The records of a region's branches for one round.
        s.on("apiGetWaterReportList", r -> listed(s, records(s, r.get("regionId"), r.get("waterCnt"))));

        // The records of one branch, every round (the API test screen's lookup).
        s.on("apiGetWaterList", r -> listed(s, s.select("waterMst", "branchId", r.get("branchId"))));

        // A new record id, as apiRegWaterMst would give it.
        s.on("apiGetWaterMstId", r -> BackendServer.result(true, s.newId()));

        // A record goes with its photos.
        s.on("apiDeleteWaterMst", r -> {
            boolean removed = s.table("waterMst").removeIf(row -> row.get("id").equals(r.get("id")));
            s.table("waterPhoto").removeIf(row -> row.get("waterId").equals(r.get("id")));
            return BackendServer.result(removed, removed ? "수도 정보를 삭제하였습니다." : "등록되지 않은 수도 정보입니다.");
        });

        // A table of the region's records of the round, one line a record, in branch order.
        s.on("apiMakeWaterReport", r -> {
            Map<String, String> region = s.find("waterRegion", "id", r.get("regionId"));
            if (region == null) return BackendServer.result(false, "등록되지 않은 읍면입니다.");
            if (!r.get("reportType").equals("PDF")) return BackendServer.result(false, "지원하지 않는 보고서 형식입니다.");
            List<List<String>> rows = new ArrayList<>();
            for (Map<String, String> record : records(s, r.get("regionId"), r.get("waterCnt"))) {
                String workDT = record.get("workDT");
                rows.add(List.of(s.find("waterBranch", "id", record.get("branchId")).get("branchName"),
                        record.get("waterCnt") + " 차",
                        workDT.substring(0, 4) + "-" + workDT.substring(4, 6) + "-" + workDT.substring(6, 8),
                        String.valueOf(s.select("waterPhoto", "waterId", record.get("id")).size())));
            }
            if (rows.isEmpty()) return BackendServer.result(false, "보고서로 만들 수도 정보가 없습니다.");
            String reportPath = "/files/water/report/";
            String pdfName = "water_" + r.get("regionId") + "_" + r.get("waterCnt") + "_" + BackendServer.today("yyyyMMddHHmmss") + ".pdf";
            Reports.pdf(s.files.resolve(reportPath.substring("/files/".length()) + pdfName),
                    r.get("companyName") + " 수도 조사 보고서: " + region.get("regionName") + " " + r.get("waterCnt") + " 차",
                    List.of("소관", "차수", "조사일자", "사진"), rows);
            deleteReport(s, r.get("regionId"), r.get("waterCnt"));
            s.insert("waterReport", "regionId", r.get("regionId"), "waterCnt", r.get("waterCnt"),
                    "reportDT", BackendServer.today("yyyyMMddHHmmss"), "reportPath", reportPath, "pdfName", pdfName);
            return BackendServer.result(true, "보고서를 생성하였습니다.");
        });

        // "-" where no report has been made.
        s.on("apiGetWaterReport", r -> {
            Map<String, String> report = findReport(s, r.get("regionId"), r.get("waterCnt"));
            Map<String, String> map = new LinkedHashMap<>();
            for (String field : new String[]{"reportDT", "reportPath", "pdfName"}) {
                map.put(field, report == null ? "-" : report.get(field));
            }
            return map;
        });

        s.on("apiDeleteWaterReport", r -> {
            boolean removed = deleteReport(s, r.get("regionId"), r.get("waterCnt"));
            return BackendServer.result(removed, removed ? "보고서를 삭제하였습니다." : "생성된 보고서가 없습니다.");
        });
    }

    /** Records as the list clients read them, with their branch's name. */
    static List<Map<String, String>> listed(BackendServer s, List<Map<String, String>> records) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> record : records) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", record.get("id"));
            item.put("waterCnt", record.get("waterCnt"));
            item.put("workDT", record.get("workDT"));
            item.put("branchId", record.get("branchId"));
            item.put("branchName", s.find("waterBranch", "id", record.get("branchId")).get("branchName"));
            list.add(item);
        }
        return list;
    }

    /** The records of the region's branches for the round. */
    static List<Map<String, String>> records(BackendServer s, String regionId, String waterCnt) {
        List<Map<String, String>> records = new ArrayList<>();
        for (Map<String, String> branch : s.select("waterBranch", "regionId", regionId)) {
            for (Map<String, String> record : s.select("waterMst", "branchId", branch.get("id"))) {
                if (record.get("waterCnt").equals(waterCnt)) records.add(record);
            }
        }
        return records;
    }

    static Map<String, String> findReport(BackendServer s, String regionId, String waterCnt) {
        for (Map<String, String> report : s.select("waterReport", "regionId", regionId)) {
            if (report.get("waterCnt").equals(waterCnt)) return report;
        }
        return null;
    }

    /** Removes the report of the region and round and its file. */
    static boolean deleteReport(BackendServer s, String regionId, String waterCnt) throws IOException {
        Map<String, String> report = findReport(s, regionId, waterCnt);
        if (report == null) return false;
        s.table("waterReport").remove(report);
        Files.deleteIfExists(s.files.resolve(report.get("reportPath").substring("/files/".length()) + report.get("pdfName")));
        return true;
    }

    /** The folder of a photo set under webServerURL, with its slashes. */
    static String photoPath(String waterId, String photoCnt) {
        return "/files/water/" + waterId + "/" + photoCnt + "/";
    }

    /** A photo set: its folder and the names of its three slots, "-" where a slot is empty. */
    static Map<String, String> photoSet(BackendServer s, String waterId, String photoCnt) {
        Map<String, String> set = new LinkedHashMap<>();
        set.put("photoPath", photoPath(waterId, photoCnt));
        set.put("photoCnt", photoCnt);
        for (int no = 1; no <= 3; no++) {
            Map<String, String> photo = findPhoto(s, waterId, photoCnt, String.valueOf(no));
            set.put("photoName" + no, photo == null ? "-" : photo.get("photoName"));
            set.put("thumName" + no, photo == null ? "-" : photo.get("thumName"));
        }
        return set;
    }

    static Map<String, String> findPhoto(BackendServer s, String waterId, String photoCnt, String photoNo) {
        for (Map<String, String> photo : s.select("waterPhoto", "waterId", waterId)) {
            if (photo.get("photoCnt").equals(photoCnt) && photo.get("photoNo").equals(photoNo)) return photo;
        }
        return null;
    }

    static Map<String, String> removePhoto(BackendServer s, String waterId, String photoCnt, String photoNo) {
        Map<String, String> photo = findPhoto(s, waterId, photoCnt, photoNo);
        if (photo != null) s.table("waterPhoto").remove(photo);
        return photo;
    }

    /** The image scaled down to 160 pixels wide. */
    static BufferedImage thumbnail(BufferedImage image) {
        int width = 160, height = Math.max(1, image.getHeight() * width / image.getWidth());
        BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        thumb.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
        return thumb;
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
