/*
 * Holds one teacher row for a notice-recipient tree. setTeacherListData creates one per teacher
 * contact, starting unchecked, collapsed and in state 1, and every field is read and written only
 * through its getter and setter.
 */
package com.peltavik.util;

public class SendGardenNotificationTeachersTreeMap {
	/**
	 * setTeacherListData fills this from the teacher's own class name, so teachers of different
	 * classes get different values.
	 */
	private String className;// 班级名称
	/**
	 * Copied from the contact's teacherId.
	 */
	private int userId;// 用户Id
	private boolean isCheck;//是否选中
	private boolean isExpansion;//是否展开
	// 当前状态
	private int state;
	private String name;// 姓名
	private String phoneNum;//电话号码

	/**
	 * 设置用户Id
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * 得到用户Id
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 设置班级名称
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * 得到班级名称
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * 是否展开
	 */
	public boolean getIsExpansion() {
		return isExpansion;
	}
	
	/**
	 * 设置是否展开
	 */
	public void setIsExpansion(boolean isExpansion) {
		this.isExpansion = isExpansion;
	}

	/**
	 * 设置当前状态
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 得到当前状态
	 */
	public int getState() {
		return state;
	}
	
	/**
	 * 设置是否选中
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	/**
	 * 得到是否选中
	 */
	public boolean getIsCheck() {
		return isCheck;
	}

	/**
	 * 设置姓名
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 得到姓名
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 设置电话号码
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * 得到电话号码
	 */
	public String getPhoneNum() {
		return phoneNum;
	}
}
