/*
 * Wraps the reply about the team a doctor has joined: a status code and a message, plus a nested
 * pair of a type string and a group id. A null payload is the only way this shape can express that
 * there is no team.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 查询加入的团队的返回
 */
public class QueryJoinTeam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * One TeamDetails, not a list, so only a single joined team fits this reply.
     */
    private TeamDetails data;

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

    public TeamDetails getData() {
        return data;
    }

    public void setData(TeamDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QueryJoinTeam{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 加入的团队: type 类型, gid 群组id
     */
    public static class TeamDetails implements Serializable {
        /**
         * TeamDetails declares no serialVersionUID, so one is computed from its two fields; any
         * string is accepted as the type.
         */
        private String type;
        private String gid;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        @Override
        public String toString() {
            return "TeamDetails{" +
                    "type='" + type + '\'' +
                    ", gid='" + gid + '\'' +
                    '}';
        }
    }
}
