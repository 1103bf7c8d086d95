package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会诊列表
 * 
 */
public class ConsultationList implements Serializable {
	/**
	 * Same serialVersionUID as ConsultationMemberList and InviteDoctorList. It is still only
	 * compared against this class.
	 */
	private static final long serialVersionUID = 1202109995620409263L;
	private String returncode;
	private String msg;
	private ConsultationListDetails data;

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

	public ConsultationListDetails getData() {
		return data;
	}

	public void setData(ConsultationListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ConsultationList{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * Inner class that is not static but is Serializable. A ConsultationList serializes with
	 * data set, and the serializer must be able to create inner instances.
	 */
	public class ConsultationListDetails implements Serializable {
		/**
		 * Null when the field is missing from the response. Check it before iterating.
		 */
		private List<Consultation> myhuizhens;

		public List<Consultation> getMyhuizhens() {
			return myhuizhens;
		}

		public void setMyhuizhens(List<Consultation> myhuizhens) {
			this.myhuizhens = myhuizhens;
		}

		@Override
		public String toString() {
			return "ConsultationListDetails{myhuizhens=" + myhuizhens + "}";
		}
	}
}
