/*
 * Wraps a doctor-profile reply as a status code, a message and a DoctorUserInfo payload, so the
 * type used for local storage also carries the reply's data.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 医生用户信息的返回
 */
public class DoctorUserInfoDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private DoctorUserInfo data;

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

    public DoctorUserInfo getData() {
        return data;
    }

    public void setData(DoctorUserInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The payload part comes from DoctorUserInfo's toString, which shows the row key, the id,
        // the name and the avatar path.
        return "DoctorUserInfoDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
