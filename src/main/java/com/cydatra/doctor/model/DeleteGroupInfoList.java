/*
 * Wraps a response whose details list the groups to delete, each as a DeleteGroup holding one
 * group id. The returncode and msg strings are stored as received and are not interpreted here. A
 * caller reads getData().getGroupids() only after checking that data is not null.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通知用户删除群信息
 * 
 */
public class DeleteGroupInfoList implements Serializable {
	private static final long serialVersionUID = -713407445219546900L;
	private String returncode;
	private String msg;
	private DeleteGroupInfoListDetails data;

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

	public DeleteGroupInfoListDetails getData() {
		return data;
	}

	public void setData(DeleteGroupInfoListDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "DeleteGroupInfoList{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * This is a non-static inner class that implements Serializable. Any serializer needs an
	 * outer instance to create it.
	 */
	public class DeleteGroupInfoListDetails implements Serializable {
		/**
		 * Stored by reference, so later changes to the list that was passed in show through
		 * getGroupids.
		 */
		private List<DeleteGroup> groupids;

		public List<DeleteGroup> getGroupids() {
			return groupids;
		}

		public void setGroupids(List<DeleteGroup> groupids) {
			this.groupids = groupids;
		}

		@Override
		public String toString() {
			return "DeleteGroupInfoListDetails{groupids=" + groupids + "}";
		}
	}
}
