/*
 * A serializable bean for one doctor search entry: nine String fields, read and written through
 * plain accessors and printed in declaration order by toString.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

public class SearchDoctor implements Serializable {
    /**
     * This uses the same serialVersionUID as SearchConsultationDoctor. The two are separate
     * classes, so Java versions each on its own.
     */
    private static final long serialVersionUID = -5476374021663920033L;
    private String did;//医生的id
    private String dusername;
    private String dpost;//职称
    private String dhospital;//所属医院
    private String ddeptment;//所属科室
    /**
     * Free text kept whole; toString prints it in full, so a long introduction makes a long log
     * line.
     */
    private String introduction;//个人简介
    private String dfacepath;//头像
    private String dname;//医生姓名
    /**
     * Kept as text; the class neither limits it to 1 and 0 nor flips it, so the caller owns the
     * selection state.
     */
    private String isSelect; // 1为选中，0为未选中

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDusername() {
        return dusername;
    }

    public void setDusername(String dusername) {
        this.dusername = dusername;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getDfacepath() {
        return dfacepath;
    }

    public void setDfacepath(String dfacepath) {
        this.dfacepath = dfacepath;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null value appears as 'null' inside quotes,
        // e.g. dname='null'.
        return "SearchDoctor{" +
                "did='" + did + '\'' +
                ", dusername='" + dusername + '\'' +
                ", dpost='" + dpost + '\'' +
                ", dhospital='" + dhospital + '\'' +
                ", ddeptment='" + ddeptment + '\'' +
                ", introduction='" + introduction + '\'' +
                ", dfacepath='" + dfacepath + '\'' +
                ", dname='" + dname + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }
}
