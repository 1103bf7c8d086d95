// Stand-in for the app's server (not served here): areas, hospitals and departments to choose from, and the doctor's certification.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

class AuthCalls {
    static void register() {
        StubServer.on("sysAreasDControl/getSysAreasProvinceCity", true, AuthCalls::getSysAreasProvinceCity);
        StubServer.on("noTokenDControl/getDHospitalList", false, AuthCalls::getDHospitalList);
        StubServer.on("noTokenDControl/getDHospitalByCityList", false, AuthCalls::getDHospitalByCityList);
        StubServer.on("noTokenDControl/createDHospitalByCity", false, AuthCalls::createDHospitalByCity);
        StubServer.on("noTokenDControl/getDDepartmentByHospitalList", false, AuthCalls::getDDepartmentByHospitalList);
        StubServer.on("noTokenDControl/createDDepartmentByHospital", false, AuthCalls::createDDepartmentByHospital);
        StubServer.on("authenticationDControl/doctorAuthentication", true, AuthCalls::doctorAuthentication);
    }

    /** model.QueryCriteria: the provinces (areas) as citys [{name, members: its cities [{id, name}]}]. */
    static Object getSysAreasProvinceCity(StubServer.Req q) {
        List<Object> citys = new ArrayList<>();
        for (Map<String, Object> area : data.table("areas")) {
            Map<String, Object> province = new LinkedHashMap<>();
            province.put("name", s(area, "name"));
            province.put("members", Data.list(area, "cities"));
            citys.add(province);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("citys", citys);
        return out;
    }

    /** Hospitals whose name holds the text, a page of them. */
    static Object getDHospitalList(StubServer.Req q) {
        List<Object> hospitals = new ArrayList<>();
        for (Map<String, Object> h : data.table("hospitals")) {
            if (s(h, "name").contains(q.s("name"))) {
                hospitals.add(Data.pick(h, "id", "name"));
            }
        }
        return hospitals(q.page(hospitals));
    }

    /** Hospitals of a city (its id or name) or of a province (its name); all for "". */
    static Object getDHospitalByCityList(StubServer.Req q) {
        List<String> cities = cityNames(q.s("id"));
        List<Object> hospitals = new ArrayList<>();
        for (Map<String, Object> h : data.table("hospitals")) {
            if (q.s("id").isEmpty() || cities.contains(s(h, "city"))) {
                hospitals.add(Data.pick(h, "id", "name"));
            }
        }
        return hospitals(q.page(hospitals));
    }

    /** A hospital the doctor typed, in the city given (none when the id names no city). */
    static Object createDHospitalByCity(StubServer.Req q) {
        List<String> cities = cityNames(q.s("id"));
        Map<String, Object> h = insert("hospitals", "h", q.s("name"));
        h.put("city", cities.size() == 1 ? cities.get(0) : "");
        return Data.pick(h, "id", "name");
    }

    static Object getDDepartmentByHospitalList(StubServer.Req q) {
        List<Object> departments = new ArrayList<>();
        for (String id : Data.<String>list(hospital(q.s("id")), "departments")) {
            departments.add(Data.pick(data.find("departments", id), "id", "name"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("departments", departments);
        return out;
    }

    /** A department the doctor typed, added to the hospital's departments. */
    static Object createDDepartmentByHospital(StubServer.Req q) {
        Map<String, Object> h = hospital(q.s("id"));
        Map<String, Object> dp = insert("departments", "dp", q.s("name"));
        Data.<String>list(h, "departments").add(s(dp, "id"));
        return Data.pick(dp, "id", "name");
    }

    /** Files the doctor's data and papers; the doctor is then in review ("2") until checked. */
    static Object doctorAuthentication(StubServer.Req q) {
        if ("3".equals(s(q.user, "isauthenticate"))) {
            throw new StubServer.Refused("您已通过认证");
        }
        if (q.s("name").isEmpty() || q.s("certification").isEmpty() || q.s("workcard").isEmpty()) {
            throw new StubServer.Refused("认证资料不完整");
        }
        for (String key : new String[]{"name", "sex", "email", "hid", "did", "pid", "hospitalname", "departmentname",
                "certification", "workcard", "veriface", "signature"}) {
            q.user.put(key, q.s(key));
        }
        q.user.put("isauthenticate", "2");
        q.user.remove("refuse");
        return data.user(q.user);
    }

    private static Map<String, Object> hospitals(List<Object> page) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hospitals", page);
        return out;
    }

    private static Map<String, Object> hospital(String id) {
        Map<String, Object> h = data.find("hospitals", id);
        if (h == null) {
            throw new StubServer.Refused("医院不存在");
        }
        return h;
    }

    private static Map<String, Object> insert(String table, String prefix, String name) {
        if (name.trim().isEmpty()) {
            throw new StubServer.Refused("请填写名称");
        }
        Map<String, Object> row = data.insert(table, prefix);
        row.put("name", name.trim());
        return row;
    }

    /** The names of the cities an id or a name (with or without the locator's 市) stands for: a city, or all cities of a province. */
    private static List<String> cityNames(String idOrName) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> area : data.table("areas")) {
            boolean province = idOrName.equals(s(area, "id")) || idOrName.equals(s(area, "name"));
            for (Map<String, Object> city : Data.<Map<String, Object>>list(area, "cities")) {
                if (province || idOrName.equals(s(city, "id")) || idOrName.replaceFirst("市$", "").equals(s(city, "name"))) {
                    names.add(s(city, "name"));
                }
            }
        }
        return names;
    }
}
