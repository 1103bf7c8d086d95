/*
 * Wraps one consultation-opinion reply as a status code, a status message and a
 * ConsultationOpinionDetails payload, with plain getters and setters and no checks.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 会诊意见的返回
 */
public class ConsultationOpinion implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private ConsultationOpinionDetails data;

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

    public ConsultationOpinionDetails getData() {
        return data;
    }

    public void setData(ConsultationOpinionDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nests the payload's own toString output, so the diagnosis text and the image list appear
        // inline; any unset field prints as the word null.
        return "ConsultationOpinion{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
