/*
 * Describes one member of a consultation group: a numeric key, the group it belongs to, a doctor
 * id, a name, an avatar path, a refusal marker and a role. It can be built empty and filled
 * through setters, or built at once with the seven-argument constructor.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 会诊成员
 * 
 */
public class ConsultationMember implements Serializable {
	public ConsultationMember() {
	}

	/**
	 * Assigns the seven arguments to the fields of the same names without checks; _id may be null,
	 * since it is a boxed Long.
	 */
	public ConsultationMember(Long _id, String mdtGroupId, String id,
			String name, String facepath, String refuse, String utype) {
		this._id = _id;
		this.mdtGroupId = mdtGroupId;
		this.id = id;
		this.name = name;
		this.facepath = facepath;
		this.refuse = refuse;
		this.utype = utype;
	}

	private static final long serialVersionUID = -4771627143784108652L;
	private Long _id;// 主键Id
	/**
	 * Package-private rather than private, so other classes in this package can read or set it
	 * directly as well as through the accessors.
	 */
	String mdtGroupId;// 区分哪个群
	private String id;// 医生id
	private String name;// 姓名
	private String facepath;// 头像
	private String refuse;// 拒绝（“是”拒绝或为空）
	private String utype;// 角色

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

	public String getRefuse() {
		return refuse;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getMdtGroupId() {
		return mdtGroupId;
	}

	public void setMdtGroupId(String mdtGroupId) {
		this.mdtGroupId = mdtGroupId;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	@Override
	public String toString() {
		return "ConsultationMember{_id=" + _id + ", mdtGroupId='" + mdtGroupId
				+ "', id='" + id + "', name='" + name + "', facepath='" + facepath
				+ "', refuse='" + refuse + "', utype='" + utype + "'}";
	}

}
