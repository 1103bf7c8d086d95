/*
 * A serializable bean for one answer entry: seven String fields and one int count, set and read
 * through plain accessors and printed by toString.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

public class QuestionAnswer implements Serializable{
	private static final long serialVersionUID = 377805861333300284L;
	private String answerid;  //回答id
	private String dname;	//医生名称
	/**
	 * The field is plain text, so the setter accepts any value and codes outside 1, 2 and 3 are
	 * kept as given.
	 */
	private String job;	// 职称或类型 职称为1，推荐人为2，其他为3
	private String hname;
	private String answer;
	/**
	 * As a primitive int, this count defaults to 0 when never set and cannot be null, unlike the
	 * String fields.
	 */
	private int agreenum;  //点赞数
	private String facepath;
	/**
	 * Kept as text, with no time format check.
	 */
	private String backtime;

	public String getBacktime() {
		return backtime;
	}

	public void setBacktime(String backtime) {
		this.backtime = backtime;
	}

	public String getAnswerid() {
		return answerid;
	}

	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getAgreenum() {
		return agreenum;
	}

	public void setAgreenum(int agreenum) {
		this.agreenum = agreenum;
	}

	public String getFacepath() {
		return facepath;
	}

	public void setFacepath(String facepath) {
		this.facepath = facepath;
	}

	@Override
	public String toString() {
		// agreenum is printed without quotes because it is an int; every other field is quoted.
		return "QuestionAnswer{" +
				"answerid='" + answerid + '\'' +
				", dname='" + dname + '\'' +
				", job='" + job + '\'' +
				", hname='" + hname + '\'' +
				", answer='" + answer + '\'' +
				", agreenum=" + agreenum +
				", facepath='" + facepath + '\'' +
				", backtime='" + backtime + '\'' +
				'}';
	}
}
