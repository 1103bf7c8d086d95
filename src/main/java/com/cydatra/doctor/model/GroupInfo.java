/*
 * Wraps a group-info reply as a status code, a message and a GroupInfoDetails payload. Setters
 * store values unchanged, and the class only carries data and makes no calls.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 群组信息的返回
 */
public class GroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null until setData runs, so readers must allow for a missing payload.
     */
    private GroupInfoDetails data;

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

    public GroupInfoDetails getData() {
        return data;
    }

    public void setData(GroupInfoDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The payload text comes from GroupInfoDetails's own toString.
        return "GroupInfo{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
