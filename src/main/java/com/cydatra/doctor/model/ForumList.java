/*
 * Wraps a forum question list reply. The outer object holds the status code and message, and data
 * nests a holder whose only content is the list of questions.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛问题列表
 */
public class ForumList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private ForumListDetails data;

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

    public ForumListDetails getData() {
        return data;
    }

    public void setData(ForumListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the nested holder and, through it, every question, so a long list gives a long
        // string.
        return "ForumList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 问题列表
     */
    public static class ForumListDetails implements Serializable {
        /**
         * Null until set. Serializing the holder also requires the list's runtime class to be
         * serializable; ForumListDetails declares no serialVersionUID, so one is computed from its
         * shape.
         */
        private List<ForumQuestion> questions;

        public List<ForumQuestion> getQuestions() {
            return questions;
        }

        public void setQuestions(List<ForumQuestion> questions) {
            this.questions = questions;
        }

        @Override
        public String toString() {
            return "ForumListDetails{" +
                    "questions=" + questions +
                    '}';
        }
    }
}
