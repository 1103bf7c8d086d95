/*
 * Holds one group's key, group id, avatar path and name. It is built either empty for the setters
 * or with the four-argument constructor, which assigns each value unchanged.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 群组信息
 * 
 */
public class GroupInfoDetails implements Serializable {
	public GroupInfoDetails(Long _id, String groupid, String groupfacepath,
			String groupname) {
		this._id = _id;
		this.groupid = groupid;
		this.groupfacepath = groupfacepath;
		this.groupname = groupname;
	}

	public GroupInfoDetails() {
	}

	private static final long serialVersionUID = -8416519980576746583L;
	/**
	 * A boxed Long rather than a long, so it reads null until set.
	 */
	private Long _id;// 主键Id
	private String groupid;// IM群id
	private String groupfacepath;// 群头像
	private String groupname;// 群名称

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupfacepath() {
		return groupfacepath;
	}

	public void setGroupfacepath(String groupfacepath) {
		this.groupfacepath = groupfacepath;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	@Override
	public String toString() {
		// Prints _id unquoted and the three strings quoted, so new GroupInfoDetails(5L, "g1",
		// null, "A") gives GroupInfoDetails{_id=5, groupid='g1', groupfacepath='null',
		// groupname='A'}.
		return "GroupInfoDetails{_id=" + _id + ", groupid='" + groupid
				+ "', groupfacepath='" + groupfacepath + "', groupname='"
				+ groupname + "'}";
	}
}
