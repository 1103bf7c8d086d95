/*
 * Wraps a doctor search response: a return code, a message and a details object holding an id plus
 * two SearchDoctor lists, peoples and doctors. All members only store values. toString chains from
 * the wrapper into the details and then into each SearchDoctor.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class SearchDoctorList implements Serializable{
    private static final long serialVersionUID = 1202109995620409263L;
    private String returncode;
    private String msg;
    /**
     * SearchDoctorListDetails is Serializable, so a wrapper with data set can be
     * Java-serialized.
     */
    private SearchDoctorListDetails data;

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

    public SearchDoctorListDetails getData() {
        return data;
    }

    public void setData(SearchDoctorListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SearchDoctorList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * As a non-static inner class, each instance is created from a SearchDoctorList and carries a
     * reference to it, which Java serialization writes too.
     */
    public class SearchDoctorListDetails implements Serializable{
        /**
         * This id belongs to the details object itself and is separate from the did held in each
         * SearchDoctor entry.
         */
        private String id;
        private List<SearchDoctor> peoples;
        private List<SearchDoctor> doctors;

        public List<SearchDoctor> getDoctors() {
            // Returns the list reference as stored, so edits by a caller change this object.
            return doctors;
        }

        public void setDoctors(List<SearchDoctor> doctors) {
            this.doctors = doctors;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<SearchDoctor> getPeoples() {
            return peoples;
        }

        public void setPeoples(List<SearchDoctor> peoples) {
            this.peoples = peoples;
        }

        @Override
        public String toString() {
            return "SearchDoctorListDetails{" +
                    "id='" + id + '\'' +
                    ", peoples=" + peoples +
                    ", doctors=" + doctors +
                    '}';
        }
    }

}
