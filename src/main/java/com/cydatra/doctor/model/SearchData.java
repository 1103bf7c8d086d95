/*
 * Holds one search hit as three strings: an id, a display name and, in hname, a hospital name. The
 * fixed serialVersionUID keeps Java serialization of instances stable while the fields stay
 * unchanged.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 搜索结果 (医院, 科室, 职称, 医生, 团队)
 */
public class SearchData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;  //编号
    private String name;  //名称
    private String hname;  //医院名称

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

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, e.g. name='null', so this output
        // alone cannot tell an unset field from that literal text.
        return "SearchData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hname='" + hname + '\'' +
                '}';
    }
}
