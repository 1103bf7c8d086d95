/*
 * Wraps the reply to a task-details request: a status code, a status message and a nested Details
 * object with the patient, the task's target and the times of acceptance, refusal and completion.
 * Gson fills both classes by field name, so the JSON keys must match these names exactly. Details
 * is a static nested class, so it holds no reference to an outer TaskDetails and can be created on
 * its own while the reply is parsed.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 任务详情的返回
 */
public class TaskDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Check this first: when the reply has no data key, Gson leaves data null, and reading it
     * without the check throws.
     */
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private Details data;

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

    public Details getData() {
        return data;
    }

    public void setData(Details data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through Details.toString, so the whole nested record appears in one line; a
        // null data prints as data=null.
        return "TaskDetails{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 任务详情
     */
    public static class Details implements Serializable {
        /**
         * Details declares no serialVersionUID, unlike the outer class, so Java derives one from
         * its structure and adding or removing a field changes it, making earlier serialized forms
         * unreadable.
         */
        private String patientname;
        private String patientsex;
        private String patientage;
        private String patientphone;
        private String createtime;
        private String description;
        /**
         * A path held as text; nothing here checks that it points to an existing image.
         */
        private String imagepath;
        /**
         * A raw string; the meaning of each value is decided by the code that reads it.
         */
        private String status;  //任务状态
        /**
         * target and targethospital pair with refusetarget and refusetargethospital below; each is
         * an independent string, and nothing here keeps the pairs consistent.
         */
        private String target;
        private String targethospital;
        /**
         * accepttime, refusetime and finishtime are independent strings; any of them may be null,
         * and nothing here requires that only one of accept or refuse is set.
         */
        private String accepttime;
        private String refusetime;
        private String finishtime;
        private String refusetarget;
        private String refusetargethospital;

        public String getPatientname() {
            return patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getPatientsex() {
            return patientsex;
        }

        public void setPatientsex(String patientsex) {
            this.patientsex = patientsex;
        }

        public String getPatientage() {
            return patientage;
        }

        public void setPatientage(String patientage) {
            this.patientage = patientage;
        }

        public String getPatientphone() {
            return patientphone;
        }

        public void setPatientphone(String patientphone) {
            this.patientphone = patientphone;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTargethospital() {
            return targethospital;
        }

        public void setTargethospital(String targethospital) {
            this.targethospital = targethospital;
        }

        public String getAccepttime() {
            return accepttime;
        }

        public void setAccepttime(String accepttime) {
            this.accepttime = accepttime;
        }

        public String getRefusetime() {
            return refusetime;
        }

        public void setRefusetime(String refusetime) {
            this.refusetime = refusetime;
        }

        public String getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(String finishtime) {
            this.finishtime = finishtime;
        }

        public String getRefusetarget() {
            return refusetarget;
        }

        public void setRefusetarget(String refusetarget) {
            this.refusetarget = refusetarget;
        }

        public String getRefusetargethospital() {
            return refusetargethospital;
        }

        public void setRefusetargethospital(String refusetargethospital) {
            this.refusetargethospital = refusetargethospital;
        }

        @Override
        public String toString() {
            // Prints every field including patientphone and description, so logging a Details
            // writes the patient's contact data into the log.
            return "Details{" +
                    "patientname='" + patientname + '\'' +
                    ", patientsex='" + patientsex + '\'' +
                    ", patientage='" + patientage + '\'' +
                    ", patientphone='" + patientphone + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", description='" + description + '\'' +
                    ", imagepath='" + imagepath + '\'' +
                    ", status='" + status + '\'' +
                    ", target='" + target + '\'' +
                    ", targethospital='" + targethospital + '\'' +
                    ", accepttime='" + accepttime + '\'' +
                    ", refusetime='" + refusetime + '\'' +
                    ", finishtime='" + finishtime + '\'' +
                    ", refusetarget='" + refusetarget + '\'' +
                    ", refusetargethospital='" + refusetargethospital + '\'' +
                    '}';
        }
    }
}
