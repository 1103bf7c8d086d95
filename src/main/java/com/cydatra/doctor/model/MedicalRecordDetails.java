/*
 * Wraps a medical-record reply as a status code, a message and a MedicalRecord payload, with plain
 * accessors and no validation.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 病历详情的返回
 */
public class MedicalRecordDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null until setData runs, so readers must handle a missing record.
     */
    private MedicalRecord data;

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

    public MedicalRecord getData() {
        return data;
    }

    public void setData(MedicalRecord data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Relies on MedicalRecord's toString for the payload part; a null payload prints as null.
        return "MedicalRecordDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
