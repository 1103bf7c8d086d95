/*
 * Holds one forum question row: its text, who asked it, its counters, timestamps, an image path
 * and a collected flag. Every field is a string that is set and read without conversion or checks,
 * so counts and times must be parsed before any arithmetic or ordering.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 论坛问题
 */
public class ForumQuestion implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String facepath;
    private String dname;
    private String job;
    private String hname;
    private String answer;
    private String phone;
    /**
     * Because this is a string, adding to it joins text: "12" + 1 gives "121". Parse with
     * Integer.parseInt first, which throws on null or non-digit input.
     */
    private String readnum;  //阅读数
    /**
     * Independent of any loaded answers; nothing here keeps it equal to the number of answers
     * actually present.
     */
    private String answernum;  //回答数
    /**
     * Free-form time text; no format is parsed or checked here.
     */
    private String createtime;
    private String imagepath;
    /**
     * Also unparsed; nothing relates it to createtime or orders the two.
     */
    private String backtime;
    /**
     * Same string form as readnum, so updating the count locally means parse it, add one, then set
     * the new text back.
     */
    private String agreenum;  //点赞数
    /**
     * Any string is accepted; the state depends on comparing it against a fixed value, so the
     * exact text from the source matters.
     */
    private String isCollection;  //是否收藏

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFacepath() {
        return facepath;
    }

    public void setFacepath(String facepath) {
        this.facepath = facepath;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getBacktime() {
        return backtime;
    }

    public void setBacktime(String backtime) {
        this.backtime = backtime;
    }

    public String getAgreenum() {
        return agreenum;
    }

    public void setAgreenum(String agreenum) {
        this.agreenum = agreenum;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order; a new field appears here only if it is
        // added by hand.
        return "ForumQuestion{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", facepath='" + facepath + '\'' +
                ", dname='" + dname + '\'' +
                ", job='" + job + '\'' +
                ", hname='" + hname + '\'' +
                ", answer='" + answer + '\'' +
                ", phone='" + phone + '\'' +
                ", readnum='" + readnum + '\'' +
                ", answernum='" + answernum + '\'' +
                ", createtime='" + createtime + '\'' +
                ", imagepath='" + imagepath + '\'' +
                ", backtime='" + backtime + '\'' +
                ", agreenum='" + agreenum + '\'' +
                ", isCollection='" + isCollection + '\'' +
                '}';
    }
}
