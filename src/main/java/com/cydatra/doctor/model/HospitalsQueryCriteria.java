/*
 * Holds an id and a display name for a hospital or department option. The shape matches
 * DepartmentQueryCriteria field for field, but Java does not treat the two types as
 * interchangeable.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 医院或科室 (id, 名称)
 */
public class HospitalsQueryCriteria implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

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

    @Override
    public String toString() {
        return "HospitalsQueryCriteria{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
