/*
 * Wraps the reply to a team-details request: a status code, a message and a nested Deatils object.
 * Deatils carries the team name, its leader's details, an introduction, a share link, the IM group
 * id and the list of TeamMember entries. Gson fills all of this by field name; the Java class name
 * Deatils never appears in the JSON, only the key data does.
 */
package com.cydatra.doctor.model;

import com.cydatra.doctor.ui.team.model.TeamMember;
import java.io.Serializable;
import java.util.List;

/**
 * 团队详情的返回
 */
public class TeamDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Typed as the nested Deatils class; renaming that class means changing this field, its getter
     * and its setter together, while the JSON key stays data.
     */
    private Deatils data;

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

    public Deatils getData() {
        return data;
    }

    public void setData(Deatils data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TeamDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 团队详情: l 开头的为团队负责人, members 成员列表
     */
    public static class Deatils implements Serializable {
        /**
         * Deatils declares no serialVersionUID, unlike the outer class, so Java derives one from
         * its fields and any field change alters it.
         */
        private String name;
        private String lname;
        private String ljob;
        private String lhname;
        private String lfacepath;  //头像
        private String introduction;  //简介
        /**
         * Kept as text and not checked as an address here.
         */
        private String shareurl;
        private String groupid;  //群组id
        /**
         * Each element is filled by Gson from the TeamMember field names; the list is null when
         * the key is missing, which differs from an empty team.
         */
        private List<TeamMember> members;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getLjob() {
            return ljob;
        }

        public void setLjob(String ljob) {
            this.ljob = ljob;
        }

        public String getLhname() {
            return lhname;
        }

        public void setLhname(String lhname) {
            this.lhname = lhname;
        }

        public String getLfacepath() {
            return lfacepath;
        }

        public void setLfacepath(String lfacepath) {
            this.lfacepath = lfacepath;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public List<TeamMember> getMembers() {
            return members;
        }

        public void setMembers(List<TeamMember> members) {
            this.members = members;
        }

        @Override
        public String toString() {
            // members prints through List.toString, which calls toString on each TeamMember, so
            // the output grows with the team size.
            return "Deatils{" +
                    "name='" + name + '\'' +
                    ", lname='" + lname + '\'' +
                    ", ljob='" + ljob + '\'' +
                    ", lhname='" + lhname + '\'' +
                    ", lfacepath='" + lfacepath + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", shareurl='" + shareurl + '\'' +
                    ", groupid='" + groupid + '\'' +
                    ", members=" + members +
                    '}';
        }
    }
}
