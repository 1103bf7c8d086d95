/*
 * Wraps a response whose details hold an id, a creator flag and a list of InviteDoctorTeam groups,
 * each of which lists SearchDoctor entries. The inner details object is made from an outer
 * instance and set through setData, and every value is stored as given.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请医生目录列表
 * 
 */
public class InviteDoctorList implements Serializable {
	private static final long serialVersionUID = 1202109995620409263L;
	private String returncode;
	private String msg;
	private InviteDoctorListDetails data;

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

	public InviteDoctorListDetails getData() {
		return data;
	}

	public void setData(InviteDoctorListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "InviteDoctorList{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * Inner class that is not static; it is Serializable, so it is written together with the outer
	 * object.
	 */
	public class InviteDoctorListDetails implements Serializable {
		private String id;
		/**
		 * A string flag; no value is checked or converted here.
		 */
		private String iscreater;
		private List<InviteDoctorTeam> teams;

		public String getIscreater() {
			return iscreater;
		}

		public void setIscreater(String iscreater) {
			this.iscreater = iscreater;
		}

		public List<InviteDoctorTeam> getTeams() {
			return teams;
		}

		public void setTeams(List<InviteDoctorTeam> teams) {
			this.teams = teams;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			// Prints iscreater before id, the reverse of field order, then prints the teams list
			// through each team's own toString.
			return "InviteDoctorListDetails{iscreater='" + iscreater + "', id='"
					+ id + "', teams=" + teams + "}";
		}
	}
}
