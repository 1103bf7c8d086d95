/*
 * Holds a response whose details object carries a list of OperatorTask entries under
 * opeatorOrders, next to a return code and message. Values only pass through getters and setters,
 * and toString prints the nested list through each task's own toString.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class OperatorList implements Serializable{
    /**
     * This value is shared with MyGroupInfoList. Java matches the id per class, so each class
     * still versions independently.
     */
    private static final long serialVersionUID = 6832807523739225898L;
    private String returncode;//返回状态码
    private String msg; //返回状态信息
    /**
     * OperatorListDetails implements Serializable, so this object serializes with data set.
     */
    private OperatorListDetails data;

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


    public OperatorListDetails getData() {
        return data;
    }

    public void setData(OperatorListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OperatorList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This is an inner, non-static class, so creating one requires an OperatorList, as list.new
     * OperatorListDetails().
     */
    public class OperatorListDetails implements Serializable{
        /**
         * The field and its accessors keep the spelling opeatorOrders; renaming the field changes
         * the accessor names and the label printed by toString.
         */
        private List<OperatorTask> opeatorOrders;

        public List<OperatorTask> getOpeatorOrders() {
            return opeatorOrders;
        }

        public void setOpeatorOrders(List<OperatorTask> opeatorOrders) {
            this.opeatorOrders = opeatorOrders;
        }

        @Override
        public String toString() {
            return "OperatorListDetails{" +
                    "opeatorOrders=" + opeatorOrders +
                    '}';
        }
    }
}
