/*
 * Wraps the reply that carries a chat-service token: an outer status code and message, with the
 * token string nested one level down in ImToKenDetails.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 获取融云 token 的返回
 */
public class ImToKen implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * The token is reached as getData().getImtoken(), and either step can return null.
     */
    private ImToKenDetails data;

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

    public ImToKenDetails getData() {
        return data;
    }

    public void setData(ImToKenDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ImToKen{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 融云 token
     */
    public static class ImToKenDetails implements Serializable {
        /**
         * Kept as an opaque string that nothing here checks or parses. ImToKenDetails declares no
         * serialVersionUID, so the JVM computes one from its shape.
         */
        private String imtoken;

        public String getImtoken() {
            return imtoken;
        }

        public void setImtoken(String imtoken) {
            this.imtoken = imtoken;
        }

        @Override
        public String toString() {
            return "ImToKenDetails{" +
                    "imtoken='" + imtoken + '\'' +
                    '}';
        }
    }
}
