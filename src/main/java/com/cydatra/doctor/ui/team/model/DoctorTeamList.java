/*
 * Wraps a response made of returncode, msg and a data object whose TeamList holds the List of
 * DoctorTeam records. Every level is Serializable, so the whole response can be serialized as one
 * object.
 */
package com.cydatra.doctor.ui.team.model;

import java.io.Serializable;
import java.util.List;

public class DoctorTeamList implements Serializable {

    private static final long serialVersionUID = -5421091664482678508L;
    /**
     * Kept as a String, so callers compare it as text, not as a number.
     */
    private String returncode;
    private String msg;
    /**
     * TeamList is an inner class that implements Serializable, so it is serialized along with
     * its enclosing DoctorTeamList.
     */
    private TeamList data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TeamList getData() {
        return data;
    }

    public void setData(TeamList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DoctorTeamList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static, so each TeamList holds a hidden reference to its DoctorTeamList, and creating
     * one needs an enclosing instance, as in outer.new TeamList(). With no serialVersionUID of its
     * own, the default one computed from the class shape applies.
     */
    public class TeamList implements Serializable {
        private List<DoctorTeam> teams;

        public List<DoctorTeam> getTeams() {
            return teams;
        }

        public void setTeams(List<DoctorTeam> teams) {
            this.teams = teams;
        }

        @Override
        public String toString() {
            return "TeamList{" +
                    "teams=" + teams +
                    '}';
        }
    }
}
