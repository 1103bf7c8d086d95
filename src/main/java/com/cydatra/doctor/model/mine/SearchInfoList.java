/*
 * Holds a server reply made of a status code, a status message and a data payload that carries two
 * lists of HospitalsQueryCriteria, one for hospitals and one for departments. Both classes are
 * plain beans with getters and setters. Their toString methods nest, so printing a SearchInfoList
 * also prints both lists through the payload's own toString.
 */
package com.cydatra.doctor.model.mine;

import com.cydatra.doctor.model.HospitalsQueryCriteria;

import java.io.Serializable;
import java.util.List;

public class SearchInfoList implements Serializable {
    /**
     * Fixed serialization version; if it changes, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 496298222091426619L;

    /** 状态码 */
    private String returncode;
    /** 状态描述 */
    private String msg;
    /** 返回信息 */
    private SearchInfoListDetails data;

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

    public SearchInfoListDetails getData() {
        return data;
    }

    public void setData(SearchInfoListDetails data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance needs an enclosing SearchInfoList; it implements
     * Serializable, so a SearchInfoList with non-null data can be Java-serialized.
     */
    public class SearchInfoListDetails implements Serializable {
        /**
         * Both lists are stored and returned exactly as given, with no copy and no null check, so
         * callers that iterate them must handle null.
         */
        private List<HospitalsQueryCriteria> hospitals;
        private List<HospitalsQueryCriteria> departments;
        public List<HospitalsQueryCriteria> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<HospitalsQueryCriteria> hospitals) {
            this.hospitals = hospitals;
        }
        public List<HospitalsQueryCriteria> getDepartments() {
            return departments;
        }

        public void setDepartments(List<HospitalsQueryCriteria> departments) {
            this.departments = departments;
        }

        @Override
        public String toString() {
            return "SearchInfoListDetails{" +
                    "hospitals=" + hospitals +
                    ", departments=" + departments +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A null data prints as the text null instead of throwing, because string concatenation
        // turns a null reference into that text.
        return "SearchInfoList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
