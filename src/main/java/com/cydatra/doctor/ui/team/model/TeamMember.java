/*
 * Holds one team member's fields with getters and setters, and a toString that prints every field.
 * A static accessor returns the class's serialVersionUID. DoctorTeam keeps a list of these, and
 * DoctorTeamAdapter reads facepath, name, hname, job and introduction from each one to fill a row.
 */
package com.cydatra.doctor.ui.team.model;

import java.io.Serializable;

public class TeamMember implements Serializable {

    /**
     * A fixed value keeps earlier serialized members, including those inside a serialized
     * DoctorTeam, readable after compatible field changes.
     */
    private static final long serialVersionUID = 7412002628726006303L;

    private String id;
    private String name;
    private String job;
    private String hname;
    private String introduction;
    private String facepath;
    private String dname;
    /**
     * agreenum and backnum are primitive ints, so unset values read 0, not null.
     */
    private int agreenum;
    private int backnum;
    private String shareurl;
    private String menzhen;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getAgreenum() {
        return agreenum;
    }

    public void setAgreenum(int agreenum) {
        this.agreenum = agreenum;
    }

    public int getBacknum() {
        return backnum;
    }

    public void setBacknum(int backnum) {
        this.backnum = backnum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFacepath() {
        return facepath;
    }

    public void setFacepath(String facepath) {
        this.facepath = facepath;
    }

    public String getMenzhen() {
        return menzhen;
    }

    public void setMenzhen(String menzhen) {
        this.menzhen = menzhen;
    }

    @Override
    public String toString() {
        // DoctorTeamAdapter writes this to its debug log on every bind; null strings appear quoted
        // as 'null', and ints such as agreenum print unquoted, e.g. agreenum=0.
        return "TeamMember{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", job='" + job + '\'' +
                ", hname='" + hname + '\'' +
                ", introduction='" + introduction + '\'' +
                ", facepath='" + facepath + '\'' +
                ", dname='" + dname + '\'' +
                ", agreenum=" + agreenum +
                ", backnum=" + backnum +
                ", shareurl='" + shareurl + '\'' +
                ", menzhen='" + menzhen + '\'' +
                '}';
    }

    /**
     * Static, so the constant can be read without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
