/*
 * Holds the diagnosis text and its image list from a consultation opinion; both are free strings
 * stored exactly as given.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 会诊意见; diagnoseimages 为以 ";" 分隔的图片地址
 */
public class ConsultationOpinionDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String diagnose;  //诊断意见
    /**
     * Kept as one raw string; a caller that needs separate images splits it itself, so
     * "a.jpg;b.jpg" gives two entries.
     */
    private String diagnoseimages;  //诊断图片

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getDiagnoseimages() {
        return diagnoseimages;
    }

    public void setDiagnoseimages(String diagnoseimages) {
        this.diagnoseimages = diagnoseimages;
    }

    @Override
    public String toString() {
        return "ConsultationOpinionDetails{" +
                "diagnose='" + diagnose + '\'' +
                ", diagnoseimages='" + diagnoseimages + '\'' +
                '}';
    }
}
