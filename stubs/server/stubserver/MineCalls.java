// Stand-in for the app's server (not served here): the doctor's own profile and messages.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

class MineCalls {
    static void register() {
        StubServer.on("ownDControl/myInfos", true, MineCalls::myInfos);
        StubServer.on("doctorMsgControl/queryDoctorMsgCounts", true, MineCalls::queryDoctorMsgCounts);
        StubServer.on("ownDControl/updateMyInfos", true, MineCalls::updateMyInfos);
        StubServer.on("doctorMsgControl/getDoctorMsgList", true, MineCalls::getDoctorMsgList);
        StubServer.on("doctorMsgControl/readDoctorMsg", true, MineCalls::readDoctorMsg);
        StubServer.on("doctorMsgControl/readUserMsgList", true, MineCalls::readUserMsgList);
        StubServer.on("healthUserControl/saveOpinion", true, MineCalls::saveOpinion);
    }

    static Object myInfos(StubServer.Req q) {
        return data.user(q.user);
    }

    /** The number of the doctor's unread ("0") messages. */
    static Object queryDoctorMsgCounts(StubServer.Req q) {
        int unread = 0;
        for (Map<String, Object> m : data.table("messages")) {
            if (s(m, "to").equals(q.userId()) && s(m, "status").equals("0")) {
                unread++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doctorMsgCounts", unread);
        out.put("doctorMsgList", new ArrayList<>());
        return out;
    }

    /** The doctor's profile as sent; a refused certification ("4") goes back into review ("2"). */
    static Object updateMyInfos(StubServer.Req q) {
        if (q.s("name").isEmpty()) {
            throw new StubServer.Refused("姓名不能为空");
        }
        for (String key : new String[]{"name", "sex", "email", "hid", "did", "pid", "certification", "workcard",
                "introduction", "facepath", "menzhen", "hospitalname", "departmentname"}) {
            q.user.put(key, q.s(key));
        }
        if ("4".equals(s(q.user, "isauthenticate"))) {
            q.user.put("isauthenticate", "2");
            q.user.remove("refuse");
        }
        return data.user(q.user);
    }

    /** A page of the doctor's messages, newest first. */
    static Object getDoctorMsgList(StubServer.Req q) {
        List<Map<String, Object>> mine = messages(q.userId());
        mine.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> m : q.page(mine)) {
            page.add(Data.pick(m, "id", "msg", "status", "createtime", "mdtid", "msgtype"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doctorMsgList", page);
        return out;
    }

    static Object readDoctorMsg(StubServer.Req q) {
        Map<String, Object> m = data.find("messages", q.s("id"));
        if (m == null || !s(m, "to").equals(q.userId())) {
            throw new StubServer.Refused("消息不存在");
        }
        m.put("status", "1");
        return null;
    }

    static Object readUserMsgList(StubServer.Req q) {
        for (Map<String, Object> m : messages(q.userId())) {
            m.put("status", "1");
        }
        return null;
    }

    /** Keeps the doctor's feedback: type, text, ";"-joined image URLs and an optional phone. */
    static Object saveOpinion(StubServer.Req q) {
        if (q.s("content").trim().isEmpty()) {
            throw new StubServer.Refused("请填写内容");
        }
        Map<String, Object> row = data.insert("feedbacks", "f");
        row.put("did", q.userId());
        for (String key : new String[]{"type", "content", "imageurl", "linkphone"}) {
            row.put(key, q.s(key));
        }
        row.put("createtime", Data.now());
        return null;
    }

    private static List<Map<String, Object>> messages(String doctorId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : data.table("messages")) {
            if (s(m, "to").equals(doctorId)) {
                mine.add(m);
            }
        }
        return mine;
    }
}
