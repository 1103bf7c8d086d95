/*
 * Carries a response with a return code, a message and a details object holding two lists: citys
 * of City and departments of DepartmentQueryCriteria. The class only stores these and prints them
 * through nested toString calls.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class QueryCriteria implements Serializable{

    /**
     * A fixed serialVersionUID lets Java serialization read streams written before compatible
     * changes to this class.
     */
    private static final long serialVersionUID = 8645440605227985660L;
    private String returncode;
    private String msg;
    /**
     * QueryCriteriaDeatils is spelled this way and implements Serializable, so this object
     * serializes with data set.
     */
    private QueryCriteriaDeatils data;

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

    public QueryCriteriaDeatils getData() {
        return data;
    }

    public void setData(QueryCriteriaDeatils data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QueryCriteria{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Being non-static, a details instance keeps a reference to its enclosing QueryCriteria and
     * must be created from one.
     */
    public class QueryCriteriaDeatils implements Serializable{
        private List<City> citys;  //省市区
        private List<DepartmentQueryCriteria> departments; //科室

        public List<City> getCitys() {
            return citys;
        }

        public void setCitys(List<City> citys) {
            this.citys = citys;
        }

        public List<DepartmentQueryCriteria> getDepartments() {
            return departments;
        }

        public void setDepartments(List<DepartmentQueryCriteria> departments) {
            this.departments = departments;
        }

        @Override
        public String toString() {
            // Printing calls toString on each City and DepartmentQueryCriteria element; a list
            // that was never set prints as null.
            return "QueryCriteriaDeatils{" +
                    "citys=" + citys +
                    ", departments=" + departments +
                    '}';
        }
    }


}
