/*
 * Carries the id of one group to delete. Instances are collected in
 * DeleteGroupInfoList.DeleteGroupInfoListDetails.groupids, and toString prints that id in quotes.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * doctor 的IM群id为key
 * 
 */
public class DeleteGroup implements Serializable {
	private static final long serialVersionUID = 2296813431809080273L;
	private String deletegroupid;// 删除的群id

	public String getDeletegroupid() {
		return deletegroupid;
	}

	public void setDeletegroupid(String deletegroupid) {
		this.deletegroupid = deletegroupid;
	}

	@Override
	public String toString() {
		return "DeleteGroup{deletegroupid='" + deletegroupid + "'}";
	}

}
