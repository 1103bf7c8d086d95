// Stand-in for the app's server (not served here): group consultations (invitations, their chat groups) and the IM directory.
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

/**
 * A group consultation (table "groupconsultations") has a creator, the doctors picked but not yet
 * invited ("peoples"), the invitations sent ("invites": {did, canyu "1" waiting / "2" joined /
 * "3" refused, yaoqingtime, canyutime}) and, once invitations are sent, a chat group "g-" + id whose
 * members are the creator and the doctors who joined. A doctor removed from a group is told so by
 * a row {did, groupid} of "groupremovals", and a member of a dissolved consultation group by the
 * consultation, until the app confirms it dropped the conversation.
 */
class GroupCalls {
    static void register() {
        StubServer.on("noTokenDControl/getDTeamList", false, GroupCalls::getDTeamList);
        StubServer.on("huizhenControl/search", true, GroupCalls::search);
        StubServer.on("huizhenControl/huizhen", true, GroupCalls::huizhen);
        StubServer.on("huizhenControl/huizhenPeopleAdd", true, GroupCalls::huizhenPeopleAdd);
        StubServer.on("huizhenControl/huizhenPeopleCut", true, GroupCalls::huizhenPeopleCut);
        StubServer.on("huizhenControl/huizhenPeople", true, GroupCalls::huizhenPeople);
        StubServer.on("huizhenControl/searchCut", true, GroupCalls::searchCut);
        StubServer.on("huizhenControl/huizhenYaoqing", true, GroupCalls::huizhenYaoqing);
        StubServer.on("huizhenControl/huizhenDetail", true, GroupCalls::huizhenDetail);
        StubServer.on("huizhenControl/huizhenXuanze", true, GroupCalls::huizhenXuanze);
        StubServer.on("huizhenControl/myHzYaoqing", true, GroupCalls::myHzYaoqing);
        StubServer.on("huizhenControl/myFaYaoqing", true, GroupCalls::myFaYaoqing);
        StubServer.on("huizhenControl/huizhenList", true, GroupCalls::huizhenList);
        StubServer.on("huizhenControl/huizhenPeopleDetail", true, GroupCalls::huizhenPeopleDetail);
        StubServer.on("huizhenControl/groupDetail", true, GroupCalls::teamGroupDetail);
        StubServer.on("huizhenControl/searchGroupCut", true, GroupCalls::searchGroupCut);
        StubServer.on("huizhenControl/huizhenPeopleGroupCut", true, GroupCalls::huizhenPeopleGroupCut);
        StubServer.on("huizhenControl/flush", true, GroupCalls::flush);
        StubServer.on("huizhenControl/flushDelete", true, GroupCalls::flushDelete);
        StubServer.on("huizhenControl/findGroup", true, GroupCalls::findGroup);
        StubServer.on("doctorHuizhenControl/groupDetail", true, GroupCalls::groupMembers);
        StubServer.on("doctorHuizhenControl/UandDinfor", true, GroupCalls::userInfo);
    }

    /** The teams whose name holds the name asked for, each with its leader's hospital. */
    static Object getDTeamList(StubServer.Req q) {
        List<Object> teams = new ArrayList<>();
        for (Map<String, Object> t : data.table("teams")) {
            if (s(t, "name").contains(q.s("name"))) {
                Map<String, Object> row = Data.pick(t, "id", "name");
                row.put("hname", data.hospitalName(data.find("doctors", s(t, "leader"))));
                teams.add(row);
            }
        }
        return map("teams", teams);
    }

    /** Other doctors whose name, hospital, department, title or team holds the keyword. */
    static Object search(StubServer.Req q) {
        List<Object> doctors = new ArrayList<>();
        for (Map<String, Object> d : data.table("doctors")) {
            if (!s(d, "id").equals(q.userId()) && matches(d, q.s("keyword"))) {
                doctors.add(doctor(d));
            }
        }
        return map("doctors", doctors);
    }

