/*
 * Wraps a list of ConsultationMember entries; the list reference is stored and returned as given,
 * so a null list stays null and callers share one list object.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会诊组成员
 * 
 */
public class ConsultationGroup implements Serializable {
	private static final long serialVersionUID = 6637445227709484537L;
	private List<ConsultationMember> peoples;

	public List<ConsultationMember> getPeoples() {
		return peoples;
	}

	public void setPeoples(List<ConsultationMember> peoples) {
		this.peoples = peoples;
	}

	@Override
	public String toString() {
		return "ConsultationGroup{, peoples=" + peoples + "}";
	}
}
