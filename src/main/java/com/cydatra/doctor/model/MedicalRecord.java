/*
 * Holds one case record as plain String fields. Each field is read and written through a matching
 * getter and setter, with no validation or conversion, and toString prints them all. The class has
 * no state beyond its fields and needs no call order. A field that is never set stays null.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

public class MedicalRecord implements Serializable{
    /**
     * Keeping serialVersionUID fixed lets Java serialization read streams written before
     * compatible edits to this class. Changing the value makes those earlier streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4665128279138902992L;
    private String id;//案例id
    private String mdtid;//mdtid
    private String name;//name
    private String sex;//性别
	private String zhengzhuang;//症状
    /**
     * Age is kept as text, so no numeric or range check happens here; "abc" is accepted and
     * printed unchanged.
     */
    private String age;//年龄
    /**
     * The value is stored as text, not a boolean, and the setter accepts any string, so a value
     * other than "1" or "0" is kept as it is.
     */
    private String ismarry;//是否已婚，1表示已婚，0表示未婚
    private String hun;//婚姻状况
    private String jiazu;//家族史
    private String jiwang;//既往病史
	private String zhiliao;//治疗方案
	private String yaowu;	//药物预约
	/**
	 * The joined string is kept whole and nothing in this class splits it, so "a.jpg#b.jpg" is
	 * stored and printed by toString as one value.
	 */
	private String ywimages;	//药物图片，多个图片路径以#分割
    private String blimages;//病例图片，多个图片路径以#分割   
    private String isoften;  //分诊检查化验里的复诊预约
    private String url; //视频链接
    private String shareurl; //分享链接
    private String topic;   //案例主题
    /**
     * This field has no comment in the list above, but toString still prints it last, so logging a
     * record outputs the phone number alongside the name.
     */
    private String phone;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMdtid() {
        return mdtid;
    }

    public void setMdtid(String mdtid) {
        this.mdtid = mdtid;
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

    public String getZhengzhuang() {
        return zhengzhuang;
    }

    public void setZhengzhuang(String zhengzhuang) {
        this.zhengzhuang = zhengzhuang;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsmarry() {
        return ismarry;
    }

    public void setIsmarry(String ismarry) {
        this.ismarry = ismarry;
    }

    public String getHun() {
        return hun;
    }

    public void setHun(String hun) {
        this.hun = hun;
    }

    public String getJiazu() {
        return jiazu;
    }

    public void setJiazu(String jiazu) {
        this.jiazu = jiazu;
    }

    public String getJiwang() {
        return jiwang;
    }

    public void setJiwang(String jiwang) {
        this.jiwang = jiwang;
    }

    public String getZhiliao() {
        return zhiliao;
    }

    public void setZhiliao(String zhiliao) {
        this.zhiliao = zhiliao;
    }

    public String getYaowu() {
        return yaowu;
    }

    public void setYaowu(String yaowu) {
        this.yaowu = yaowu;
    }

    public String getYwimages() {
        return ywimages;
    }

    public void setYwimages(String ywimages) {
        this.ywimages = ywimages;
    }

    public String getBlimages() {
        return blimages;
    }

    public void setBlimages(String blimages) {
        this.blimages = blimages;
    }

    public String getIsoften() {
        return isoften;
    }

    public void setIsoften(String isoften) {
        this.isoften = isoften;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, each one quoted. A null field appears as
        // the text null inside the quotes, e.g. name='null'. A newly added field is not printed
        // until it is added here.
        return "MedicalRecord{" +
                "id='" + id + '\'' +
                ", mdtid='" + mdtid + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", zhengzhuang='" + zhengzhuang + '\'' +
                ", age='" + age + '\'' +
                ", ismarry='" + ismarry + '\'' +
                ", hun='" + hun + '\'' +
                ", jiazu='" + jiazu + '\'' +
                ", jiwang='" + jiwang + '\'' +
                ", zhiliao='" + zhiliao + '\'' +
                ", yaowu='" + yaowu + '\'' +
                ", ywimages='" + ywimages + '\'' +
                ", blimages='" + blimages + '\'' +
                ", isoften='" + isoften + '\'' +
                ", url='" + url + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", topic='" + topic + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
