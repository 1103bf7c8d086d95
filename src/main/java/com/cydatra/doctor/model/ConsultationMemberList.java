/*
 * Wraps a response with a return code, a message and a details object whose myyaoqings list holds
 * ConsultationMember entries. The details type is an inner class, so an instance is made through
 * an outer one, for example outer.new ConsultationMemberListDetails(), and then passed to setData.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会诊成员列表
 * 
 */
public class ConsultationMemberList implements Serializable {
	private static final long serialVersionUID = 1202109995620409263L;
	private String returncode;
	private String msg;
	private ConsultationMemberListDetails data;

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

	public ConsultationMemberListDetails getData() {
		return data;
	}

	public void setData(ConsultationMemberListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ConsultationMemberList{returncode='" + returncode + "', msg='"
				+ msg + "', data=" + data + "}";
	}

	/**
	 * Inner class, not static, that is Serializable, so the outer object serializes with data
	 * set.
	 */
	public class ConsultationMemberListDetails implements Serializable {
		/**
		 * Stored by reference and null until set, so callers should check it before iterating.
		 */
		private List<ConsultationMember> myyaoqings;

		public List<ConsultationMember> getMyyaoqings() {
			return myyaoqings;
		}

		public void setMyyaoqings(List<ConsultationMember> myyaoqings) {
			this.myyaoqings = myyaoqings;
		}

		@Override
		public String toString() {
			return "ConsultationMemberListDetails{myyaoqings=" + myyaoqings
					+ "}";
		}
	}
}
