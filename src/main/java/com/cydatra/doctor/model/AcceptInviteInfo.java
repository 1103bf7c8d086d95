package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 接受会诊返回的群信息
 * 
 */
public class AcceptInviteInfo implements Serializable {
	/**
	 * Same serialVersionUID as Consultation. It only has to stay fixed within this class, so
	 * changing the fields without changing it can make saved copies fail or load wrongly.
	 */
	private static final long serialVersionUID = 5193403440058280360L;
	private String returncode;
	private String msg;
	private AcceptInviteInfoDetails data;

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

	public AcceptInviteInfoDetails getData() {
		return data;
	}

	public void setData(AcceptInviteInfoDetails data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AcceptInviteInfo{returncode='" + returncode + "', msg='" + msg
				+ "', data=" + data + "}";
	}

	/**
	 * Non-static inner class, so each instance holds a hidden reference to its outer object. The
	 * class implements Serializable, so an outer object that has data set can be serialized.
	 */
	public class AcceptInviteInfoDetails implements Serializable {
		private String id;
		private String mdtgroupid;// 群id
		private String mdtgroupname;// 群名称

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMdtgroupid() {
			return mdtgroupid;
		}

		public void setMdtgroupid(String mdtgroupid) {
			this.mdtgroupid = mdtgroupid;
		}

		public String getMdtgroupname() {
			return mdtgroupname;
		}

		public void setMdtgroupname(String mdtgroupname) {
			this.mdtgroupname = mdtgroupname;
		}

		@Override
		public String toString() {
			// mdtgroupname is printed without quotes, unlike the other two fields.
			return "AcceptInviteInfoDetails{id='" + id + "', mdtgroupid='"
					+ mdtgroupid + "', mdtgroupname=" + mdtgroupname + "}";
		}
	}
}
