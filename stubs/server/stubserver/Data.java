// Stand-in for the app's server (not served here): its data in memory, seeded from data.json beside it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of rows (maps of string values, lists of ids or of member rows), as data.json holds them.
 * Rows refer to each other by id: a doctor's hid/did/pid, a team's leader and members, a task's
 * createuser and target, a consultation's creator and members [{did, canyu, refuse}].
 */
public class Data {
    private Map<String, List<Map<String, Object>>> tables;
    private int nextId = 1;

    static Data load() {
        Data d = new Data();
        try (Reader r = new InputStreamReader(Data.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            d.tables = new Gson().fromJson(r, new TypeToken<Map<String, List<Map<String, Object>>>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/data.json not readable", e);
        }
        return d;
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            tables.put(name, t = new ArrayList<>());
        }
        return t;
    }

    /** The row of that id, or null. */
    public Map<String, Object> find(String table, String id) {
        return first(table, "id", id);
    }

    public Map<String, Object> first(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    /** A doctor or operator holding this token (one token per user: a new login replaces it). */
    Map<String, Object> userByToken(String token) {
        if (token.isEmpty()) {
            return null;
        }
        Map<String, Object> user = first("doctors", "token", token);
        return user != null ? user : first("operators", "token", token);
    }

    /** Adds a row with a new id made of prefix and a counter. */
    public Map<String, Object> insert(String table, String prefix) {
        Map<String, Object> row = new LinkedHashMap<>();
        String id;
        do {
            id = prefix + nextId++;
        } while (find(table, id) != null);
        row.put("id", id);
        table(table).add(row);
        return row;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A string value of a row, "" when absent. */
    public static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : v.toString();
    }

    public static int n(Map<String, Object> row, String key) {
        String v = s(row, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> list(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (v == null) {
            row.put(key, v = new ArrayList<T>());
        }
        return (List<T>) v;
    }

    /** A reply object holding these keys of the row (absent values as ""). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, s(row, k));
        }
        return out;
    }

    public String name(String table, String id) {
        return s(find(table, id), "name");
    }

    /** model.User: the doctor or operator with the names of its hospital, department and title. */
    Map<String, Object> user(Map<String, Object> u) {
        Map<String, Object> out = pick(u, "id", "token", "isauthenticate", "name", "sex", "email", "phone",
                "facepath", "hid", "did", "pid", "introduction", "certification", "workcard", "menzhen",
                "refuse", "kefu");
        out.put("hname", hospitalName(u));
        out.put("dname", departmentName(u));
        out.put("pname", name("posts", s(u, "pid")));
        Map<String, Object> team = teamOf(s(u, "id"));
        out.put("tname", s(team, "name"));
        out.put("tgroupid", s(team, "groupid"));
        return out;
    }

    /** A custom hospital or department name typed by the doctor stands where no id was picked. */
    String hospitalName(Map<String, Object> doctor) {
        String id = s(doctor, "hid");
        return id.isEmpty() ? s(doctor, "hospitalname") : name("hospitals", id);
    }

    String departmentName(Map<String, Object> doctor) {
        String id = s(doctor, "did");
        return id.isEmpty() ? s(doctor, "departmentname") : name("departments", id);
    }

    /** The fields every doctor row of a list shares: id, names, portrait, title, hospital and department. */
    Map<String, Object> doctorRow(Map<String, Object> d) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("did", s(d, "id"));
        out.put("dusername", s(d, "name"));
        out.put("dname", s(d, "name"));
        out.put("dfacepath", s(d, "facepath"));
        out.put("dpost", name("posts", s(d, "pid")));
        out.put("dhospital", hospitalName(d));
        out.put("ddeptment", departmentName(d));
        return out;
    }

    /** The first team that has the doctor among its members, or null. */
    Map<String, Object> teamOf(String doctorId) {
        for (Map<String, Object> team : table("teams")) {
            if (list(team, "members").contains(doctorId)) {
                return team;
            }
        }
        return null;
    }

    /** ui.team.model.TeamMember of a doctor. */
    Map<String, Object> teamMember(Map<String, Object> d) {
        Map<String, Object> out = pick(d, "id", "name", "introduction", "facepath", "menzhen");
        out.put("dname", departmentName(d));
        out.put("hname", hospitalName(d));
        out.put("job", name("posts", s(d, "pid")));
        out.put("agreenum", n(d, "agreenum"));
        out.put("backnum", n(d, "backnum"));
        out.put("shareurl", StubServer.url + "?share=doctor&id=" + s(d, "id"));
        return out;
    }
}
