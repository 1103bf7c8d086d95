/*
 * Groups doctors under one team name: tname labels the group and peoples holds its SearchDoctor
 * entries, both stored and returned unchanged. toString puts the list's own output after the name.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请医生的团队分组
 */
public class InviteDoctorTeam implements Serializable {
	private static final long serialVersionUID = -865625084941065149L;
	private String tname;// 团队名称
	private List<SearchDoctor> peoples;

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public List<SearchDoctor> getPeoples() {
		return peoples;
	}

	public void setPeoples(List<SearchDoctor> peoples) {
		this.peoples = peoples;
	}

	@Override
	public String toString() {
		return "InviteDoctorTeam{tname='" + tname + "', peoples=" + peoples
				+ "}";
	}

}
