/*
 * Holds a search response whose details object groups results into five lists, hospitals,
 * departments, posts, doctors and teams, all of type SearchData. The wrapper stores a return code
 * and message alongside. Every member only sets, returns or prints values, and toString walks from
 * the wrapper into the details and each element.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class SearchList implements Serializable {
    /**
     * This is the same number as in SearchDoctorList and SearchConsultationDoctorList. Java
     * compares it only within one class, so each class versions separately.
     */
    private static final long serialVersionUID = 1202109995620409263L;
    private String returncode;
    private String msg;
    /**
     * SearchListDetails implements Serializable, so serializing with data set works.
     */
    private SearchListDetails data;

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

    public SearchListDetails getData() {
        return data;
    }

    public void setData(SearchListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SearchList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Being non-static, it is created through an enclosing SearchList, as outer.new
     * SearchListDetails(), and serializes along with that enclosing object.
     */
    public class SearchListDetails implements Serializable {
        /**
         * All five lists share the element type SearchData, so only the list an entry sits in
         * tells a hospital from a team; nothing here checks that an entry is in the right list.
         */
        private List<SearchData> hospitals;
        private List<SearchData> departments;
        private List<SearchData> posts;
        private List<SearchData> doctors;
        private List<SearchData> teams;

        public List<SearchData> getTeams() {
            return teams;
        }

        public void setTeams(List<SearchData> teams) {
            this.teams = teams;
        }

        public List<SearchData> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<SearchData> doctors) {
            this.doctors = doctors;
        }

        public List<SearchData> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<SearchData> hospitals) {
            this.hospitals = hospitals;
        }

        public List<SearchData> getDepartments() {
            return departments;
        }

        public void setDepartments(List<SearchData> departments) {
            this.departments = departments;
        }

        public List<SearchData> getPosts() {
            return posts;
        }

        public void setPosts(List<SearchData> posts) {
            this.posts = posts;
        }

        @Override
        public String toString() {
            // Prints the lists in declaration order, hospitals first and teams last, which differs
            // from the accessor order; an unset list prints as null.
            return "SearchListDetails{" +
                    "hospitals=" + hospitals +
                    ", departments=" + departments +
                    ", posts=" + posts +
                    ", doctors=" + doctors +
                    ", teams=" + teams +
                    '}';
        }
    }
}
