/*
 * Holds the id of a saved consultation as text; it is the body nested inside ConsultationInfo's
 * reply.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 保存的会诊
 */
public class ConsultationInfoDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;  //会诊id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ConsultationInfoDetails{" +
                "id='" + id + '\'' +
                '}';
    }
}
