/*
 * Holds the server's reply to a doctor-detail request: a return code, a message and the doctor as
 * a TeamMember. Being Serializable, it can be put in an Intent extra. Serialization works only if
 * the TeamMember in data is serializable too.
 */
package com.cydatra.doctor.ui.team.model;

import java.io.Serializable;

/**
 * 医生详情的返回
 */
public class DoctorDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private TeamMember data;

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

    public TeamMember getData() {
        return data;
    }

    public void setData(TeamMember data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DoctorDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
