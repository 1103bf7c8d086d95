/*
 * Wraps a response with a return code, a message and details that hold two separate lists of
 * InviteMessage, yaoqings and mdts. The details object is an inner class instance created from an
 * outer instance and attached with setData. The outer toString shows both lists through the
 * details' own output.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请消息列表
 * 
 */
public class InviteMessageList implements Serializable {
	private static final long serialVersionUID = 6832807523739225898L;
	private String returncode;
	private String msg;
	private InviteMessageListDetails data;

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

	public InviteMessageListDetails getData() {
		return data;
	}

	public void setData(InviteMessageListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "InviteMessageList{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * Inner class, not static; it is Serializable so the outer object can be serialized once
	 * data is set.
	 */
	public class InviteMessageListDetails implements Serializable {
		/**
		 * The two lists are independent: setting one leaves the other unchanged and possibly null.
		 */
		private List<InviteMessage> yaoqings;
		private List<InviteMessage> mdts;

		public List<InviteMessage> getMdts() {
			return mdts;
		}

		public void setMdts(List<InviteMessage> mdts) {
			this.mdts = mdts;
		}

		public List<InviteMessage> getYaoqings() {
			return yaoqings;
		}

		public void setYaoqings(List<InviteMessage> yaoqings) {
			this.yaoqings = yaoqings;
		}

		@Override
		public String toString() {
			// Prints yaoqings before mdts, and each element shows only the five fields that
			// InviteMessage.toString includes.
			return "InviteMessageListDetails{yaoqings=" + yaoqings + ", mdts="
					+ mdts + "}";
		}
	}
}
