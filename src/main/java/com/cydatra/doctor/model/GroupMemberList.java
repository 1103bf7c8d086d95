/*
 * Wraps a response with a return code, a message and details that give a group's name and its
 * members as ConsultationMember entries. The details object is an inner class instance, so it is
 * created from an outer instance and attached through setData. The outer toString nests the output
 * of the details' own toString.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 群组成员列表
 * 
 */
public class GroupMemberList implements Serializable {
	private static final long serialVersionUID = 6832807523739225898L;
	private String returncode;
	private String msg;
	private GroupMemberListDetails data;

	public String getReturncode() {
		return returncode;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public GroupMemberListDetails getData() {
		return data;
	}

	public void setData(GroupMemberListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GroupMemberList{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * This is an inner class that is Serializable, so it is serialized together with the outer
	 * object.
	 */
	public class GroupMemberListDetails implements Serializable {
		private String groupname;// 群名称
		/**
		 * Null until set; the list is stored and returned by reference.
		 */
		private List<ConsultationMember> peoples;// 成员

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}

		public List<ConsultationMember> getPeoples() {
			return peoples;
		}

		public void setPeoples(List<ConsultationMember> peoples) {
			this.peoples = peoples;
		}

		@Override
		public String toString() {
			return "GroupMemberListDetails{groupname='" + groupname
					+ "', peoples=" + peoples + "}";
		}
	}
}
