// Stand-in for the app's server (not served here): consultations (MDT), their members and chat groups.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

/**
 * A consultation's status: "1" waiting, "2" cancelled, "3" finished, "4" in progress, "5" to be
 * completed. Its creator launched it; each of its members [{did, canyu, refuse}] is invited and
 * answers: canyu "D" not yet, "1" joined, "0" declined, "2" joined and owing an opinion (as the
 * creator does). Submitting the opinion finishes it; finishHuizhen then dissolves its chat group.
 */
class ConsultationCalls {
    private static final List<String> ACTIVE = Arrays.asList("1", "4", "5");

    static void register() {
        StubServer.on("doctorHuizhenControl/myHuizhenList", true, ConsultationCalls::myHuizhenList);
        StubServer.on("doctorHuizhenControl/controlCanyu", true, ConsultationCalls::controlCanyu);
        StubServer.on("doctorHuizhenControl/findAllGroups", true, ConsultationCalls::findAllGroups);
        StubServer.on("doctorHuizhenControl/doctorHuizhenDetail", true, q -> consultation(mine(q), q.userId(), false));
        StubServer.on("doctorHuizhenControl/myHuizhenYaoqing", true, ConsultationCalls::myHuizhenYaoqing);
        StubServer.on("doctorHuizhenControl/getMdtGroupMembers", true, ConsultationCalls::getMdtGroupMembers);
        StubServer.on("doctorHuizhenControl/doctorCancelHuizhenYuyue", true, ConsultationCalls::cancel);
        StubServer.on("doctorHuizhenControl/queryHuizhenResult", true,
                q -> Data.pick(mine(q), "diagnose", "diagnoseimages"));
        StubServer.on("doctorHuizhenControl/updateHuizhenResult", true, ConsultationCalls::updateHuizhenResult);
        StubServer.on("doctorHuizhenControl/finishHuizhen", true, ConsultationCalls::finishHuizhen);
    }

