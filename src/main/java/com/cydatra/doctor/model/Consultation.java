/*
 * Holds one consultation record as a flat set of string fields, each read and written through a
 * plain getter and setter with no checks or conversion. Instances sit in the myhuizhens list of
 * ConsultationList.ConsultationListDetails. Flags, counts, times and codes are all kept as text,
 * so any meaning, such as "1" for joined, must be tested by the caller.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 会诊信息
 * 
 */
public class Consultation implements Serializable {
	/**
	 * Java serialization compares this value when reading an object back, so changing it makes
	 * streams written with the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 5193403440058280360L;

	private String id;// 会诊id
	private String huizhentime;// 预约会诊时间
	private String topic;// 会诊主题
	private String issystem;// 由谁创建：“”根据yuyueshow字段是否可显示；“1”即系统默认
	private String starttime;// 开始会诊时间
	/**
	 * The field starts null and the setter does not normalise it, so callers must treat null as
	 * well as "0" as not joined.
	 */
	private String iscanyu;// 我有没有加入（“1”为已加入，默认或0未加入）
	/**
	 * Both counts are strings, so Integer.parseInt on them throws NumberFormatException when they
	 * are null or empty; check them before doing arithmetic.
	 */
	private String membercount;// 加入人数
	private String canyucount;// 参与人数
	private String name;// 患者姓名
	/**
	 * Only "1" and "2" carry a meaning; the setter accepts any string, so other values pass
	 * through unchanged.
	 */
	private String sex;// 1男2女
	private String age;// 年龄
	private String member;// 家庭成员
	private String zhengzhuang;// 症状描述
	private String dname;// 患者归属医生名称
	/**
	 * The status is free text, and no move between the listed states is enforced here.
	 */
	private String status;// 当前状态，由待处理(预约状态)、已确认（已预约状态）、进行中（会诊中状态）、结束(已结束状态)、关闭（被拒绝或取消的状态）
	private String diagnose;// 临床诊断（当前状态是已结束时才显示）
	private String canyuname;// 处理会诊医生名称
	private String mdtgroupid;// 群id
	private String shareurl;// 分享的h5连接
	private String hzfinish;// 当前会诊是否已结束
	private String hzbutton;// 参会中我的会诊页，显示该值，取名按钮并提供点击后进入入口;“发起”
	private String jinru;// 是否显示进入按钮
	private String images;// 首张照片
	private String isfaqi;// 显示发起人是本人还是非本人
	private String faqiname;// 发起人姓名

	/**
	 * Like every accessor in this class, it returns the stored reference as is, which is null if
	 * the field was never set.
	 */
	public String getHzfinish() {
		return hzfinish;
	}

	public void setHzfinish(String hzfinish) {
		this.hzfinish = hzfinish;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getHzbutton() {
		return hzbutton;
	}

	public void setHzbutton(String hzbutton) {
		this.hzbutton = hzbutton;
	}

	public String getJinru() {
		return jinru;
	}

	public void setJinru(String jinru) {
		this.jinru = jinru;
	}

	public String getCanyuname() {
		return canyuname;
	}

	public void setCanyuname(String canyuname) {
		this.canyuname = canyuname;
	}

	public String getMdtgroupid() {
		return mdtgroupid;
	}

	public void setMdtgroupid(String mdtgroupid) {
		this.mdtgroupid = mdtgroupid;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getIsfaqi() {
		return isfaqi;
	}

	public void setIsfaqi(String isfaqi) {
		this.isfaqi = isfaqi;
	}

	public String getFaqiname() {
		return faqiname;
	}

	public void setFaqiname(String faqiname) {
		this.faqiname = faqiname;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}

	public String getHuizhentime() {
		return huizhentime;
	}

	public void setHuizhentime(String huizhentime) {
		this.huizhentime = huizhentime;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getIssystem() {
		return issystem;
	}

	public void setIssystem(String issystem) {
		this.issystem = issystem;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getIscanyu() {
		return iscanyu;
	}

	public void setIscanyu(String iscanyu) {
		this.iscanyu = iscanyu;
	}

	public String getMembercount() {
		return membercount;
	}

	public void setMembercount(String membercount) {
		this.membercount = membercount;
	}

	public String getCanyucount() {
		return canyucount;
	}

	public void setCanyucount(String canyucount) {
		this.canyucount = canyucount;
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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public String getZhengzhuang() {
		return zhengzhuang;
	}

	public void setZhengzhuang(String zhengzhuang) {
		this.zhengzhuang = zhengzhuang;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Prints all 25 fields in declaration order, each quoted, and an unset field appears as
		// the word null inside quotes. With only id set to "7", the result begins
		// Consultation{id='7', huizhentime='null', and ends faqiname='null'}.
		return "Consultation{id='" + id + "', huizhentime='" + huizhentime
				+ "', topic='" + topic + "', issystem='" + issystem
				+ "', starttime='" + starttime + "', iscanyu='" + iscanyu
				+ "', membercount='" + membercount + "', canyucount='" + canyucount
				+ "', name='" + name + "', sex='" + sex + "', age='" + age
				+ "', member='" + member + "', zhengzhuang='" + zhengzhuang
				+ "', dname='" + dname + "', status='" + status + "', diagnose='"
				+ diagnose + "', canyuname='" + canyuname + "', mdtgroupid='"
				+ mdtgroupid + "', shareurl='" + shareurl + "', hzfinish='"
				+ hzfinish + "', hzbutton='" + hzbutton + "', jinru='" + jinru
				+ "', images='" + images + "', isfaqi='" + isfaqi + "', faqiname='"
				+ faqiname + "'}";
	}

}
