package backend;

import backend.Backend.Raw;
import backend.Db.Row;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the OneNet IoT platform (api.heclouds.com), mounted at /onenet; no rebuilt service. A run
 * plays the device: POST /onenet/devices {"title","imei"[,"id"]} registers one (data {device_id}), and
 * POST /onenet/devices/{id}/datapoints {"datastreams":[{"id":"3200_0_5750","datapoints":[{"value":"120080072"}]}]}
 * stores its datapoints (table "onenet_point"; "at" defaults to now). The app's queries are answered from them
 * with {errno,error,data}: devices/datapoints?devIds=, devices/getbyimei?imei= (online = a datapoint in the last
 * 300 s) and devices/{id}/datapoints?datastream_id=&limit= (newest first). nbiot/execute commands are recorded
 * in table "onenet_command". errno 0 ok; "no data": 3 for an unknown device id, 1 for an unknown IMEI;
 * 2 for a missing parameter.
 */
class OneNetStandIn {

    private static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * None of these routes reads or checks an api-key header; the OneNet platform itself refuses
     * requests that lack a valid api-key.
     */
    static void register(Backend b) {
        Db db = b.db;
        b.route("/onenet/devices/datapoints", call -> {
            String ids = call.get("devIds", "");
            if (ids.isEmpty()) {
                return reply(2, "devIds required", null);
            }
            List<Row> devices = new ArrayList<>();
            for (String id : ids.split(",")) {
                if (db.byId("onenet_device", id) == null) {
                    continue;
                }
                List<Row> streams = new ArrayList<>();
                for (String stream : streams(db, id)) {
                    Row p = points(db, id, stream).get(0);
                    streams.add(new Row().with("id", stream).with("at", p.str("at")).with("value", p.str("value")));
                }
                devices.add(new Row().with("id", id).with("title", db.byId("onenet_device", id).str("title"))
                        .with("datastreams", streams));
            }
            return devices.isEmpty() ? reply(3, "device not exist", null) : reply(0, "succ", new Row().with("devices", devices));
        });
        b.route("/onenet/devices/getbyimei", call -> {
            String imei = call.get("imei", "");
            if (imei.isEmpty()) {
                return reply(2, "imei required", null);
            }
            Row dev = db.first("onenet_device", "imei", imei);
            if (dev == null) {
                return reply(1, "device not exist", null);
            }
            boolean online = false;
            for (Row p : db.where("onenet_point", "device_id", dev.str("id"))) {
                online |= LocalDateTime.parse(p.str("at"), AT).isAfter(LocalDateTime.now().minusSeconds(300));
            }
            return reply(0, "succ", new Row().with("id", dev.str("id")).with("online", online));
        });
        b.route("/onenet/nbiot/execute", call -> {
            Row dev = db.first("onenet_device", "imei", call.get("imei", ""));
            db.insert("onenet_command", new Row().with("imei", call.get("imei")).with("obj_id", call.get("obj_id"))
                    .with("obj_inst_id", call.get("obj_inst_id")).with("res_id", call.get("res_id"))
                    .with("args", call.get("args")).with("at", LocalDateTime.now().format(AT)));
            return dev == null ? reply(3, "device not exist", null) : reply(0, "succ", null);
        });
        b.routePrefix("/onenet/devices", call -> {
            String[] parts = call.path.replaceFirst("^/onenet/devices/?", "").split("/");
            if (parts[0].isEmpty()) {
                if (call.get("imei", "").isEmpty()) {
                    return reply(2, "imei required", null);
                }
                Row dev = new Row().with("title", call.get("title", "")).with("imei", call.get("imei"));
                if (!call.get("id", "").isEmpty()) {
                    dev.put("id", call.get("id"));
                }
                return reply(0, "succ", new Row().with("device_id", db.insert("onenet_device", dev).str("id")));
            }
            String id = parts[0];
            if (db.byId("onenet_device", id) == null) {
                return reply(3, "device not exist", null);
            }
            if (call.get("datastreams") != null) {
                for (JsonElement s : new JsonParser().parse(call.get("datastreams")).getAsJsonArray()) {
                    JsonObject stream = s.getAsJsonObject();
                    for (JsonElement pe : stream.getAsJsonArray("datapoints")) {
                        JsonObject p = pe.getAsJsonObject();
                        db.insert("onenet_point", new Row().with("device_id", id).with("stream", stream.get("id").getAsString())
                                .with("at", p.has("at") ? p.get("at").getAsString() : LocalDateTime.now().format(AT))
                                .with("value", p.get("value").getAsString()));
                    }
                }
                return reply(0, "succ", null);
            }
            List<Row> streams = new ArrayList<>();
            String only = call.get("datastream_id", "");
            int limit = Integer.parseInt(call.get("limit", "100"));
            for (String stream : streams(db, id)) {
                if (only.isEmpty() || only.equals(stream)) {
                    List<Row> points = points(db, id, stream);
                    List<Row> out = new ArrayList<>();
                    for (Row p : points.subList(0, Math.min(limit, points.size()))) {
                        out.add(new Row().with("at", p.str("at")).with("value", p.str("value")));
                    }
                    streams.add(new Row().with("id", stream).with("datapoints", out));
                }
            }
            return reply(0, "succ", new Row().with("count", streams.size()).with("datastreams", streams));
        });
    }

    private static Raw reply(int errno, String error, Object data) {
        return Raw.json(new Row().with("errno", errno).with("error", error).with("data", data));
    }

    /** The device's stream ids, in the order they first got a datapoint. */
    private static List<String> streams(Db db, String device) {
        List<String> out = new ArrayList<>();
        for (Row p : db.where("onenet_point", "device_id", device)) {
            if (!out.contains(p.str("stream"))) {
                out.add(p.str("stream"));
            }
        }
        return out;
    }

    /** The stream's datapoints, newest first. */
    private static List<Row> points(Db db, String device, String stream) {
        List<Row> out = new ArrayList<>();
        for (Row p : db.where("onenet_point", "device_id", device)) {
            if (stream.equals(p.str("stream"))) {
                out.add(0, p);
            }
        }
        out.sort((x, y) -> y.str("at").compareTo(x.str("at")));
        return out;
    }
}
