/*
 * Holds one row of the flattened notice tree: state 1 marks a class header built by
 * setParentListData, and state 2 marks a member row built by setAdapterData, which copies the
 * name, phone and check mark from a recipient.
 */
package com.peltavik.util;

public class SendGardenNotificationTreeMap {
	private String className;// 班级名称
	private String parent;// 父级名称
	/**
	 * A class-wide toggle set through setIdAllCheck; setAdapterIsCheckData copies it onto every
	 * row and recipient of the same class.
	 */
	private boolean isAllCheck;//是否全选
	private boolean isCheck;//是否选中
	/**
	 * setAdapterData inserts member rows after a header only while this is true.
	 */
	private boolean isExpansion;//是否展开
	// 当前页面状态，1为展示班级，2为展示班级成员
	private int state;
	private String name;// 姓名
	private String phoneNum;//电话号码

	/**
	 * 设置父级名称
	 */
	public void setParent(String name) {
		parent = name;
	}

	/**
	 * 得到父级名称
	 */
	public String getParent() {
		return parent;
	}

	/**
	 * 设置班级全选
	 */
	public void setIdAllCheck(boolean isAllCheck) {
		this.isAllCheck = isAllCheck;
	}

	/**
	 * 是否班级全选
	 */
	public boolean getIsAllCheck() {
		return isAllCheck;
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
