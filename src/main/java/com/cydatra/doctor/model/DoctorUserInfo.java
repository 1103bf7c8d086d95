/*
 * Stores a doctor's id, name and avatar path as a greenDAO entity; the persisted row key is
 * separate from the doctor id.
 */
package com.cydatra.doctor.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 医生用户信息（IM会话里显示的id、名称、头像）
 */
@Entity
public class DoctorUserInfo implements Serializable {
    private static final long serialVersionUID = -2290176425519334207L;
    /**
     * With autoincrement, a null _id on insert lets the database assign the next row key.
     */
    @Id(autoincrement = true)
    private Long _id;// 主键Id
    /**
     * This is not the row key, so nothing here stops two rows from holding the same doctor id.
     */
    private String id;// 医生id
    private String name;// 名称
    private String facepath;// 头像

    public DoctorUserInfo() {
    }

    /**
     * Sets every persisted field in declaration order; passing null for _id gets a new row on
     * insert.
     */
    public DoctorUserInfo(Long _id, String id, String name, String facepath) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.facepath = facepath;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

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

    public String getFacepath() {
        return facepath;
    }

    public void setFacepath(String facepath) {
        this.facepath = facepath;
    }

    @Override
    public String toString() {
        return "DoctorUserInfo{_id=" + _id
                + ", id='" + id + "'"
                + ", name='" + name + "'"
                + ", facepath='" + facepath + "'" + '}';
    }
}