    static Object huizhen(StubServer.Req q) {
        if (q.s("patientname").isEmpty() || q.s("item").isEmpty() || q.s("des").isEmpty()) {
            throw new StubServer.Refused("患者姓名、会诊主题和病情描述不能为空");
        }
        Map<String, Object> g = data.insert("groupconsultations", "gc");
        g.put("creator", q.userId());
        for (String key : new String[]{"taskno", "patientname", "item", "des", "imagepath"}) {
            g.put(key, q.s(key));
        }
        g.put("createtime", Data.now());
        g.put("mdtgroupid", "");
        return details(g);
    }

    static Object huizhenPeopleAdd(StubServer.Req q) {
        Map<String, Object> g = own(q);
        List<String> dids = dids(q);
        if (dids.isEmpty()) {
            throw new StubServer.Refused("请选择医生");
        }
        List<String> peoples = Data.list(g, "peoples");
        for (String did : dids) {
            if (data.find("doctors", did) == null) {
                throw new StubServer.Refused("医生不存在");
            }
            if (!peoples.contains(did) && !did.equals(s(g, "creator")) && !"2".equals(s(invite(g, did), "canyu"))) {
                peoples.add(did);
            }
        }
        return null;
    }

    static Object huizhenPeopleCut(StubServer.Req q) {
        Data.list(own(q), "peoples").removeAll(dids(q));
        return null;
    }

    /** The doctors picked for the next invitation. */
    static Object huizhenPeople(StubServer.Req q) {
        return map("peoples", doctors(Data.<String>list(own(q), "peoples"), ""));
    }

    static Object searchCut(StubServer.Req q) {
        return map("doctors", doctors(Data.<String>list(own(q), "peoples"), q.s("keyword")));
    }

    /** Invites the doctors sent; the consultation's chat group exists from the first invitation on. */
    static Object huizhenYaoqing(StubServer.Req q) {
        Map<String, Object> g = own(q);
        List<String> dids = dids(q);
        if (dids.isEmpty()) {
            throw new StubServer.Refused("您还没有添加医生进入群聊呢");
        }
        List<Map<String, Object>> invites = Data.list(g, "invites");
        for (String did : dids) {
            Map<String, Object> invite = invite(g, did);
            if (invite == null) {
                invites.add(invite = new LinkedHashMap<>());
                invite.put("did", did);
            }
            if (!"2".equals(s(invite, "canyu"))) {
                invite.put("canyu", "1");
                invite.put("yaoqingtime", Data.now());
                invite.put("canyutime", "");
            }
        }
        Data.list(g, "peoples").removeAll(dids);
        if (s(g, "mdtgroupid").isEmpty()) {
            g.put("mdtgroupid", "g-" + s(g, "id"));
        }
        return details(g);
    }

    static Object huizhenDetail(StubServer.Req q) {
        return details(consultation(q.s("id")));
    }

    /** An invited doctor joins ("1") the consultation's chat group or declines ("2"). */
    static Object huizhenXuanze(StubServer.Req q) {
        Map<String, Object> g = consultation(q.s("id"));
        Map<String, Object> invite = invite(g, q.userId());
        if (invite == null) {
            throw new StubServer.Refused("您没有收到该会诊的邀请");
        }
        if (!q.s("choose").equals("1") && !q.s("choose").equals("2")) {
            throw new StubServer.Refused("请选择参与或暂不参与");
        }
        invite.put("canyu", q.s("choose").equals("1") ? "2" : "3");
        invite.put("canyutime", Data.now());
        Map<String, Object> out = Data.pick(g, "id", "mdtgroupid");
        out.put("mdtgroupname", s(g, "item"));
        return out;
    }

