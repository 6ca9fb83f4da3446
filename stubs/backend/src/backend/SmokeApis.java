package backend;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the smoke survey's endpoints. Tables: smokeBP (businesses of a
 * company, divCode = companyId), smokeRegion (regions of a business), smokeMst (the survey records
 * of a region), smokePhoto (a record's installation photos, photoGubun "1", photoNo "1"/"2", and
 * smoke points, photoGubun "2"; photoType "1" is a point's photo, "2" its background), smokeReport
 * (a region's report files) and the seed table smokeCode (division codes under "00000", check codes
 * under their division). A record's photos lie in files/smoke/(id)/, its photoPath; a region's
 * reports in files/smoke/report/(regionId)/.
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

        s.on("apiGetSmokeList", r -> {
            Map<String, String> region = s.find("smokeRegion", "id", r.get("regionId"));
            List<Map<String, String>> list = rows(s.select("smokeMst", "regionId", r.get("regionId")));
            for (Map<String, String> row : list) row.put("regionName", region == null ? "" : region.get("regionName"));
            return list;
        });

        s.on("apiGetSmokeMst", r -> {
            Map<String, String> mst = s.find("smokeMst", "id", r.get("id"));
            if (mst == null) return null;
            Map<String, Object> map = BackendServer.result(true, "정상적으로 처리하였습니다.");
            map.putAll(mst);
            return map;
        });

        // Id "0" registers a new record; the answer's reason is the record's id.
        s.on("apiRegSmokeMst", r -> {
            if (s.find("smokeRegion", "id", r.get("regionId")) == null) {
                return BackendServer.result(false, "처리분구를 선택하세요");
            }
            if (r.get("idNo").trim().isEmpty()) return BackendServer.result(false, "ID_NO를 입력하세요");
            Map<String, String> mst;
            if (r.get("id").equals("0")) {
                String id = s.newId();
                mst = s.insert("smokeMst", "id", id, "photoPath", "/files/smoke/" + id + "/");
            } else {
                mst = s.find("smokeMst", "id", r.get("id"));
                if (mst == null) return BackendServer.result(false, "등록되지 않은 송연정보입니다.");
            }
            for (String field : new String[]{"idNo", "checkLength", "workDT", "manholeNo", "manholeAddr", "regionId"}) {
                mst.put(field, r.get(field));
            }
            return BackendServer.result(true, mst.get("id"));
        });

        s.on("apiGetSmokePhotoNo", r -> BackendServer.result(true, s.newId()));

        s.on("apiGetSmokeDivList", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> code : s.select("smokeCode", "parent", r.get("divCode"))) {
                Map<String, String> item = new LinkedHashMap<>(code);
                item.remove("parent");
                list.add(item);
            }
            return list;
        });

        // "0" as photoNo lists all the photos of that kind.
        s.on("apiGetSmokePhotoList", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> photo : s.select("smokePhoto", "smokeId", r.get("smokeId"))) {
                if (photo.get("photoGubun").equals(r.get("photoGubun"))
                        && (r.get("photoNo").equals("0") || photo.get("photoNo").equals(r.get("photoNo")))) {
                    Map<String, String> item = new LinkedHashMap<>(photo);
                    item.remove("smokeId");
                    list.add(item);
                }
            }
            return list;
        });

        // Multipart: smokeId, photoGubun, photoNo, photoType and the image; a thumbnail is made.
        s.on("apiRegSmokePhoto", r -> {
            Map<String, String> mst = s.find("smokeMst", "id", r.get("smokeId"));
            if (mst == null) return BackendServer.result(false, "송연정보를 먼저 저장하세요");
            if (r.file == null || r.file.length == 0) return BackendServer.result(false, "사진 파일이 없습니다.");
            Map<String, String> photo = photo(s, r);
            String name = r.get("photoGubun") + "_" + r.get("photoNo") + "_" + r.get("photoType") + ".jpg";
            Path folder = Files.createDirectories(s.files.resolve("smoke").resolve(mst.get("id")));
            Files.write(folder.resolve(name), r.file);
            Files.write(folder.resolve("thumb_" + name), thumbnail(r.file));
            boolean background = r.get("photoType").equals("2");
            photo.put(background ? "backPhotoName" : "photoName", name);
            photo.put(background ? "backThumName" : "thumName", "thumb_" + name);
            return BackendServer.result(true, "사진이 저장되었습니다.");
        });

        s.on("apiRegSmokePhotoDesc", r -> {
            if (s.find("smokeMst", "id", r.get("smokeId")) == null) return BackendServer.result(false, "송연정보를 먼저 저장하세요");
            if (r.get("photoNo").isEmpty()) return BackendServer.result(false, "송연 지점 번호가 없습니다.");
            Map<String, String> photo = photo(s, r);
            for (String field : new String[]{"divCode", "chkCode", "address1", "address2", "drainageName", "longitude", "latitude"}) {
                photo.put(field, r.get(field).isEmpty() ? "-" : r.get(field));
            }
            Map<String, String> chk = s.find("smokeCode", "codeId", r.get("chkCode"));
            photo.put("chkName", chk == null ? "-" : chk.get("codeName"));
            return BackendServer.result(true, "송연 지점이 저장되었습니다.");
        });

        // A record goes with its photos.
        s.on("apiDeleteSmokeMst", r -> {
            Map<String, String> mst = s.find("smokeMst", "id", r.get("id"));
            if (mst == null) return BackendServer.result(false, "등록되지 않은 송연정보입니다.");
            s.table("smokeMst").remove(mst);
            for (Map<String, String> photo : s.select("smokePhoto", "smokeId", mst.get("id"))) {
                s.table("smokePhoto").remove(photo);
                deleteFiles(s, photo);
            }
            return BackendServer.result(true, "삭제되었습니다.");
        });

        // "-" names: that report is not made.
        s.on("apiGetSmokeReport", r -> {
            Map<String, String> report = s.find("smokeReport", "regionId", r.get("regionId"));
            Map<String, Object> map = BackendServer.result(true, "정상적으로 처리하였습니다.");
            for (String field : new String[]{"reportDT", "reportPath", "pdfName", "csvName"}) {
                map.put(field, report == null ? "-" : report.get(field));
            }
            map.put("regionId", r.get("regionId"));
            return map;
        });

        // The region's records as a table, written as PDF or CSV.
        s.on("apiMakeSmokeReport", r -> {
            Map<String, String> region = s.find("smokeRegion", "id", r.get("regionId"));
            if (region == null) return BackendServer.result(false, "처리분구를 선택 하세요");
            List<Map<String, String>> records = s.select("smokeMst", "regionId", region.get("id"));
            if (records.isEmpty()) return BackendServer.result(false, "보고서를 만들 송연정보가 없습니다.");
            List<String> header = List.of("ID_NO", "조사연장(m)", "조사일자", "맨홀번호", "맨홀주소", "송연지점");
            List<List<String>> rows = new ArrayList<>();
            for (Map<String, String> mst : records) {
                int points = 0;
                for (Map<String, String> photo : s.select("smokePhoto", "smokeId", mst.get("id"))) {
                    if (photo.get("photoGubun").equals("2")) points++;
                }
                rows.add(List.of(mst.get("idNo"), mst.get("checkLength"), mst.get("workDT"), mst.get("manholeNo"),
                        mst.get("manholeAddr"), String.valueOf(points)));
            }
            Map<String, String> report = s.find("smokeReport", "regionId", region.get("id"));
            if (report == null) {
                report = s.insert("smokeReport", "regionId", region.get("id"), "reportPath",
                        "/files/smoke/report/" + region.get("id") + "/", "pdfName", "-", "csvName", "-");
            }
            Path folder = s.files.resolve("smoke").resolve("report").resolve(region.get("id"));
            Map<String, String> bp = s.find("smokeBP", "id", region.get("bpId"));
            String title = r.get("companyName") + " 송연조사 " + (bp == null ? "" : bp.get("bmName")) + " " + region.get("regionName");
            if (r.get("reportType").equals("CSV")) {
                Reports.csv(folder.resolve("smoke_report.csv"), header, rows);
                report.put("csvName", "smoke_report.csv");
            } else {
                Reports.pdf(folder.resolve("smoke_report.pdf"), title, header, rows);
                report.put("pdfName", "smoke_report.pdf");
            }
            report.put("reportDT", BackendServer.today("yyyyMMddHHmmss"));
            return BackendServer.result(true, r.get("reportType") + " 보고서가 생성되었습니다.");
        });

        s.on("apiDeleteSmokeReport", r -> {
            Map<String, String> report = s.find("smokeReport", "regionId", r.get("regionId"));
            if (report == null) return BackendServer.result(false, "생성된 보고서가 없습니다.");
            s.table("smokeReport").remove(report);
            Path folder = s.files.resolve("smoke").resolve("report").resolve(r.get("regionId"));
            Files.deleteIfExists(folder.resolve("smoke_report.pdf"));
            Files.deleteIfExists(folder.resolve("smoke_report.csv"));
            return BackendServer.result(true, "보고서가 삭제되었습니다.");
        });

        s.on("apiDeleteSmokePhoto", r -> {
            Map<String, String> photo = findPhoto(s, r);
            if (photo == null) return BackendServer.result(false, "등록되지 않은 사진입니다.");
            s.table("smokePhoto").remove(photo);
            deleteFiles(s, photo);
            return BackendServer.result(true, "삭제되었습니다.");
        });
    }

    static Map<String, String> findPhoto(BackendServer s, BackendServer.Request r) {
        for (Map<String, String> photo : s.select("smokePhoto", "smokeId", r.get("smokeId"))) {
            if (photo.get("photoGubun").equals(r.get("photoGubun")) && photo.get("photoNo").equals(r.get("photoNo"))) {
                return photo;
            }
        }
        return null;
    }

    /** The photo row of (smokeId, photoGubun, photoNo), made with "-" values when it is new. */
    static Map<String, String> photo(BackendServer s, BackendServer.Request r) {
        Map<String, String> photo = findPhoto(s, r);
        if (photo != null) return photo;
        photo = s.insert("smokePhoto", "smokeId", r.get("smokeId"), "photoGubun", r.get("photoGubun"),
                "photoNo", r.get("photoNo"));
        for (String field : new String[]{"photoName", "thumName", "backPhotoName", "backThumName", "divCode",
                "chkCode", "chkName", "address1", "address2", "drainageName", "longitude", "latitude"}) {
            photo.put(field, "-");
        }
        return photo;
    }

    static void deleteFiles(BackendServer s, Map<String, String> photo) throws IOException {
        Path folder = s.files.resolve("smoke").resolve(photo.get("smokeId"));
        for (String field : new String[]{"photoName", "thumName", "backPhotoName", "backThumName"}) {
            if (!photo.get(field).equals("-")) Files.deleteIfExists(folder.resolve(photo.get(field)));
        }
    }

    /** A 160 pixel wide JPEG of the image; bytes that are no image ImageIO reads stay as they are. */
    static byte[] thumbnail(byte[] image) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
        if (source == null) return image;
        int width = 160, height = Math.max(1, source.getHeight() * width / source.getWidth());
        BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "jpg", out);
        return out.toByteArray();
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
