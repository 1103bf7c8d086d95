/*
 * Wraps a consultation-invitation reply: the status code and message sit outside, and data holds
 * the consultation id, its chat group id, the group title, the patient name, a description and an
 * image path. Everything is a string stored as received, and the nested type links the
 * consultation to its group by holding both ids side by side.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 会诊邀请信息的返回
 */
public class InviteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null until set; the invitation fields can be reached only after checking it.
     */
    private InviteInfoDetails data;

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

    public InviteInfoDetails getData() {
        return data;
    }

    public void setData(InviteInfoDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InviteInfo{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 会诊邀请信息
     */
    public static class InviteInfoDetails implements Serializable {
        /**
         * Kept apart from mdtgroupid: one names the consultation and the other names its group,
         * and nothing here checks that they belong together. InviteInfoDetails declares no
         * serialVersionUID, so a field change alters the computed one.
         */
        private String id;  //会诊id
        private String mdtgroupid;  //群组id
        private String item;  //会诊组名称
        private String patientname;  //病人姓名
        private String des;  //会诊描述
        /**
         * One path string; nothing here splits it or checks where it points.
         */
        private String imagepath;  //会诊图片地址

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMdtgroupid() {
            return mdtgroupid;
        }

        public void setMdtgroupid(String mdtgroupid) {
            this.mdtgroupid = mdtgroupid;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        @Override
        public String toString() {
            // Lists all six fields in declaration order; a new field shows up only once it is
            // added here.
            return "InviteInfoDetails{" +
                    "id='" + id + '\'' +
                    ", mdtgroupid='" + mdtgroupid + '\'' +
                    ", item='" + item + '\'' +
                    ", patientname='" + patientname + '\'' +
                    ", des='" + des + '\'' +
                    ", imagepath='" + imagepath + '\'' +
                    '}';
        }
    }
}
