/*
 * Wraps a service-detail reply: the status code and message sit outside, and data holds the
 * patient's name and phone, a remark, a hospital name, a service name and a list of service-flow
 * steps. Everything is stored as received, the list keeps the order it was given, and no field is
 * parsed.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务详情的返回
 */
public class OperatorDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null until set, so reaching the steps through getData().getItems() needs a null check at
     * each step.
     */
    private Details data;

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

    public Details getData() {
        return data;
    }

    public void setData(Details data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OperatorDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 服务详情, items 为服务流程
     */
    public static class Details implements Serializable {
        /**
         * Details declares no serialVersionUID, so the JVM computes one from its fields, and any
         * change to them alters it.
         */
        private String patientname;
        private String patientphone;
        private String remark;
        private String hname;
        /**
         * A display name only; no id for the service is held here.
         */
        private String goodname;
        /**
         * Null until set. Serializing Details also requires the list's runtime class and every
         * ServiceFlow in it to be serializable.
         */
        private List<ServiceFlow> items;

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getPatientphone() {
            return patientphone;
        }

        public void setPatientphone(String patientphone) {
            this.patientphone = patientphone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getGoodname() {
            return goodname;
        }

        public void setGoodname(String goodname) {
            this.goodname = goodname;
        }

        public List<ServiceFlow> getItems() {
            return items;
        }

        public void setItems(List<ServiceFlow> items) {
            this.items = items;
        }

        @Override
        public String toString() {
            // Appends the whole step list through its toString, so the output length grows with
            // the number of steps.
            return "Details{" +
                    "patientname='" + patientname + '\'' +
                    ", patientphone='" + patientphone + '\'' +
                    ", remark='" + remark + '\'' +
                    ", hname='" + hname + '\'' +
                    ", goodname='" + goodname + '\'' +
                    ", items=" + items +
                    '}';
        }
    }
}