    /** type "1" open ones the doctor launched or is invited to, "2" ended, cancelled or declined, "3" launched by the doctor. */
    static Object myHuizhenList(StubServer.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : data.table("consultations")) {
            boolean mine = s(c, "creator").equals(q.userId());
            Map<String, Object> me = member(c, q.userId());
            boolean open = ACTIVE.contains(s(c, "status")) && (mine || !s(me, "canyu").equals("0"));
            if (q.s("type").equals("3") ? mine : (mine || me != null) && q.s("type").equals("1") == open) {
                list.add(consultation(c, q.userId(), true));
            }
        }
        list.sort((a, b) -> s(b, "starttime").compareTo(s(a, "starttime")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("myhuizhens", q.page(list));
        return out;
    }

    /** An invited doctor joins (iscanyu "1") or declines ("0", with a reason); it may change its mind while open. */
    static Object controlCanyu(StubServer.Req q) {
        Map<String, Object> c = data.find("consultations", q.s("id"));
        Map<String, Object> me = c == null ? null : member(c, q.userId());
        if (me == null) {
            throw new StubServer.Refused("您不在该会诊的邀请名单中");
        }
        if (!ACTIVE.contains(s(c, "status"))) {
            throw new StubServer.Refused("该会诊已结束");
        }
        if (!q.s("iscanyu").equals("1") && !q.s("iscanyu").equals("0")) {
            throw new StubServer.Refused("参数有误");
        }
        if (s(me, "canyu").equals(q.s("iscanyu"))) {
            throw new StubServer.Refused("您已处理过该会诊邀请");
        }
        me.put("canyu", q.s("iscanyu"));
        me.put("refuse", q.s("refuse"));
        return null;
    }

    /** The chat groups of the doctor: its teams' groups and those of the consultations it joined or launched. */
    static Object findAllGroups(StubServer.Req q) {
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> t : data.table("teams")) {
            if (Data.<String>list(t, "members").contains(q.userId())) {
                groups.add(group(s(t, "groupid"), s(t, "name"), s(data.find("doctors", s(t, "leader")), "facepath")));
            }
        }
        for (Map<String, Object> c : data.table("consultations")) {
            Map<String, Object> me = member(c, q.userId());
            if (!s(c, "mdtgroupid").isEmpty() && !s(c, "dissolved").equals("1") && (s(c, "creator").equals(q.userId())
                    || me != null && (s(me, "canyu").equals("1") || s(me, "canyu").equals("2")))) {
                groups.add(group(s(c, "mdtgroupid"), s(c, "topic"), ""));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("groups", groups);
        return out;
    }

    /** The consultation asked for (body id), when the doctor launched it or is invited to it. */
    static Map<String, Object> mine(StubServer.Req q) {
        Map<String, Object> c = data.find("consultations", q.s("id"));
        if (c == null) {
            throw new StubServer.Refused("会诊不存在");
        }
        if (!s(c, "creator").equals(q.userId()) && member(c, q.userId()) == null) {
            throw new StubServer.Refused("您不在该会诊的邀请名单中");
        }
        return c;
    }

    /** The creator (utype "1") and the members, as model.ConsultationMember, whose answer is in the list. */
    static List<Object> people(Map<String, Object> c, List<String> answers) {
        List<Object> out = new ArrayList<>();
        if (answers.contains("1")) {
            out.add(person(s(c, "creator"), "1", ""));
        }
        for (Map<String, Object> m : Data.<Map<String, Object>>list(c, "members")) {
            if (answers.contains(s(m, "canyu"))) {
                out.add(person(s(m, "did"), "0", s(m, "refuse")));
            }
        }
        return out;
    }

    private static Map<String, Object> person(String doctorId, String utype, String refuse) {
        Map<String, Object> out = Data.pick(data.find("doctors", doctorId), "id", "name", "facepath");
        out.put("refuse", refuse);
        out.put("utype", utype);
        return out;
    }

    /** The members by their answer: type "1" not yet, "2" joined (with the creator), "3" declined. */
    static Object myHuizhenYaoqing(StubServer.Req q) {
        Map<String, Object> c = mine(q);
        List<String> answers = q.s("type").equals("1") ? Arrays.asList("D")
                : q.s("type").equals("2") ? Arrays.asList("1", "2") : Arrays.asList("0");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("myyaoqings", people(c, answers));
        return out;
    }

    /** model.GroupMemberList: the consultation's chat group, those who joined it. */
    static Object getMdtGroupMembers(StubServer.Req q) {
        Map<String, Object> c = mine(q);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("groupname", s(c, "topic"));
        out.put("peoples", people(c, Arrays.asList("1", "2")));
        return out;
    }

    /** The creator cancels an open consultation. */
    static Object cancel(StubServer.Req q) {
        Map<String, Object> c = mine(q);
        if (!s(c, "creator").equals(q.userId())) {
            throw new StubServer.Refused("只有会诊发起人可以取消会诊");
        }
        if (!ACTIVE.contains(s(c, "status"))) {
            throw new StubServer.Refused("该会诊已结束");
        }
        c.put("status", "2");
        return null;
    }

    /** The consultation whose opinion the doctor owes: its creator or a member answering "2". */
    private static Map<String, Object> writer(StubServer.Req q) {
        Map<String, Object> c = mine(q);
        if (!s(c, "creator").equals(q.userId()) && !s(member(c, q.userId()), "canyu").equals("2")) {
            throw new StubServer.Refused("您不是该会诊的意见书填写人");
        }
        if (s(c, "status").equals("2")) {
            throw new StubServer.Refused("该会诊已取消");
        }
        return c;
    }

    /** Keeps the opinion (diagnose, ";"-joined diagnoseimages); the consultation is finished. */
    static Object updateHuizhenResult(StubServer.Req q) {
        Map<String, Object> c = writer(q);
        c.put("diagnose", q.s("diagnose"));
        c.put("diagnoseimages", q.s("diagnoseimages"));
        c.put("status", "3");
        return Data.pick(c, "id");
    }

    /** Finishes the consultation and dissolves its chat group. */
    static Object finishHuizhen(StubServer.Req q) {
        Map<String, Object> c = writer(q);
        c.put("status", "3");
        c.put("dissolved", "1");
        return Data.pick(c, "id");
    }

    /** model.GroupInfoDetails. */
    static Map<String, Object> group(String groupid, String groupname, String groupfacepath) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("groupid", groupid);
        out.put("groupname", groupname);
        out.put("groupfacepath", groupfacepath);
        return out;
    }

    static Map<String, Object> member(Map<String, Object> c, String doctorId) {
        for (Map<String, Object> m : Data.<Map<String, Object>>list(c, "members")) {
            if (s(m, "did").equals(doctorId)) {
                return m;
            }
        }
        return null;
    }

    /**
     * model.Consultation as the doctor sees it: iscanyu is its own answer ("2" for the creator);
     * status is the list's label when label is set, else the number.
     */
    static Map<String, Object> consultation(Map<String, Object> c, String doctorId, boolean label) {
        Map<String, Object> out = Data.pick(c, "id", "topic", "huizhentime", "issystem", "starttime", "name", "sex",
                "age", "member", "zhengzhuang", "diagnose", "mdtgroupid", "jinru", "images", "status");
        Map<String, Object> me = member(c, doctorId);
        String creator = s(c, "creator");
        String canyu = creator.equals(doctorId) ? "2" : s(me, "canyu");
        List<String> joined = new ArrayList<>();
        for (Map<String, Object> m : Data.<Map<String, Object>>list(c, "members")) {
            if (s(m, "canyu").equals("1") || s(m, "canyu").equals("2")) {
                joined.add(data.name("doctors", s(m, "did")));
            }
        }
        out.put("iscanyu", canyu);
        out.put("membercount", String.valueOf(Data.list(c, "members").size()));
        out.put("canyucount", String.valueOf(joined.size()));
        out.put("canyuname", String.join("、", joined));
        out.put("dname", data.name("doctors", creator));
        out.put("faqiname", data.name("doctors", creator));
        out.put("isfaqi", creator.equals(doctorId) ? "1" : "0");
        out.put("hzfinish", s(c, "dissolved").equals("1") ? "1" : "0");
        out.put("hzbutton", !s(c, "mdtgroupid").isEmpty() && !s(c, "dissolved").equals("1") && !s(c, "status").equals("2")
                && (canyu.equals("1") || canyu.equals("2")) ? "1" : "0");
        out.put("shareurl", StubServer.url + "?share=consultation&id=" + s(c, "id"));
        if (label) {
            out.put("status", canyu.equals("0") ? "不参加" : statusLabel(s(c, "status"), canyu));
        }
        return out;
    }

    private static String statusLabel(String status, String canyu) {
        switch (status) {
            case "2":
                return "取消";
            case "3":
                return "完成";
            case "4":
                return "会诊中";
            case "5":
                return "待完善";
            default:
                return canyu.equals("D") ? "待处理" : "待会诊";
        }
    }
}