    /** Invitations the doctor received; the group id shows once the doctor joined. */
    static Object myHzYaoqing(StubServer.Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> g : data.table("groupconsultations")) {
            Map<String, Object> invite = invite(g, q.userId());
            if (invite != null) {
                Map<String, Object> row = message(g, invite);
                row.put("createuser", data.name("doctors", s(g, "creator")));
                row.put("createtime", s(invite, "yaoqingtime"));
                row.put("mdtgroupid", "2".equals(s(invite, "canyu")) ? s(g, "mdtgroupid") : "");
                rows.add(row);
            }
        }
        return map("yaoqings", rows);
    }

    /** The doctors who accepted the invitations of the doctor's consultations. */
    static Object myFaYaoqing(StubServer.Req q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> g : data.table("groupconsultations")) {
            if (s(g, "creator").equals(q.userId())) {
                for (Map<String, Object> invite : Data.<Map<String, Object>>list(g, "invites")) {
                    if ("2".equals(s(invite, "canyu"))) {
                        rows.add(message(g, invite));
                    }
                }
            }
        }
        return map("yaoqings", rows);
    }

    static Object huizhenList(StubServer.Req q) {
        List<Object> mdts = new ArrayList<>();
        for (Map<String, Object> g : data.table("groupconsultations")) {
            if (s(g, "creator").equals(q.userId())) {
                mdts.add(Data.pick(g, "id", "item", "mdtgroupid", "createtime"));
            }
        }
        return map("mdts", mdts);
    }

    /** A consultation's chat group by team: its creator and the doctors who joined. */
    static Object huizhenPeopleDetail(StubServer.Req q) {
        Map<String, Object> g = data.first("groupconsultations", "mdtgroupid", q.s("mdtgroupid"));
        if (g == null || !members(g).contains(q.userId())) {
            throw new StubServer.Refused("您不在该会诊群中");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", s(g, "id"));
        out.put("iscreater", s(g, "creator").equals(q.userId()) ? "Y" : "N");
        out.put("teams", byTeam(members(g)));
        return out;
    }

    /** The doctor's own team group: its members under the team's name. */
    static Object teamGroupDetail(StubServer.Req q) {
        Map<String, Object> t = data.first("teams", "groupid", q.s("groupid"));
        if (t == null || !Data.list(t, "members").contains(q.userId())) {
            throw new StubServer.Refused("您不在该团队群中");
        }
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("tname", s(t, "name"));
        team.put("peoples", doctors(Data.<String>list(t, "members"), ""));
        List<Object> teams = new ArrayList<>();
        teams.add(team);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", "");
        out.put("iscreater", "N");
        out.put("teams", teams);
        return out;
    }

    /** The joined doctors the creator may remove from the chat group. */
    static Object searchGroupCut(StubServer.Req q) {
        Map<String, Object> g = own(q);
        List<String> joined = members(g);
        joined.remove(s(g, "creator"));
        return map("doctors", doctors(joined, q.s("keyword")));
    }

    static Object huizhenPeopleGroupCut(StubServer.Req q) {
        Map<String, Object> g = own(q);
        List<String> dids = dids(q);
        if (dids.isEmpty()) {
            throw new StubServer.Refused("请选择要删除的医生");
        }
        for (String did : dids) {
            Map<String, Object> invite = invite(g, did);
            if (invite != null && "2".equals(s(invite, "canyu"))) {
                Data.list(g, "invites").remove(invite);
                Map<String, Object> removal = data.insert("groupremovals", "gr");
                removal.put("did", did);
                removal.put("groupid", s(g, "mdtgroupid"));
            }
        }
        return null;
    }

    /** The chat groups the doctor was removed from, or that were dissolved, not yet confirmed. */
    static Object flush(StubServer.Req q) {
        List<Object> groupids = new ArrayList<>();
        for (Map<String, Object> r : data.table("groupremovals")) {
            if (s(r, "did").equals(q.userId())) {
                groupids.add(map("deletegroupid", s(r, "groupid")));
            }
        }
        for (Map<String, Object> c : data.table("consultations")) {
            if (dissolvedFor(c, q.userId())) {
                groupids.add(map("deletegroupid", s(c, "mdtgroupid")));
            }
        }
        return map("groupids", groupids);
    }

    static Object flushDelete(StubServer.Req q) {
        data.table("groupremovals").removeIf(r -> s(r, "did").equals(q.userId()) && s(r, "groupid").equals(q.s("id")));
        for (Map<String, Object> c : data.table("consultations")) {
            if (s(c, "mdtgroupid").equals(q.s("id")) && dissolvedFor(c, q.userId())) {
                Data.<String>list(c, "flushed").add(q.userId());
            }
        }
        return null;
    }

    /** A consultation's group was dissolved (ConsultationCalls.finishHuizhen) and the member has not yet dropped it. */
    private static boolean dissolvedFor(Map<String, Object> c, String did) {
        return "1".equals(s(c, "dissolved")) && !s(c, "mdtgroupid").isEmpty() && !Data.list(c, "flushed").contains(did)
                && (s(c, "creator").equals(did) || ConsultationCalls.member(c, did) != null);
    }

    /** model.GroupInfoDetails of a team's, a consultation's or a group consultation's chat group. */
    static Object findGroup(StubServer.Req q) {
        String id = q.s("id");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("groupid", id);
        Map<String, Object> t = data.first("teams", "groupid", id);
        Map<String, Object> c = data.first("consultations", "mdtgroupid", id);
        Map<String, Object> g = data.first("groupconsultations", "mdtgroupid", id);
        if (t != null) {
            out.put("groupname", s(t, "name"));
            out.put("groupfacepath", s(data.find("doctors", s(t, "leader")), "facepath"));
        } else if (c != null || g != null) {
            out.put("groupname", c != null ? s(c, "topic") : s(g, "item"));
            out.put("groupfacepath", "");
        } else {
            throw new StubServer.Refused("群组不存在");
        }
        return out;
    }

    /** model.GroupMemberList: the members of any chat group, for RongIM's @ list. */
    static Object groupMembers(StubServer.Req q) {
        String id = q.s("groupid");
        List<String> ids = new ArrayList<>();
        Map<String, Object> t = data.first("teams", "groupid", id);
        Map<String, Object> c = data.first("consultations", "mdtgroupid", id);
        Map<String, Object> g = data.first("groupconsultations", "mdtgroupid", id);
        String name;
        if (t != null) {
            ids.addAll(Data.<String>list(t, "members"));
            name = s(t, "name");
        } else if (c != null) {
            ids.add(s(c, "creator"));
            for (Map<String, Object> m : Data.<Map<String, Object>>list(c, "members")) {
                if (!"0".equals(s(m, "canyu"))) {
                    ids.add(s(m, "did"));
                }
            }
            name = s(c, "topic");
        } else if (g != null) {
            ids.addAll(members(g));
            name = s(g, "item");
        } else {
            throw new StubServer.Refused("群组不存在");
        }
        List<Object> peoples = new ArrayList<>();
        for (String did : ids) {
            peoples.add(Data.pick(data.find("doctors", did), "id", "name", "facepath"));
        }
        Map<String, Object> out = map("peoples", peoples);
        out.put("groupname", name);
        return out;
    }

    /** model.DoctorUserInfo of a doctor or operator, for RongIM's user info. */
    static Object userInfo(StubServer.Req q) {
        Map<String, Object> u = data.find("doctors", q.s("id"));
        if (u == null) {
            u = data.find("operators", q.s("id"));
        }
        if (u == null) {
            throw new StubServer.Refused("用户不存在");
        }
        return Data.pick(u, "id", "name", "facepath");
    }

    private static Map<String, Object> consultation(String id) {
        Map<String, Object> g = data.find("groupconsultations", id);
        if (g == null) {
            throw new StubServer.Refused("会诊不存在");
        }
        return g;
    }

    /** The consultation of the request's id, which only its creator may change. */
    private static Map<String, Object> own(StubServer.Req q) {
        Map<String, Object> g = consultation(q.s("id"));
        if (!s(g, "creator").equals(q.userId())) {
            throw new StubServer.Refused("只有会诊发起人可以操作");
        }
        return g;
    }

    private static Map<String, Object> invite(Map<String, Object> g, String did) {
        for (Map<String, Object> invite : Data.<Map<String, Object>>list(g, "invites")) {
            if (s(invite, "did").equals(did)) {
                return invite;
            }
        }
        return null;
    }

    /** The chat group's members: the creator, then the doctors who joined. */
    private static List<String> members(Map<String, Object> g) {
        List<String> ids = new ArrayList<>();
        ids.add(s(g, "creator"));
        for (Map<String, Object> invite : Data.<Map<String, Object>>list(g, "invites")) {
            if ("2".equals(s(invite, "canyu"))) {
                ids.add(s(invite, "did"));
            }
        }
        return ids;
    }

    private static List<String> dids(StubServer.Req q) {
        List<String> dids = new ArrayList<>();
        for (JsonElement e : q.array("peoples")) {
            if (e.isJsonObject() && e.getAsJsonObject().has("did")) {
                dids.add(e.getAsJsonObject().get("did").getAsString());
            }
        }
        return dids;
    }

    /** model.InviteInfo.InviteInfoDetails. */
    private static Map<String, Object> details(Map<String, Object> g) {
        return Data.pick(g, "id", "mdtgroupid", "item", "patientname", "des", "imagepath");
    }

    /** model.InviteMessage of one invitation. */
    private static Map<String, Object> message(Map<String, Object> g, Map<String, Object> invite) {
        Map<String, Object> d = data.find("doctors", s(invite, "did"));
        Map<String, Object> row = Data.pick(g, "id", "item", "mdtgroupid");
        row.putAll(Data.pick(invite, "canyu", "canyutime", "yaoqingtime"));
        row.put("dusername", s(d, "name"));
        row.put("dhospital", data.hospitalName(d));
        row.put("ddeptment", data.departmentName(d));
        row.put("dpost", data.name("posts", s(d, "pid")));
        row.put("dteam", s(data.teamOf(s(d, "id")), "name"));
        return row;
    }

    private static boolean matches(Map<String, Object> d, String keyword) {
        return s(d, "name").contains(keyword) || data.hospitalName(d).contains(keyword)
                || data.departmentName(d).contains(keyword) || data.name("posts", s(d, "pid")).contains(keyword)
                || !keyword.isEmpty() && inTeamNamed(s(d, "id"), keyword);
    }

    private static boolean inTeamNamed(String did, String keyword) {
        for (Map<String, Object> t : data.table("teams")) {
            if (Data.list(t, "members").contains(did) && s(t, "name").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object> doctors(List<String> ids, String keyword) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> d = data.find("doctors", id);
            if (d != null && matches(d, keyword)) {
                out.add(doctor(d));
            }
        }
        return out;
    }

    /** model.SearchDoctor. */
    private static Map<String, Object> doctor(Map<String, Object> d) {
        Map<String, Object> out = data.doctorRow(d);
        out.put("introduction", s(d, "introduction"));
        out.put("isSelect", "0");
        return out;
    }

    /** The doctors grouped under their team's name (model.InviteDoctorTeam). */
    private static List<Object> byTeam(List<String> ids) {
        Map<String, List<String>> teams = new LinkedHashMap<>();
        for (String id : ids) {
            String tname = s(data.teamOf(id), "name");
            if (!teams.containsKey(tname)) {
                teams.put(tname, new ArrayList<String>());
            }
            teams.get(tname).add(id);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : teams.entrySet()) {
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("tname", e.getKey().isEmpty() ? "其他医生" : e.getKey());
            team.put("peoples", doctors(e.getValue(), ""));
            out.add(team);
        }
        return out;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }
}
