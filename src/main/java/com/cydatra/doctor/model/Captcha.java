/*
 * Reply of the captcha request: the status pair, plus data holding the captcha text.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 获取验证码的返回
 */
public class Captcha implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * The captcha sits one level down, inside data.
     */
    private CaptchaDetails data;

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

    public CaptchaDetails getData() {
        return data;
    }

    public void setData(CaptchaDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // toString includes the captcha through data's toString, so logging this object writes the
        // code to the log.
        return "Captcha{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 验证码
     */
    public static class CaptchaDetails implements Serializable {
        /**
         * The captcha is kept as text exactly as received.
         */
        private String captcha;

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        @Override
        public String toString() {
            return "CaptchaDetails{" +
                    "captcha='" + captcha + '\'' +
                    '}';
        }
    }
}
