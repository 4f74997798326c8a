/*
 * Registers the home endpoints on a Backend, each a lambda over the shared Db tables member,
 * record, device, medicalhistory and upload. Device uploads (xueyanotify_app, blooddemo_app) look
 * up the device by its number and store the reading under the owner's is_wglu member, which pseudo
 * makes on first use, until weitoguan moves the records to a real member. bp and ecg build each
 * record row and grade it, and the read routes answer from those rows. record refuses an unknown
 * id or a wrong kind with code 201.
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Raw;
import backend.Db.Row;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Home endpoints of the replacement backend: family members (table "member"; one pseudo member "未关联用户"
 * per user, is_wglu "1", holds the readings that devices upload until they are linked to a member), BP and ECG
 * readings (table "record", kind "1" BP / "2" ECG), the BP trend and report, the ECG report page, the disease
 * catalogue (table "medicalhistory") and the user's devices (table "device").
 */
class HomeApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] MEMBER_FIELDS = {"username", "tel", "sex", "age", "height", "weight", "province",
            "city", "county", "disease", "smoke", "wine", "other_disease"};
    private static final String[] HISTORY_FIELDS = {"id", "status", "testtime", "create_time", "high_press",
            "low_press", "heart_rate", "pjdmy", "level", "result", "heartdetail"};

    static void register(Backend b) {
        Db db = b.db;
        b.routePrefix("/upload/", call -> {
            Row img = db.byId("upload", call.path.replaceAll(".*/(\\d+)\\.\\w+$", "$1"));
            if (img == null) {
                throw new Fail(404, "图片不存在");
            }
            byte[] data = (byte[]) img.get("data");
            return new Raw(data.length > 1 && data[0] == (byte) 0xff ? "image/jpeg" : "image/png", data);
        });

        // members
        b.route("/api/index/index", call -> {
            String uid = call.need("uid");
            List<Row> out = new ArrayList<>();
            Row pseudo = null;
            for (Row m : db.where("member", "uid", uid)) {
                if ("1".equals(m.str("is_wglu"))) {
                    pseudo = m;
                } else {
                    out.add(m);
                }
            }
            if (pseudo != null) {
                out.add(pseudo);
            }
            return out;
        });
        b.route("/api/index/add", call -> {
            Row m = new Row().with("uid", call.need("uid")).with("is_wglu", "0");
            call.need("username");
            fill(db, m, call);
            return db.insert("member", m).str("id");
        });
        b.route("/api/Index/details", call -> member(db, call.need("uid"), call.need("id")));
        b.route("/api/Index/edit", call -> {
            fill(db, member(db, call.need("uid"), call.need("id")), call);
            return "修改成功";
        });
        b.route("/api/index/medicalhistory", call -> {
            List<Row> out = new ArrayList<>();
            for (Row r : db.table("medicalhistory")) {
                out.add(new Row().with("id", r.str("id")).with("name", r.str("name")).with("tag", 0));
            }
            return out;
        });

        // readings
        b.route("/api/index/addbp", call -> {
            Row m = memberById(db, call.need("uid"));
            bp(db, m, call.need("high_press"), call.need("low_press"), call.get("heart_rate", ""), call.get("pjdmy", ""));
            return "添加成功";
        });
        b.route("/api/index/addhr", call -> {
            Row m = memberById(db, call.need("uid"));
            return ecg(db, m, call.get("heart", ""), call.get("heart_rate", "")).str("id");
        });
        b.route("/api/Index/seehistory", call -> {
            String kind = call.get("status", "0");
            List<Row> rows = new ArrayList<>();
            for (Row r : db.where("record", "member_id", call.need("uid"))) {
                if ("0".equals(kind) || kind.equals(r.str("kind"))) {
                    rows.add(history(r));
                }
            }
            rows.sort(Comparator.comparing((Row r) -> r.str("create_time"))
                    .thenComparing(r -> Integer.parseInt(r.str("id"))).reversed());
            return rows;
        });
        b.route("/api/Index/seedetails", call -> history(record(db, call.need("id"), null)));
        b.route("/api/Newjie/delhistory", call -> {
            db.table("record").remove(record(db, call.need("id"), call.get("status")));
            return "删除成功";
        });
        b.route("/api/Index/weitoguan", call -> {
            Row m = memberById(db, call.need("users_family_id"));
            for (String id : call.need("id").split(",")) {
                record(db, id, call.get("status")).put("member_id", m.str("id"));
            }
            return "关联成功";
        });
        b.route("/api/index/seeblooddetails", call -> {
            Row clicked = db.byId("record", call.get("id"));
            LocalDate end = clicked == null ? LocalDate.now() : time(clicked).toLocalDate();
            int days = "3".equals(call.get("type")) ? 30 : "2".equals(call.get("type")) ? 7 : 1;
            LocalDateTime from = end.minusDays(days - 1).atStartOfDay();
            LocalDateTime to = end.plusDays(1).atStartOfDay();
            List<Row> rows = new ArrayList<>();
            for (Row r : db.where("record", "member_id", call.need("uid"))) {
                if ("1".equals(r.str("kind")) && !time(r).isBefore(from) && time(r).isBefore(to)) {
                    rows.add(r);
                }
            }
            if (rows.isEmpty()) {
                throw new Fail(202, "没有数据");
            }
            rows.sort(Comparator.comparing(HomeApi::time));
            String[][] cols = new String[4][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                cols[0][i] = rows.get(i).str("create_time");
                cols[1][i] = rows.get(i).str("high_press");
                cols[2][i] = rows.get(i).str("low_press");
                cols[3][i] = rows.get(i).str("pjdmy");
            }
            return new Row().with("create_time", cols[0]).with("high", cols[1]).with("low", cols[2]).with("pjdmy", cols[3]);
        });
        b.route("/api/test/blooddata", call -> {
            Row r = record(db, call.need("id"), "1");
            Row out = new Row();
            for (String k : new String[]{"id", "high_press", "low_press", "heart_rate", "pjdmy", "create_time"}) {
                out.put(k, r.str(k));
            }
            return out;
        });
        b.route("/api/Index/seeheaddetails", call -> {
            Row r = record(db, call.need("id"), "2");
            Row out = new Row();
            for (String k : new String[]{"id", "heart_rate", "create_time", "hname", "heart", "heartdetail"}) {
                out.put(k, r.str(k));
            }
            return out;
        });
        b.route("/api/test/heartdataai", call -> new Row().with("url",
                db.root() + "/h5_ecg/?id=" + record(db, call.need("id"), "2").str("id")));
        b.route("/h5_ecg", call -> {
            Row r = db.byId("record", call.get("id"));
            if (r == null || !"2".equals(r.str("kind"))) {
                return Raw.html("<html><body><p>报告不存在</p></body></html>");
            }
            return Raw.html("<html><head><meta charset=\"utf-8\"><title>心电分析报告</title></head><body>"
                    + "<h3>心电分析报告</h3><p>测量时间：" + r.str("create_time") + "</p><p>心率：" + r.str("heart_rate")
                    + " 次/分钟</p><p>采样点数：" + r.str("hname").split(",").length + "</p><p>分析结论："
                    + r.str("heartdetail") + "</p></body></html>");
        });
        b.route("/api/home/xueyanotify_app", call -> {
            Row dev = deviceByNumber(db, call.need("dev_id"));
            Matcher n = Pattern.compile("\\d+").matcher(call.need("value"));
            List<String> nums = new ArrayList<>();
            while (n.find()) {
                nums.add(n.group());
            }
            if (nums.size() == 1 && nums.get(0).length() == 9) {
                String v = nums.remove(0);
                nums.add(v.substring(0, 3));
                nums.add(v.substring(3, 6));
                nums.add(v.substring(6, 9));
            }
            if (nums.size() < 3) {
                throw new Fail(201, "数据格式错误");
            }
            int high = Integer.parseInt(nums.get(0));
            int low = Integer.parseInt(nums.get(1));
            bp(db, pseudo(db, dev.str("uid")), String.valueOf(high), String.valueOf(low),
                    String.valueOf(Integer.parseInt(nums.get(2))), String.valueOf(low + (high - low) / 3));
            return "上传成功";
        });
        b.route("/api/home/blooddemo_app", call -> {
            Row dev = deviceByNumber(db, call.need("dev_id"));
            ecg(db, pseudo(db, dev.str("uid")), call.need("value"), "");
            return "上传成功";
        });

        // devices
        b.route("/api/home/bang", call -> {
            String uid = call.need("uid");
            String number = call.need("ecg");
            Row other = db.first("device", "facility_number", number);
            String id = call.get("id", "");
            Row dev = id.isEmpty() ? new Row().with("uid", uid).with("name", "").with("family_id", "").with("time", "0")
                    : device(db, uid, id);
            if (other != null && other != dev) {
                throw new Fail(201, "该设备已被绑定");
            }
            dev.with("type", call.get("type", "1")).with("facility_number", number).with("facility_imei", call.get("imei", ""));
            if (id.isEmpty()) {
                db.insert("device", dev);
            }
            return "绑定成功";
        });
        b.route("/api/home/delete_equipment", call -> {
            db.table("device").remove(device(db, call.need("uid"), call.need("id")));
            return "删除成功";
        });
        b.route("/api/home/see", call -> {
            String uid = call.need("uid");
            String member = call.need("family_id");
            List<Row> bp = new ArrayList<>();
            List<Row> ecg = new ArrayList<>();
            for (Row d : db.where("device", "uid", uid)) {
                if (member.equals(d.str("family_id"))) {
                    Row item = new Row().with("id", d.str("id")).with("facility_number", d.str("facility_number"))
                            .with("facility_imei", d.str("facility_imei")).with("name", d.str("name"));
                    ("2".equals(d.str("type")) ? ecg : bp).add(item);
                }
            }
            return new Row().with("list1", bp).with("list2", ecg);
        });
        b.route("/api/home/save_time", call -> {
            Row dev = deviceByNumber(db, call.need("dev_id"));
            if (!dev.str("uid").equals(call.need("uid"))) {
                throw new Fail(201, "设备不存在");
            }
            dev.put("time", call.need("time"));
            return "设置成功";
        });
        b.route("/api/Newbang/see", call -> {
            Row out = new Row().with("bpmonitor", "0").with("bpimei", "0").with("ecg", "0").with("ecgimei", "0");
            for (Row d : db.where("device", "uid", call.need("uid"))) {
                String k = "2".equals(d.str("type")) ? "ecg" : "bpmonitor";
                if ("0".equals(out.str(k))) {
                    out.with(k, d.str("facility_number")).with("2".equals(d.str("type")) ? "ecgimei" : "bpimei", d.str("facility_imei"));
                }
            }
            return out;
        });
        b.route("/api/Newbang/bang", call -> {
            String uid = call.need("uid");
            String[][] kinds = {{"1", call.get("bpmonitor", "")}, {"2", call.get("ecg", "")}};
            for (String[] k : kinds) {
                if (k[1].isEmpty()) {
                    continue;
                }
                Row dev = db.first("device", "facility_number", k[1]);
                if (dev != null && !uid.equals(dev.str("uid"))) {
                    throw new Fail(201, "该设备已被绑定");
                }
                if (dev == null) {
                    dev = db.insert("device", new Row().with("uid", uid).with("type", k[0]).with("facility_number", k[1])
                            .with("name", "").with("family_id", "").with("time", "0"));
                }
                dev.put("facility_imei", call.get("imei", ""));
            }
            return "绑定成功";
        });
    }

    /** Copies the member fields the call carries; a base64 picture is stored and served under /upload/. */
    private static void fill(Db db, Row m, Backend.Call call) throws Fail {
        for (String k : MEMBER_FIELDS) {
            if (call.get(k) != null) {
                m.put(k, call.get(k));
            }
        }
        String image = call.get("userimage", "");
        if (!image.isEmpty()) {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw new Fail(201, "头像格式错误");
            }
            Row img = db.insert("upload", new Row().with("data", data));
            m.put("userimage", db.root() + "/upload/" + img.str("id") + ".png");
        } else if (m.get("userimage") == null) {
            m.put("userimage", db.root() + "/img/member.png");
        }
    }

    static Row member(Db db, String uid, String id) throws Fail {
        Row m = memberById(db, id);
        if (!uid.equals(m.str("uid"))) {
            throw new Fail(201, "成员不存在");
        }
        return m;
    }

    private static Row memberById(Db db, String id) throws Fail {
        return db.need("member", id, "成员不存在");
    }

    /** The user's "未关联用户", made when a device first uploads a reading. */
    private static Row pseudo(Db db, String uid) {
        for (Row m : db.where("member", "uid", uid)) {
            if ("1".equals(m.str("is_wglu"))) {
                return m;
            }
        }
        return db.insert("member", new Row().with("uid", uid).with("username", "未关联用户").with("is_wglu", "1")
                .with("userimage", db.root() + "/img/wglu.png"));
    }

    /** A record by id, of kind "1"/"2" unless kind is null or empty. */
    private static Row record(Db db, String id, String kind) throws Fail {
        Row r = db.byId("record", id);
        if (r == null || kind != null && !kind.isEmpty() && !kind.equals(r.str("kind"))) {
            throw new Fail(201, "记录不存在");
        }
        return r;
    }

    private static Row history(Row r) {
        Row out = new Row();
        for (String k : HISTORY_FIELDS) {
            out.put(k, r.str(k));
        }
        return out;
    }

    private static LocalDateTime time(Row r) {
        return LocalDateTime.parse(r.str("create_time"), TIME);
    }

    /** Stores a BP reading, graded by the Chinese hypertension guideline. */
    private static Row bp(Db db, Row member, String high, String low, String rate, String pjdmy) throws Fail {
        int h;
        int l;
        try {
            h = Integer.parseInt(high);
            l = Integer.parseInt(low);
        } catch (NumberFormatException e) {
            throw new Fail(201, "血压数值错误");
        }
        String level;
        String result;
        if (h >= 180 || l >= 110) {
            level = "重度高血压";
            result = "血压很高，请尽快就医。";
        } else if (h >= 160 || l >= 100) {
            level = "中度高血压";
            result = "血压偏高，请遵医嘱服药并复查。";
        } else if (h >= 140 || l >= 90) {
            level = "轻度高血压";
            result = "血压略高，请低盐饮食、规律作息，并定期测量。";
        } else if (h < 90 || l < 60) {
            level = "低血压";
            result = "血压偏低，如有头晕乏力请就医。";
        } else if (h >= 120 || l >= 80) {
            level = "正常高值";
            result = "血压在正常范围的高值，请保持健康的生活方式。";
        } else {
            level = "理想血压";
            result = "血压理想，请继续保持。";
        }
        String now = LocalDateTime.now().format(TIME);
        boolean normal = h < 140 && l < 90 && h >= 90 && l >= 60;
        return db.insert("record", new Row().with("member_id", member.str("id")).with("kind", "1")
                .with("high_press", high).with("low_press", low).with("heart_rate", rate).with("pjdmy", pjdmy)
                .with("status", normal ? "1" : "2").with("level", level).with("result", result).with("heartdetail", "")
                .with("testtime", now).with("create_time", now));
    }

    /**
     * Stores an ECG recording. samples: hex with two digits a sample, or numbers between other characters; the rate, unless given, is
     * counted from the mean R-R interval at 250 samples a second.
     */
    private static Row ecg(Db db, Row member, String samples, String rate) throws Fail {
        List<Integer> v = new ArrayList<>();
        if (samples.matches("[0-9A-Fa-f]+") && samples.length() % 2 == 0) {
            for (int i = 0; i + 1 < samples.length(); i += 2) {
                v.add(Integer.parseInt(samples.substring(i, i + 2), 16));
            }
        } else {
            Matcher n = Pattern.compile("\\d+").matcher(samples);
            while (n.find()) {
                v.add(Math.min(255, Integer.parseInt(n.group())));
            }
        }
        if (rate.isEmpty()) {
            int max = 0;
            int min = 255;
            for (int x : v) {
                max = Math.max(max, x);
                min = Math.min(min, x);
            }
            int beats = 0;
            int first = -1;
            int last = -1000;
            double threshold = min + (max - min) * 0.7;
            for (int i = 0; i < v.size(); i++) {
                if (v.get(i) >= threshold && (i == 0 || v.get(i - 1) < threshold) && i - last > 60) {
                    beats++;
                    first = first < 0 ? i : first;
                    last = i;
                }
            }
            rate = beats < 2 ? "0" : String.valueOf(Math.round((beats - 1) * 60 * 250.0 / (last - first)));
        }
        int hr;
        try {
            hr = Integer.parseInt(rate);
        } catch (NumberFormatException e) {
            throw new Fail(201, "心率数值错误");
        }
        String detail = hr >= 55 && hr <= 100 ? "窦性心律，心率正常" : hr > 100 ? "窦性心动过速" : "窦性心动过缓";
        StringBuilder hname = new StringBuilder();
        for (int x : v) {
            hname.append(hname.length() == 0 ? "" : ",").append(x);
        }
        String now = LocalDateTime.now().format(TIME);
        return db.insert("record", new Row().with("member_id", member.str("id")).with("kind", "2")
                .with("high_press", "").with("low_press", "").with("heart_rate", rate).with("pjdmy", "")
                .with("status", hr >= 55 && hr <= 100 ? "1" : "2").with("level", "").with("result", "")
                .with("heartdetail", detail).with("hname", hname.toString()).with("heart", samples)
                .with("testtime", now).with("create_time", now));
    }

    private static Row device(Db db, String uid, String id) throws Fail {
        Row d = db.byId("device", id);
        if (d == null || !uid.equals(d.str("uid"))) {
            throw new Fail(201, "设备不存在");
        }
        return d;
    }

    private static Row deviceByNumber(Db db, String number) throws Fail {
        Row d = db.first("device", "facility_number", number);
        if (d == null) {
            throw new Fail(201, "设备未绑定");
        }
        return d;
    }
}
