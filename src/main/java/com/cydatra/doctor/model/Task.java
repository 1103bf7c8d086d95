/*
 * Carries one task row as plain strings: its id and task number, the patient's name, age and sex,
 * and who created it, at which hospital and when. Instances sit in TaskList.TaskListDetails.tasks.
 * When Gson builds such a reply, as BaseAllRequest does, it matches JSON keys to these field
 * names, so renaming a field stops that key from being filled.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 任务
 */
public class Task implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String taskno;
    private String patientname;
    /**
     * Age and sex stay the strings as received, so no numeric range and no fixed set of codes is
     * enforced here.
     */
    private String patientage;
    private String patientsex;
    private String createuser;
    private String createhospital;
    /**
     * A time in whatever text form it arrived; it is never parsed, so comparing two tasks by time
     * needs parsing first.
     */
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getPatientage() {
        return patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreatehospital() {
        return createhospital;
    }

    public void setCreatehospital(String createhospital) {
        this.createhospital = createhospital;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String toString() {
        // Includes the patient fields, so logging a Task writes the patient's name, age and sex
        // into the log.
        return "Task{" +
                "id='" + id + '\'' +
                ", taskno='" + taskno + '\'' +
                ", patientname='" + patientname + '\'' +
                ", patientage='" + patientage + '\'' +
                ", patientsex='" + patientsex + '\'' +
                ", createuser='" + createuser + '\'' +
                ", createhospital='" + createhospital + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
