/*
 * Models a response with a return code, a message and a details object that lists GroupInfoDetails
 * entries under groups. Every member only stores values, and toString chains into the nested
 * details and then into each list element.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

public class MyGroupInfoList implements Serializable{
    /**
     * This value equals the serialVersionUID in OperatorList. Java checks the id only against the
     * same class name, so the match has no effect across classes.
     */
    private static final long serialVersionUID = 6832807523739225898L;
    private String returncode;
    private String msg;
    /**
     * MyGroupInfoListDetails implements Serializable, so a non-null data is Java-serialized
     * with it.
     */
    private MyGroupInfoListDetails data;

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

    public MyGroupInfoListDetails getData() {
        return data;
    }

    public void setData(MyGroupInfoListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MyGroupInfoList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * As a non-static inner class, it needs an enclosing MyGroupInfoList to be created, and
     * serializing it also writes that enclosing object.
     */
    public class MyGroupInfoListDetails implements Serializable{
        private List<GroupInfoDetails> groups;

        public List<GroupInfoDetails> getGroups() {
            // Returns the stored list without copying, so a caller's edits change this object; it
            // is null until setGroups is called.
            return groups;
        }

        public void setGroups(List<GroupInfoDetails> groups) {
            this.groups = groups;
        }

        @Override
        public String toString() {
            return "MyGroupInfoListDetails{" +
                    "groups=" + groups +
                    '}';
        }
    }

}
