/*
 * Wraps a question-detail reply: the status code and message sit outside, and a nested
 * QuestionDetails holds the question's text, counters, times, image path, collected flag and its
 * answers. The nested type mirrors part of ForumQuestion but names the collected flag iscollect,
 * so copying between the two must map that field explicitly.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 问题详情的返回
 */
public class ForumQuestionDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * Null until set; reading the title or the answers through it needs a null check first.
     */
    private QuestionDetails data;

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

    public QuestionDetails getData() {
        return data;
    }

    public void setData(QuestionDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Shows the nested details inline; a null payload prints as null.
        return "ForumQuestionDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 问题详情及其回答
     */
    public static class QuestionDetails implements Serializable {
        /**
         * QuestionDetails declares no serialVersionUID, so the JVM derives one from the class
         * shape, and any field change alters it.
         */
        private String title;
        /**
         * Text, like the counters in ForumQuestion; parse it before any arithmetic.
         */
        private String readnum;
        private String phone;
        private String createtime;
        private String answernum;
        private String backtime;
        /**
         * A single path string; nothing here splits it into several images.
         */
        private String imagepath;
        /**
         * Holds "0" or "1" as text, so the collected check is equals("1"), not a boolean test.
         */
        private String iscollect;  //是否收藏 0/1
        /**
         * Stored separately from answernum; its size is never checked against that count.
         */
        private List<QuestionAnswer> answers;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAnswernum() {
            return answernum;
        }

        public void setAnswernum(String answernum) {
            this.answernum = answernum;
        }

        public String getBacktime() {
            return backtime;
        }

        public void setBacktime(String backtime) {
            this.backtime = backtime;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public String getIscollect() {
            return iscollect;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public List<QuestionAnswer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<QuestionAnswer> answers) {
            this.answers = answers;
        }

        @Override
        public String toString() {
            // Includes every answer through the list's toString, so the output grows with the
            // number of answers.
            return "QuestionDetails{" +
                    "title='" + title + '\'' +
                    ", readnum='" + readnum + '\'' +
                    ", phone='" + phone + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", answernum='" + answernum + '\'' +
                    ", backtime='" + backtime + '\'' +
                    ", imagepath='" + imagepath + '\'' +
                    ", iscollect='" + iscollect + '\'' +
                    ", answers=" + answers +
                    '}';
        }
    }
}
