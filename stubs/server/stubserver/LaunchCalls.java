// Stand-in for the app's server (not served here): launching and modifying consultations, their experts and the patients' paid records.
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

/**
 * A launch creates a draft (status "5") holding its chosen experts in picks; the second step
 * launches it (status "1"), the picks becoming members who have not yet answered (canyu "D").
 * The platform's customer-service doctors (kefu "Y") are picked into every draft another doctor
 * creates, and join at once. Experts added to a launched consultation wait in picks until the
 * creator confirms them.
 */
class LaunchCalls {
    static void register() {
        StubServer.on("doctorHuizhenControl/customerPaidCaseList", true, LaunchCalls::customerPaidCaseList);
        StubServer.on("doctorHuizhenControl/huizhenDetail", true, q -> record(q, q.s("id")));
        StubServer.on("doctorHuizhenControl/createHuizhen", true, LaunchCalls::createHuizhen);
        StubServer.on("doctorHuizhenControl/deleteHuizhen", true, LaunchCalls::deleteHuizhen);
        StubServer.on("doctorHuizhenControl/search", true, LaunchCalls::search);
        StubServer.on("doctorHuizhenControl/getMdtMembers", true, q -> {
            Map<String, Object> c = own(q);
            return peoples(draft(c) ? Data.<String>list(c, "picks") : memberIds(c), "1");
        });
        StubServer.on("doctorHuizhenControl/huizhenPeopleAdd", true, LaunchCalls::huizhenPeopleAdd);
        StubServer.on("doctorHuizhenControl/createHuizhenSecond", true, LaunchCalls::createHuizhenSecond);
        StubServer.on("doctorHuizhenControl/updateHuizhenSecond", true, LaunchCalls::updateHuizhenSecond);
        StubServer.on("doctorHuizhenControl/getMdtUpdateYaoQingMembers", true, q -> peoples(memberIds(own(q)), "2"));
        StubServer.on("doctorHuizhenControl/getMdtUpdateMembers", true, q -> peoples(Data.<String>list(own(q), "picks"), "1"));
        StubServer.on("doctorHuizhenControl/huizhenPeopleUpdate", true, LaunchCalls::huizhenPeopleUpdate);
        StubServer.on("doctorHuizhenControl/huizhenPeopleUpdateYaoqing", true, LaunchCalls::huizhenPeopleUpdateYaoqing);
    }

