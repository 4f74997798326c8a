package backend;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's state: named tables of records (field name to value), seeded from data.json. Records are
 * sent to the app as they are, so their keys are the app's bean field names. Ids are numbered per table.
 */
public class Db {

    public static class Row extends LinkedHashMap<String, Object> {
        public String str(String key) {
            Object v = get(key);
            return v == null ? null : v instanceof Double && (Double) v == Math.floor((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    private final Map<String, List<Row>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextId = new LinkedHashMap<>();
    private String root = "";

    Db(File data) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        Map<String, List<Row>> seed = Backend.GSON.fromJson(text, new TypeToken<Map<String, List<Row>>>() {
        }.getType());
        for (Map.Entry<String, List<Row>> e : seed.entrySet()) {
            for (Row row : e.getValue()) {
                insert(e.getKey(), row);
            }
        }
    }

    /** The seed writes {host} in its URLs; they are served by this backend. */
    void setRoot(String root) {
        this.root = root;
        for (List<Row> rows : tables.values()) {
            for (Row row : rows) {
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (e.getValue() instanceof String) {
                        e.setValue(((String) e.getValue()).replace("{host}", root));
                    }
                }
            }
        }
    }

    public String root() {
        return root;
    }

    public List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds row, giving it the next id of its table unless it has one. */
    public Row insert(String table, Row row) {
        int next = nextId.getOrDefault(table, 1);
        String id = row.str("id");
        if (id == null) {
            id = String.valueOf(next);
            row.put("id", id);
        } else {
            row.put("id", id);
            try {
                next = Math.max(next, Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
            }
        }
        nextId.put(table, next + 1);
        table(table).add(row);
        return row;
    }

    /** Rows whose field equals value (compared as text). */
    public List<Row> where(String table, String field, String value) {
        List<Row> out = new ArrayList<>();
        for (Row row : table(table)) {
            if (value != null && value.equals(row.str(field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals value, or null. */
    public Row first(String table, String field, String value) {
        List<Row> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Row byId(String table, String id) {
        return first(table, "id", id);
    }

    /** The row with this id, or a refusal saying msg. */
    public Row need(String table, String id, String msg) throws Backend.Fail {
        Row row = byId(table, id);
        if (row == null) {
            throw new Backend.Fail(201, msg);
        }
        return row;
    }
}
