/*
 * Wraps a response made of a return code, a message and a nested details object whose only content
 * is a list of MedicalRecord entries. The wrapper and the details class only store and print what
 * is set on them.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class MedicalRecordList implements Serializable{
    private static final long serialVersionUID = -5421091664482678508L;
    private String returncode;
    private String msg;
    /**
     * The type is a non-static inner class, so a details object must be created through an
     * enclosing MedicalRecordList, as outer.new MedicalRecordListDetails().
     */
    private MedicalRecordListDetails data;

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

    public MedicalRecordListDetails getData() {
        return data;
    }

    public void setData(MedicalRecordListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MedicalRecordList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public class  MedicalRecordListDetails{
        private List<MedicalRecord> paidcases;

        public List<MedicalRecord> getPaidcases() {
            // Returns the stored list itself, not a copy, so changes a caller makes show up in
            // this object; it is null until setPaidcases is called.
            return paidcases;
        }

        public void setPaidcases(List<MedicalRecord> paidcases) {
            this.paidcases = paidcases;
        }

        @Override
        public String toString() {
            return "MedicalRecordListDetails{" +
                    "paidcases=" + paidcases +
                    '}';
        }
    }
}
