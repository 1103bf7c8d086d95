/*
 * Holds one invitation message as thirteen string fields covering the message, its group, the join
 * state and times, and a doctor's name, hospital, title, department and team. Each field has a
 * plain getter and setter with no checks. Instances are collected in the two lists of
 * InviteMessageList.InviteMessageListDetails.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 接受邀请消息个体
 * 
 */
public class InviteMessage implements Serializable {
	private static final long serialVersionUID = 3479213721031944596L;
	private String id;// 消息id
	private String createuser;// 创建人
	private String item;// 内容
	private String createtime;// 创建时间
	private String mdtgroupid;// 群id
	/**
	 * Only the three listed codes carry a meaning, and the setter stores any string. A field that
	 * was never set stays null, which is the case the comment says to ignore.
	 */
	private String canyu;// 是否已加入（1不允许参与，2已加入，3拒绝）空或没有此字段忽略
	private String canyutime;// 加入时间
	private String yaoqingtime;// 邀请时间
	private String dusername;// 医生名字
	private String dhospital;// 所在医院
	private String dpost;// 职称
	private String ddeptment;// 科室
	private String dteam;// 团队

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getMdtgroupid() {
		return mdtgroupid;
	}

	public void setMdtgroupid(String mdtgroupid) {
		this.mdtgroupid = mdtgroupid;
	}

	public String getCanyu() {
		return canyu;
	}

	public void setCanyu(String canyu) {
		this.canyu = canyu;
	}

	public String getCanyutime() {
		return canyutime;
	}

	public void setCanyutime(String canyutime) {
		this.canyutime = canyutime;
	}

	public String getYaoqingtime() {
		return yaoqingtime;
	}

	public void setYaoqingtime(String yaoqingtime) {
		this.yaoqingtime = yaoqingtime;
	}

	public String getDusername() {
		return dusername;
	}

	public void setDusername(String dusername) {
		this.dusername = dusername;
	}

	public String getDhospital() {
		return dhospital;
	}

	public void setDhospital(String dhospital) {
		this.dhospital = dhospital;
	}

	public String getDpost() {
		return dpost;
	}

	public void setDpost(String dpost) {
		this.dpost = dpost;
	}

	public String getDdeptment() {
		return ddeptment;
	}

	public void setDdeptment(String ddeptment) {
		this.ddeptment = ddeptment;
	}

	public String getDteam() {
		return dteam;
	}

	public void setDteam(String dteam) {
		this.dteam = dteam;
	}

	@Override
	public String toString() {
		// Prints only id, createuser, item, createtime and mdtgroupid; the other eight fields,
		// canyu through dteam, do not appear in the output.
		return "InviteMessage{id='" + id + "', createuser='" + createuser
				+ "', item='" + item + "', createtime='" + createtime
				+ "', mdtgroupid='" + mdtgroupid + "'}";
	}

}
