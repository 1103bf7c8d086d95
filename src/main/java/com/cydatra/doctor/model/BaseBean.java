/*
 * Reply that carries only the status pair, returncode and msg, for requests whose result needs no
 * data.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 只有返回状态的通用返回
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息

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

    @Override
    public String toString() {
        // Prints both status fields, for logging a reply.
        return "BaseBean{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
