// Stand-in for the app's server (not served here): expert teams, the team list's filters, team details, doctors' profiles and join requests.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

class TeamCalls {
    static void register() {
        StubServer.on("noTokenDControl/mainTeams", false, TeamCalls::mainTeams);
        StubServer.on("noTokenDControl/mainFindCondition", false, TeamCalls::mainFindCondition);
        StubServer.on("noTokenDControl/mainTeamsDetail", false, q -> teamDetails(data.find("teams", q.s("id")), q));
        StubServer.on("ownDControl/myTeamsDetail", true, q -> teamDetails(data.teamOf(q.s("id")), q));
        StubServer.on("noTokenDControl/mainDoctorsDetail", false, TeamCalls::doctorDetail);
        StubServer.on("ownDControl/doctorDetail", true, TeamCalls::doctorDetail);
        StubServer.on("teamDControl/queryJoinTeam", true, TeamCalls::queryJoinTeam);
        StubServer.on("teamDControl/joinTeam", true, TeamCalls::joinTeam);
    }

    /** model.TeamDetails: the team, its leader, its share link, a page of its members and, for a member, its chat group. */
    static Object teamDetails(Map<String, Object> team, StubServer.Req q) {
        if (team == null) {
            throw new StubServer.Refused("团队不存在");
        }
        Map<String, Object> out = doctorTeam(team);
        out.put("members", q.page(Data.<Object>list(out, "members")));
        out.put("shareurl", StubServer.url + "?share=team&id=" + s(team, "id"));
        out.put("groupid", Data.<String>list(team, "members").contains(s(q.user, "id")) ? s(team, "groupid") : "");
        return out;
    }

    /** ui.team.model.TeamMember of the doctor asked for. */
    static Object doctorDetail(StubServer.Req q) {
        Map<String, Object> d = data.find("doctors", q.s("id"));
        if (d == null) {
            throw new StubServer.Refused("医生不存在");
        }
        return data.teamMember(d);
    }

    /**
     * type "1" may apply, "2" has applied (to any team) and waits, "3" is in a team already;
     * gid is this team's chat group when the doctor is one of its members.
     */
    static Object queryJoinTeam(StubServer.Req q) {
        Map<String, Object> team = data.find("teams", q.s("id"));
        if (team == null) {
            throw new StubServer.Refused("团队不存在");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", data.teamOf(q.userId()) != null ? "3" : applied(q.userId()) ? "2" : "1");
        out.put("gid", Data.<String>list(team, "members").contains(q.userId()) ? s(team, "groupid") : "");
        return out;
    }

    /** Files the doctor's request to join the team, kept in its applicants until reviewed. */
    static Object joinTeam(StubServer.Req q) {
        Map<String, Object> team = data.find("teams", q.s("id"));
        if (team == null) {
            throw new StubServer.Refused("团队不存在");
        } else if (data.teamOf(q.userId()) != null) {
            throw new StubServer.Refused("您已经是某团队的成员不能申请加入其它团队");
        } else if (applied(q.userId())) {
            throw new StubServer.Refused("申请已提交，请等待复核结果");
        }
        Data.<String>list(team, "applicants").add(q.userId());
        return null;
    }

    private static boolean applied(String doctorId) {
        for (Map<String, Object> team : data.table("teams")) {
            if (Data.<String>list(team, "applicants").contains(doctorId)) {
                return true;
            }
        }
        return false;
    }

    /** Teams with a member in the hospital and department asked for (either may be left out). */
    static Object mainTeams(StubServer.Req q) {
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> team : data.table("teams")) {
            for (String id : Data.<String>list(team, "members")) {
                Map<String, Object> d = data.find("doctors", id);
                if ((q.s("hospitalid").isEmpty() || q.s("hospitalid").equals(s(d, "hid")))
                        && (q.s("departmentid").isEmpty() || q.s("departmentid").equals(s(d, "did")))) {
                    teams.add(doctorTeam(team));
                    break;
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("teams", q.page(teams));
        return out;
    }

    /** Hospitals grouped by city, and the departments; each list starts with its "no filter" entry (id "0"). */
    static Object mainFindCondition(StubServer.Req q) {
        List<Map<String, Object>> citys = new ArrayList<>();
        citys.add(city("全部"));
        Data.<Object>list(citys.get(0), "members").add(option("0", "全部医院"));
        for (Map<String, Object> h : data.table("hospitals")) {
            Map<String, Object> city = null;
            for (Map<String, Object> c : citys) {
                if (s(c, "name").equals(s(h, "city"))) {
                    city = c;
                }
            }
            if (city == null) {
                citys.add(city = city(s(h, "city")));
            }
            Data.<Object>list(city, "members").add(option(s(h, "id"), s(h, "name")));
        }
        List<Object> departments = new ArrayList<>();
        departments.add(option("0", "全部科室"));
        for (Map<String, Object> dp : data.table("departments")) {
            departments.add(option(s(dp, "id"), s(dp, "name")));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("citys", citys);
        out.put("departments", departments);
        return out;
    }

    /** ui.team.model.DoctorTeam: the team, its leader and its members. */
    static Map<String, Object> doctorTeam(Map<String, Object> team) {
        Map<String, Object> leader = data.find("doctors", s(team, "leader"));
        Map<String, Object> out = Data.pick(team, "id", "name", "introduction");
        out.put("lname", s(leader, "name"));
        out.put("ljob", data.name("posts", s(leader, "pid")));
        out.put("lhname", data.hospitalName(leader));
        out.put("lfacepath", s(leader, "facepath"));
        out.put("leaderfacepath", s(leader, "facepath"));
        out.put("agreesnum", Data.n(team, "agreesnum"));
        List<Object> members = new ArrayList<>();
        for (String id : Data.<String>list(team, "members")) {
            members.add(data.teamMember(data.find("doctors", id)));
        }
        out.put("members", members);
        return out;
    }

    private static Map<String, Object> city(String name) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("name", name);
        city.put("members", new ArrayList<>());
        return city;
    }

    private static Map<String, Object> option(String id, String name) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("name", name);
        return o;
    }
}
