/*
 * One city group in the hospital filter: the city's name and its hospitals, held as
 * HospitalsQueryCriteria, the same type the hospital list shows by name.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 城市 (医院筛选菜单的一组), members 为该城市的医院
 */
public class City implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<HospitalsQueryCriteria> members;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HospitalsQueryCriteria> getMembers() {
        return members;
    }

    public void setMembers(List<HospitalsQueryCriteria> members) {
        // Stores the list that is passed in, not a copy.
        this.members = members;
    }

    @Override
    public String toString() {
        return "City{" +
                "name='" + name + '\'' +
                ", members=" + members +
                '}';
    }
}
