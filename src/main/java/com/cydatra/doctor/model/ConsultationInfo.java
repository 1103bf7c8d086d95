/*
 * Reply to saving a consultation: the status pair, plus data holding the new consultation's id.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 保存会诊的返回
 */
public class ConsultationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * The id is inside data, in ConsultationInfoDetails.
     */
    private ConsultationInfoDetails data;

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

    public ConsultationInfoDetails getData() {
        return data;
    }

    public void setData(ConsultationInfoDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ConsultationInfo{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
