/*
 * Plain holder for one class row in the notice sending list. It carries the class id and name, the
 * parent and guardian strings, a phone number and a selected flag, each with an unchecked getter
 * and setter.
 */
package com.peltavik.util;

/**
 * 通知公告推送中班级列表项
 * 
 */
public class NotificationIssuedClassMap {

	/**
	 * 家长集合
	 */
	private String parents;

	/**
	 * 班级id
	 */
	private String id;

	/**
	 * 班主任集合
	 */
	private String Guardians;

	/**
	 * 班级名称
	 */
	private String name;
	
	/**
	 * 手机号码
	 */
	private String phoneNum;
	
	/**
	 * 是否选中
	 */
	private boolean isCheck;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public String getParents() {
		return parents;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setGuardians(String Guardians) {
		this.Guardians = Guardians;
	}

	public String getGuardians() {
		return Guardians;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * isCheck starts false on a new instance, so a row stays unselected until this is called with
	 * true.
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public boolean getIsCheck() {
		return isCheck;
	}
}
