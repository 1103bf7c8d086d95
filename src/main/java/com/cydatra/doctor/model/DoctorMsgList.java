/*
 * Wraps a response carrying a count and a list of DoctorMsg entries inside an inner details
 * object. The return code and message are plain strings. The details type, being inner, is created
 * from an outer instance before it is passed to setData.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息列表
 * 
 */
public class DoctorMsgList implements Serializable {
	private static final long serialVersionUID = 6832807523739225898L;
	private String returncode;
	private String msg;
	private DoctorMsgListDetails data;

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

	public DoctorMsgListDetails getData() {
		return data;
	}

	public void setData(DoctorMsgListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "DoctorMsgList{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * Inner class that is not static but is Serializable, so the outer object can be serialized
	 * with data set.
	 */
	public class DoctorMsgListDetails implements Serializable {
		/**
		 * Kept apart from the list: nothing here ties it to doctorMsgList.size(), and as an int it
		 * reads 0 rather than null when never set.
		 */
		private int doctorMsgCounts;// 记录数
		private List<DoctorMsg> doctorMsgList;// 查询出来的医生信息

		public int getDoctorMsgCounts() {
			return doctorMsgCounts;
		}

		public void setDoctorMsgCounts(int doctorMsgCounts) {
			this.doctorMsgCounts = doctorMsgCounts;
		}

		public List<DoctorMsg> getDoctorMsgList() {
			return doctorMsgList;
		}

		public void setDoctorMsgList(List<DoctorMsg> doctorMsgList) {
			this.doctorMsgList = doctorMsgList;
		}

		@Override
		public String toString() {
			return "DoctorMsgListDetails{doctorMsgCounts=" + doctorMsgCounts
					+ ", doctorMsgList=" + doctorMsgList + "}";
		}

	}
}
