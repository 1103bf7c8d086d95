/*
 * A serializable bean for one task row: eight String fields with plain getters and setters and a
 * toString that prints them all. Nothing is parsed or checked.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

public class OperatorTask implements Serializable{
    private static final long serialVersionUID = 5397497399515841992L;
    /**
     * Kept as text, with no date or time format enforced, so any string passes through unchanged.
     */
    private String worktime;//工作时间
    private String patientname;//案例名
    private String patientphone;//患者手机号
    private String goodname;//药物预约名
    private String itemssum;// 复诊检测诉求
    /**
     * This field has no comment and no rule in this class; it is only stored and printed like the
     * other fields.
     */
    private String itemno;
    private String orderid;//任务id
    /**
     * The value is text, not a boolean: whatever string the setter receives is stored, and no
     * value is treated specially here.
     */
    private String isfinish; //是否完成任务

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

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

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getItemssum() {
        return itemssum;
    }

    public void setItemssum(String itemssum) {
        this.itemssum = itemssum;
    }

    public String getItemno() {
        return itemno;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    @Override
    public String toString() {
        // Prints the patient phone in clear alongside the name, in declaration order; a null field
        // shows as 'null' in quotes.
        return "OperatorTask{" +
                "worktime='" + worktime + '\'' +
                ", patientname='" + patientname + '\'' +
                ", patientphone='" + patientphone + '\'' +
                ", goodname='" + goodname + '\'' +
                ", itemssum='" + itemssum + '\'' +
                ", itemno='" + itemno + '\'' +
                ", orderid='" + orderid + '\'' +
                ", isfinish='" + isfinish + '\'' +
                '}';
    }
}
