// Stand-in for the app's server (not served here): referral tasks.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

/**
 * Task status: "1" waiting for the target doctor, "2" accepted, "3" finished, "4" refused. A task
 * goes to a doctor (target), to a team (tid: any member may take it) or to nobody yet (both "":
 * the back office assigns it). A group consultation launched from a task keeps its taskno.
 */
class TaskCalls {
    static void register() {
        StubServer.on("taskControl/taskList", true, q -> list(q, "target"));
        StubServer.on("taskControl/taskOutList", true, q -> list(q, "createuser"));
        StubServer.on("taskControl/taskDetail", true, q -> details(task("id", q.s("id"))));
        StubServer.on("taskControl/taskOutDetail", true, q -> details(task("taskno", q.s("taskno"))));
        StubServer.on("taskControl/taskOperation", true, TaskCalls::taskOperation);
        StubServer.on("taskControl/makeTaskNoCondition", true, q -> makeTask(q, "", ""));
        StubServer.on("taskControl/makeTaskToDoctor", true, q -> makeTask(q, q.s("did"), ""));
        StubServer.on("taskControl/makeTaskToTeam", true, q -> makeTask(q, "", q.s("tid")));
        StubServer.on("huizhenControl/huizhenFind", true, TaskCalls::huizhenFind);
        StubServer.on("noTokenDControl/getDPostList", false, TaskCalls::getDPostList);
        StubServer.on("noTokenDControl/getDDoctorList", false, TaskCalls::getDDoctorList);
    }

