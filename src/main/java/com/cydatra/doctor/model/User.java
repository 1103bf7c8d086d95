/*
 * Describes the logged-in doctor as a flat set of strings plus a local key. The greenDAO Entity
 * annotation maps each field to a column of the local table, and greenDAO builds instances from
 * stored rows through the all-field constructor. A new field therefore has to be added to the
 * field list, that constructor and its getter and setter together, or it is not stored and loaded
 * with the rest. Gson fills the same class from the data of UserInfo replies, so the field names
 * must also match the JSON keys.
 */
package com.cydatra.doctor.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 登录医生信息，登录和个人信息接口的 data，也是本地数据库里的当前用户
 */
@Entity
public class User implements Serializable {
    /**
     * A fixed value, so serialized User objects stay readable across changes to the class as long
     * as the fields stay compatible; changing it makes every earlier serialized form fail to load.
     */
    private static final long serialVersionUID = 5093474915368124931L;
    /**
     * A Long, not long, so it can be null before the row is first inserted; with autoincrement the
     * database assigns it on insert. It is separate from the doctor id in id, which this class
     * never generates.
     */
    @Id(autoincrement = true)
    private Long _id;// 主键Id
    /**
     * Stored in the same table row as the profile, so it is saved and loaded together with it.
     */
    private String token;
    private String id;// 医生id
    private String name;
    private String sex;
    private String email;
    private String hname;// 医院
    private String dname;// 科室
    private String pname;// 职称
    private String introduction;
    private String certification;
    private String workcard;
    private String facepath;// 头像
    private String menzhen;// 门诊时间
    /**
     * A raw string; which values count as authenticated is decided by the code that reads it.
     */
    private String isauthenticate;// 认证状态
    private String tname;// 团队名称
    private String tgroupid;// 团队IM群id
    private String kefu;// 客服
    private String refuse;
    private String phone;
    private String hid;
    private String did;
    private String pid;

    /**
     * Empty constructor, used where an instance is created first and filled through the setters;
     * Gson uses a no-argument constructor when one exists.
     */
    public User() {
    }

    /**
     * Sets all 23 fields by position. Almost all of them are Strings, so swapping two arguments
     * still compiles and silently stores values in the wrong fields; keep the order the same as
     * the field declarations.
     */
    public User(Long _id, String token, String id, String name, String sex, String email, String hname, String dname, String pname, String introduction, String certification, String workcard, String facepath, String menzhen, String isauthenticate, String tname, String tgroupid, String kefu, String refuse, String phone, String hid, String did, String pid) {
        this._id = _id;
        this.token = token;
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.email = email;
        this.hname = hname;
        this.dname = dname;
        this.pname = pname;
        this.introduction = introduction;
        this.certification = certification;
        this.workcard = workcard;
        this.facepath = facepath;
        this.menzhen = menzhen;
        this.isauthenticate = isauthenticate;
        this.tname = tname;
        this.tgroupid = tgroupid;
        this.kefu = kefu;
        this.refuse = refuse;
        this.phone = phone;
        this.hid = hid;
        this.did = did;
        this.pid = pid;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * Setting this on an object that is then inserted decides which row it becomes; leaving it
     * null lets the database assign the key.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getWorkcard() {
        return workcard;
    }

    public void setWorkcard(String workcard) {
        this.workcard = workcard;
    }

    public String getFacepath() {
        return facepath;
    }

    public void setFacepath(String facepath) {
        this.facepath = facepath;
    }

    public String getMenzhen() {
        return menzhen;
    }

    public void setMenzhen(String menzhen) {
        this.menzhen = menzhen;
    }

    public String getIsauthenticate() {
        return isauthenticate;
    }

    public void setIsauthenticate(String isauthenticate) {
        this.isauthenticate = isauthenticate;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTgroupid() {
        return tgroupid;
    }

    public void setTgroupid(String tgroupid) {
        this.tgroupid = tgroupid;
    }

    public String getKefu() {
        return kefu;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        // Prints the token, phone and email along with the rest, so logging a User writes them
        // into the log.
        return "User{_id=" + _id
                + ", token='" + token + "'"
                + ", id='" + id + "'"
                + ", name='" + name + "'"
                + ", sex='" + sex + "'"
                + ", email='" + email + "'"
                + ", hname='" + hname + "'"
                + ", dname='" + dname + "'"
                + ", pname='" + pname + "'"
                + ", introduction='" + introduction + "'"
                + ", certification='" + certification + "'"
                + ", workcard='" + workcard + "'"
                + ", facepath='" + facepath + "'"
                + ", menzhen='" + menzhen + "'"
                + ", isauthenticate='" + isauthenticate + "'"
                + ", tname='" + tname + "'"
                + ", tgroupid='" + tgroupid + "'"
                + ", kefu='" + kefu + "'"
                + ", refuse='" + refuse + "'"
                + ", phone='" + phone + "'"
                + ", hid='" + hid + "'"
                + ", did='" + did + "'"
                + ", pid='" + pid + "'" + '}';
    }
}
