/*
 * Holds one team's fields and its list of TeamMember records, with plain getters and setters and a
 * toString that prints every field. TeamListAdapter reads name, lname, ljob, lhname and lfacepath
 * from it for each row. Because the class is Serializable, the members list and its TeamMember
 * elements are serialized with it, and TeamMember is Serializable too.
 */
package com.cydatra.doctor.ui.team.model;

import java.io.Serializable;
import java.util.List;

public class DoctorTeam implements Serializable {

    /**
     * A fixed value keeps earlier serialized instances readable after compatible field changes;
     * changing it makes those instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4665128279138902992L;
    private String id;
    private String name;
    private String lname;
    private String ljob;
    private String lhname;
    private String introduction;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int agreesnum;
    private String leaderfacepath;
    private String lfacepath;
    /**
     * Null until setMembers is called; toString prints the list by calling TeamMember.toString on
     * each element.
     */
    private List<TeamMember> members;

    public List<TeamMember> getMembers() {
        return members;
    }

    public void setMembers(List<TeamMember> members) {
        this.members = members;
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

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getLjob() {
        return ljob;
    }

    public void setLjob(String ljob) {
        this.ljob = ljob;
    }

    public String getLhname() {
        return lhname;
    }

    public void setLhname(String lhname) {
        this.lhname = lhname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getAgreesnum() {
        return agreesnum;
    }

    public void setAgreesnum(int agreesnum) {
        this.agreesnum = agreesnum;
    }

    public String getLfacepath() {
        return lfacepath;
    }

    public void setLfacepath(String lfacepath) {
        this.lfacepath = lfacepath;
    }

    public String getLeaderfacepath() {
        return leaderfacepath;
    }

    public void setLeaderfacepath(String leaderfacepath) {
        this.leaderfacepath = leaderfacepath;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, so a null name and the literal text "null"
        // look the same, e.g. name='null'.
        return "DoctorTeam{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", lname='" + lname + '\'' +
                ", ljob='" + ljob + '\'' +
                ", lhname='" + lhname + '\'' +
                ", introduction='" + introduction + '\'' +
                ", agreesnum=" + agreesnum +
                ", leaderfacepath='" + leaderfacepath + '\'' +
                ", lfacepath='" + lfacepath + '\'' +
                ", members=" + members +
                '}';
    }
}