    /** The doctor's received (key "target") or sent (key "createuser") tasks in that status, newest first. */
    static Object list(StubServer.Req q, String key) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> t : data.table("tasks")) {
            boolean mine = key.equals("target") ? receives(t, q.userId()) : s(t, key).equals(q.userId());
            if (mine && (q.s("status").isEmpty() || s(t, "status").equals(q.s("status")))) {
                tasks.add(task(t));
            }
        }
        tasks.sort((a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("tasks", q.page(tasks));
        return out;
    }

    static boolean receives(Map<String, Object> t, String doctorId) {
        if (!s(t, "target").isEmpty()) {
            return s(t, "target").equals(doctorId);
        }
        Map<String, Object> team = data.find("teams", s(t, "tid"));
        return team != null && Data.list(team, "members").contains(doctorId);
    }

    /** model.Task: the task with the name and hospital of the doctor who sent it. */
    static Map<String, Object> task(Map<String, Object> t) {
        Map<String, Object> creator = data.find("doctors", s(t, "createuser"));
        Map<String, Object> out = Data.pick(t, "id", "taskno", "patientname", "patientage", "patientsex", "createtime");
        out.put("createuser", s(creator, "name"));
        out.put("createhospital", data.hospitalName(creator));
        return out;
    }

    static Map<String, Object> task(String key, String value) {
        Map<String, Object> t = data.first("tasks", key, value);
        if (t == null) {
            throw new StubServer.Refused("任务不存在");
        }
        return t;
    }

    /** model.TaskDetails: the task with the names of its target and of the doctor who refused it. */
    static Object details(Map<String, Object> t) {
        Map<String, Object> out = Data.pick(t, "id", "taskno", "patientname", "patientsex", "patientage", "patientphone",
                "createtime", "description", "imagepath", "status", "accepttime", "refusetime", "finishtime");
        Map<String, Object> target = data.find("doctors", s(t, "target"));
        Map<String, Object> team = data.find("teams", s(t, "tid"));
        if (target != null) {
            out.put("target", s(target, "name"));
            out.put("targethospital", data.hospitalName(target));
        } else if (team != null) {
            out.put("target", s(team, "name"));
            out.put("targethospital", data.hospitalName(data.find("doctors", s(team, "leader"))));
        } else {
            out.put("target", "待后台分配");
            out.put("targethospital", "待后台分配");
        }
        Map<String, Object> refuser = data.find("doctors", s(t, "refusetarget"));
        out.put("refusetarget", s(refuser, "name"));
        out.put("refusetargethospital", refuser == null ? "" : data.hospitalName(refuser));
        return out;
    }

    /**
     * Accepts, refuses or finishes a task. The task screen names it by id and sends type "1" accept,
     * "2" refuse, "3" finish; the screen of a sent referral names it by taskno and sends "1" accept,
     * "2" finish, "3" refuse.
     */
    static Object taskOperation(StubServer.Req q) {
        Map<String, Object> t = data.find("tasks", q.s("id"));
        String[] ops = {"accept", "refuse", "finish"};
        if (t == null) {
            t = task("taskno", q.s("id"));
            ops = new String[]{"accept", "finish", "refuse"};
        }
        if (!receives(t, q.userId()) && !s(t, "createuser").equals(q.userId())) {
            throw new StubServer.Refused("无权操作此任务");
        }
        String op = q.s("type").matches("[123]") ? ops[Integer.parseInt(q.s("type")) - 1] : "";
        if (op.isEmpty() || !s(t, "status").equals(op.equals("finish") ? "2" : "1")) {
            throw new StubServer.Refused("任务当前状态不能执行此操作");
        }
        if (op.equals("accept")) {
            t.put("status", "2");
            t.put("target", q.userId());
            t.put("accepttime", Data.now());
        } else if (op.equals("refuse")) {
            t.put("status", "4");
            t.put("refusetarget", q.userId());
            t.put("refusetime", Data.now());
        } else {
            t.put("status", "3");
            t.put("finishtime", Data.now());
        }
        return null;
    }

    /** A new task, or with a taskno (to a doctor only) the existing task passed on to that doctor, to be accepted anew. */
    static Object makeTask(StubServer.Req q, String did, String tid) {
        if (!did.isEmpty() && data.find("doctors", did) == null) {
            throw new StubServer.Refused("医生不存在");
        }
        if (!tid.isEmpty() && data.find("teams", tid) == null) {
            throw new StubServer.Refused("团队不存在");
        }
        Map<String, Object> t;
        if (!q.s("taskno").isEmpty()) {
            t = task("taskno", q.s("taskno"));
            t.remove("accepttime");
        } else {
            t = data.insert("tasks", "k");
            t.put("taskno", "T" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%04d", data.table("tasks").size()));
            t.put("createuser", q.userId());
            t.put("createtime", Data.now());
        }
        for (String key : new String[]{"patientname", "patientage", "patientsex", "patientphone", "imagepath"}) {
            t.put(key, q.s(key));
        }
        t.put("description", q.s("des"));
        t.put("target", did);
        t.put("tid", tid);
        t.put("status", "1");
        return null;
    }

    /** model.InviteInfo of the group consultation launched from the task (all "" when there is none). */
    static Object huizhenFind(StubServer.Req q) {
        return Data.pick(data.first("groupconsultations", "taskno", q.s("taskno")), "id", "item", "mdtgroupid");
    }

    /** Job titles whose name holds the name asked for. */
    static Object getDPostList(StubServer.Req q) {
        List<Object> posts = new ArrayList<>();
        for (Map<String, Object> p : data.table("posts")) {
            if (s(p, "name").contains(q.s("name"))) {
                posts.add(Data.pick(p, "id", "name"));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("posts", posts);
        return out;
    }

    /** Certified doctors whose name holds the name asked for, with their hospitals. */
    static Object getDDoctorList(StubServer.Req q) {
        List<Object> doctors = new ArrayList<>();
        for (Map<String, Object> d : data.table("doctors")) {
            if (s(d, "isauthenticate").equals("3") && s(d, "name").contains(q.s("name"))) {
                Map<String, Object> row = Data.pick(d, "id", "name");
                row.put("hname", data.hospitalName(d));
                doctors.add(row);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("doctors", doctors);
        return out;
    }
}
