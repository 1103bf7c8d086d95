/*
 * Describes one message shown to a doctor: its text, read state, creation time, a linked
 * consultation id and a type. Every field is a string that is set and read as-is, with no parsing.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 医生消息
 */
public class DoctorMsg implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String msg;
    /**
     * This is a text comparison, so testing for unread means equals("0"), not a numeric check.
     */
    private String status;  //消息状态 0-未读,1-已读
    /**
     * Kept unparsed; sorting messages by this field is chronological only if the string format
     * happens to sort that way.
     */
    private String createtime;
    private String mdtid;  //会诊id
    /**
     * No set of allowed values is defined here; any string is accepted.
     */
    private String msgtype;  //消息类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMdtid() {
        return mdtid;
    }

    public void setMdtid(String mdtid) {
        this.mdtid = mdtid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    @Override
    public String toString() {
        return "DoctorMsg{" +
                "id='" + id + '\'' +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", createtime='" + createtime + '\'' +
                ", mdtid='" + mdtid + '\'' +
                ", msgtype='" + msgtype + '\'' +
                '}';
    }
}
