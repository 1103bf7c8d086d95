/*
 * Pairs a department id with its display name as one filter option; both are strings, so an id
 * keeps its exact text, such as leading zeros.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 科室 (筛选条件)
 */
public class DepartmentQueryCriteria implements Serializable {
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
        // Both fields are printed inside quotes, so a null shows as 'null'.
        return "DepartmentQueryCriteria{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
