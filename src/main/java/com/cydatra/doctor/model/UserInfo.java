/*
 * Wraps the login and profile replies: a status code and message plus a User in data, filled by
 * Gson by field name; the same User type is the one kept in the local table.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 用户信息的返回 (登录, 个人资料)
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null when the reply has no data key, so check returncode before reading it.
     */
    private User data;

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

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
