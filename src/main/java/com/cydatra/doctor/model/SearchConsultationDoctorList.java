/*
 * Wraps a consultation search response whose details object holds two lists of
 * SearchConsultationDoctor, peoples and doctors, beside a return code and message. Both lists
 * share one element type and are only stored and printed.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class SearchConsultationDoctorList implements Serializable{
    /**
     * This is the same number as in SearchDoctorList and SearchList. Because the id is compared
     * per class, the repeat has no effect.
     */
    private static final long serialVersionUID = 1202109995620409263L;
    private String returncode;
    private String msg;
    /**
     * The details class implements Serializable, so this object serializes with data set.
     */
    private SearchConsultationDoctorListDetails data;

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

    public SearchConsultationDoctorListDetails getData() {
        return data;
    }

    public void setData(SearchConsultationDoctorListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SearchConsultationDoctorList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The class is non-static, so it must be created as outer.new
     * SearchConsultationDoctorListDetails() from an existing SearchConsultationDoctorList.
     */
    public class SearchConsultationDoctorListDetails implements Serializable{
        /**
         * The two lists are separate references; nothing here moves entries between them or checks
         * that a doctor appears in only one.
         */
        private List<SearchConsultationDoctor> peoples;
        private List<SearchConsultationDoctor> doctors;

        public List<SearchConsultationDoctor> getPeoples() {
            // Returns the stored list, not a copy, so a caller's changes are seen by this object.
            return peoples;
        }

        public void setPeoples(List<SearchConsultationDoctor> peoples) {
            this.peoples = peoples;
        }

        public List<SearchConsultationDoctor> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<SearchConsultationDoctor> doctors) {
            this.doctors = doctors;
        }

        @Override
        public String toString() {
            return "SearchConsultationDoctorListDetails{" +
                    "peoples=" + peoples +
                    ", doctors=" + doctors +
                    '}';
        }
    }

}