    /** The paid cases the doctor may consult on: its own, or all of them for customer service. */
    static Object customerPaidCaseList(StubServer.Req q) {
        List<Object> cases = new ArrayList<>();
        for (Map<String, Object> r : data.table("records")) {
            if (kefu(q.user) || s(r, "owner").equals(q.userId())) {
                cases.add(record(q, s(r, "mdtid")));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paidcases", cases);
        return out;
    }

    /** model.MedicalRecord of the case with that mdtid. */
    static Map<String, Object> record(StubServer.Req q, String mdtid) {
        Map<String, Object> r = data.first("records", "mdtid", mdtid);
        if (r == null || !kefu(q.user) && !s(r, "owner").equals(q.userId())) {
            throw new StubServer.Refused("病历不存在");
        }
        return Data.pick(r, "id", "mdtid", "topic", "name", "sex", "age", "phone", "zhengzhuang", "ismarry", "hun",
                "jiazu", "jiwang", "zhiliao", "yaowu", "ywimages", "blimages", "isoften", "url", "shareurl");
    }

    /** Creates a draft (from the case whose mdtid is id, if any), or rewrites the doctor's own draft id. */
    static Object createHuizhen(StubServer.Req q) {
        Map<String, Object> c = data.find("consultations", q.s("id"));
        if (c == null || !s(c, "creator").equals(q.userId()) || !draft(c)) {
            c = data.insert("consultations", "m");
            c.put("creator", q.userId());
            c.put("issystem", kefu(q.user) ? "1" : "0");
            c.put("status", "5");
            c.put("starttime", Data.now());
            c.put("members", new ArrayList<>());
            List<String> picks = Data.list(c, "picks");
            for (Map<String, Object> d : data.table("doctors")) {
                if (kefu(d) && !kefu(q.user)) {
                    picks.add(s(d, "id"));
                }
            }
        }
        c.put("topic", q.s("topic"));
        c.put("name", q.s("name"));
        c.put("sex", q.s("sex"));
        c.put("age", q.s("age"));
        c.put("zhengzhuang", q.s("zhengzhuang"));
        c.put("images", q.s("blimages"));
        return Data.pick(c, "id");
    }

    /** An abandoned draft is removed; a launched consultation stays. */
    static Object deleteHuizhen(StubServer.Req q) {
        Map<String, Object> c = own(q);
        if (!draft(c)) {
            throw new StubServer.Refused("会诊已发起，不能删除");
        }
        data.table("consultations").remove(c);
        return null;
    }

    /** Doctors whose name, or whose team's name, holds the keyword. */
    static Object search(StubServer.Req q) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> d : data.table("doctors")) {
            Map<String, Object> team = data.teamOf(s(d, "id"));
            if (s(d, "name").contains(q.s("keyword")) || team != null && s(team, "name").contains(q.s("keyword"))) {
                ids.add(s(d, "id"));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doctors", peoples(ids, "0").get("peoples"));
        return out;
    }

    /** The draft's experts become those sent (the creator aside). */
    static Object huizhenPeopleAdd(StubServer.Req q) {
        Map<String, Object> c = own(q);
        if (!draft(c)) {
            throw new StubServer.Refused("会诊已发起");
        }
        Data.<String>list(c, "picks").clear();
        addPicks(c, q);
        return null;
    }

    /** Launches the draft at the time given: its experts are invited and its chat group opens. */
    static Object createHuizhenSecond(StubServer.Req q) {
        Map<String, Object> c = own(q);
        if (!draft(c)) {
            throw new StubServer.Refused("会诊已发起");
        }
        List<String> picks = Data.list(c, "picks");
        if (picks.isEmpty()) {
            throw new StubServer.Refused("请先选择参与会诊的医生");
        }
        invite(c, picks, false);
        c.put("status", "1");
        c.put("huizhentime", q.s("huizhentime"));
        c.put("jinru", q.s("isjinru"));
        c.put("mdtgroupid", "g-" + s(c, "id"));
        c.put("starttime", Data.now());
        return Data.pick(c, "id");
    }

    /** The creator rewrites the consultation's content, time and entry flag. */
    static Object updateHuizhenSecond(StubServer.Req q) {
        Map<String, Object> c = own(q);
        for (String key : new String[]{"topic", "name", "sex", "age", "zhengzhuang", "huizhentime"}) {
            c.put(key, q.s(key));
        }
        c.put("images", q.s("blimages"));
        c.put("jinru", q.s("isjinru"));
        return Data.pick(c, "id");
    }

    /** Experts to add to a launched consultation wait in its picks. */
    static Object huizhenPeopleUpdate(StubServer.Req q) {
        addPicks(own(q), q);
        return null;
    }

    /** The experts sent are invited (with a notice when ismsg is "1"); the other picks are dropped. */
    static Object huizhenPeopleUpdateYaoqing(StubServer.Req q) {
        Map<String, Object> c = own(q);
        List<String> dids = new ArrayList<>();
        for (JsonElement p : q.array("peoples")) {
            dids.add(p.getAsJsonObject().get("did").getAsString());
        }
        invite(c, dids, q.s("ismsg").equals("1"));
        return null;
    }

    private static void addPicks(Map<String, Object> c, StubServer.Req q) {
        List<String> picks = Data.list(c, "picks");
        for (JsonElement p : q.array("peoples")) {
            String did = p.getAsJsonObject().get("did").getAsString();
            if (data.find("doctors", did) == null) {
                throw new StubServer.Refused("医生不存在");
            }
            if (!did.equals(s(c, "creator")) && !picks.contains(did) && !memberIds(c).contains(did)) {
                picks.add(did);
            }
        }
    }

    /** Makes the doctors members (customer service joins at once) and empties the picks. */
    private static void invite(Map<String, Object> c, List<String> dids, boolean notice) {
        List<Map<String, Object>> members = Data.list(c, "members");
        for (String did : new ArrayList<>(dids)) {
            if (data.find("doctors", did) == null || did.equals(s(c, "creator")) || memberIds(c).contains(did)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("did", did);
            m.put("canyu", kefu(data.find("doctors", did)) ? "1" : "D");
            m.put("refuse", "");
            members.add(m);
            if (notice) {
                Map<String, Object> n = data.insert("messages", "n");
                n.put("to", did);
                n.put("msg", data.name("doctors", s(c, "creator")) + "邀请您参加会诊：" + s(c, "topic"));
                n.put("status", "0");
                n.put("createtime", Data.now());
                n.put("mdtid", s(c, "id"));
                n.put("msgtype", "1");
            }
        }
        Data.<String>list(c, "picks").clear();
    }

    /** The consultation asked for (body id), when the doctor launched it. */
    private static Map<String, Object> own(StubServer.Req q) {
        Map<String, Object> c = data.find("consultations", q.s("id"));
        if (c == null) {
            throw new StubServer.Refused("会诊不存在");
        }
        if (!s(c, "creator").equals(q.userId())) {
            throw new StubServer.Refused("只有会诊发起人可以修改会诊");
        }
        return c;
    }

    private static boolean draft(Map<String, Object> c) {
        return s(c, "status").equals("5");
    }

    private static boolean kefu(Map<String, Object> doctor) {
        return s(doctor, "kefu").equals("Y");
    }

    private static List<String> memberIds(Map<String, Object> c) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> m : Data.<Map<String, Object>>list(c, "members")) {
            ids.add(s(m, "did"));
        }
        return ids;
    }

    /** {peoples: [model.SearchConsultationDoctor]} of the doctors, marked isSelect. */
    private static Map<String, Object> peoples(List<String> ids, String isSelect) {
        List<Object> peoples = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> d = data.find("doctors", id);
            Map<String, Object> p = data.doctorRow(d);
            p.put("dteam", s(data.teamOf(id), "name"));
            p.put("iskefu", kefu(d) ? "1" : "0");
            p.put("isSelect", isSelect);
            peoples.add(p);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("peoples", peoples);
        return out;
    }
}
