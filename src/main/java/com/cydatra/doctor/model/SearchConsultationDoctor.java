/*
 * A serializable bean for one doctor entry in a consultation search: ten String fields with plain
 * accessors and a toString, with no checks on any value.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

public class SearchConsultationDoctor implements Serializable {
    /**
     * This serialVersionUID is the same number as in SearchDoctor. Java checks it only per class
     * name, so the two classes do not affect each other.
     */
    private static final long serialVersionUID = -5476374021663920033L;
    private String did;//医生的id,k科主任也可以与医生聊天J为健康管理师，K为科主任
    private String dname;//医生姓名
    private String dfacepath;//医生头像
    private String dpost;//职称
    private String dhospital;//所属医院
    private String ddeptment;//所属科室
    private String dteam;//所属团队
    private String dusername;//聊天账号
    /**
     * Stored as text; the setter does not restrict it to "1" or "0", so the caller must write one
     * of those to toggle selection.
     */
    private String isSelect; // 1为选中，0为未选中
    /**
     * Like did, this field's comment mentions J and K, but the class neither compares the two
     * fields nor derives one from the other; each is set on its own.
     */
    private String iskefu;//是否为客服J为健康管理师，K为科主任

    public String getIskefu() {
        return iskefu;
    }

    public void setIskefu(String iskefu) {
        this.iskefu = iskefu;
    }

    public String getDusername() {
        return dusername;
    }

    public void setDusername(String dusername) {
        this.dusername = dusername;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDfacepath() {
        return dfacepath;
    }

    public void setDfacepath(String dfacepath) {
        this.dfacepath = dfacepath;
    }

    public String getDpost() {
        return dpost;
    }

    public void setDpost(String dpost) {
        this.dpost = dpost;
    }

    public String getDhospital() {
        return dhospital;
    }

    public void setDhospital(String dhospital) {
        this.dhospital = dhospital;
    }

    public String getDdeptment() {
        return ddeptment;
    }

    public void setDdeptment(String ddeptment) {
        this.ddeptment = ddeptment;
    }

    public String getDteam() {
        return dteam;
    }

    public void setDteam(String dteam) {
        this.dteam = dteam;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }


    @Override
    public String toString() {
        // Follows field declaration order rather than accessor order; null fields appear as 'null'
        // in quotes.
        return "SearchConsultationDoctor{" +
                "did='" + did + '\'' +
                ", dname='" + dname + '\'' +
                ", dfacepath='" + dfacepath + '\'' +
                ", dpost='" + dpost + '\'' +
                ", dhospital='" + dhospital + '\'' +
                ", ddeptment='" + ddeptment + '\'' +
                ", dteam='" + dteam + '\'' +
                ", dusername='" + dusername + '\'' +
                ", isSelect='" + isSelect + '\'' +
                ", iskefu='" + iskefu + '\'' +
                '}';
    }
}
