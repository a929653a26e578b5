/*
 * Flat row for a parents contact list. It holds a class name and id, an expanded flag and an
 * integer state, plus one student's name with the parent's id, phone, relation and avatar. Every
 * field is private, with a plain getter and setter and no checks, so any value, null strings
 * included, is stored as given.
 */
package com.peltavik.util;

/**
 * 通讯录中列表家长中绘图类
 * 
 */
public class ParentsMapArrayList {

	/**
	 * 班级名称
	 */
	private String className;

	/**
	 * 班级id
	 */
	private int classId;

	/**
	 * 是否展开
	 */
	private boolean isUnfold;
	
	/**
	 * 状态
	 */
	private int state;
	
	/**
	 * 学生姓名
	 */
	private String studentName;
	
	/**
	 * 家长id
	 */
	private int parentsId;
	
	/**
	 * 家长手机号
	 */
	private String parentsPhone;
	
	/**
	 * 关系
	 */
	private String parentsLinkStudent;
	
	/**
	 * 家长头像
	 */
	private String parentsHeadImg;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	/**
	 * isUnfold starts false, so a new row is not expanded until this is called with true.
	 */
	public void setIsUnfold(boolean isUnfold) {
		this.isUnfold = isUnfold;
	}

	public String getClassName() {
		return className;
	}

	public int getClassId() {
		return classId;
	}

	public boolean getIsUnfold() {
		return isUnfold;
	}

	/**
	 * state, classId and parentsId start at 0 on a new instance until their setters are called.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setParentsId(int parentsId) {
		this.parentsId = parentsId;
	}

	public int getParentsId() {
		return parentsId;
	}

	public void setParentsPhone(String parentsPhone) {
		this.parentsPhone = parentsPhone;
	}

	public String getParentsPhone() {
		return parentsPhone;
	}

	public void setParentsLinkStudent(String parentsLinkStudent) {
		this.parentsLinkStudent = parentsLinkStudent;
	}

	public String getParentsLinkStudent() {
		return parentsLinkStudent;
	}

	public void setParentsHeadImg(String parentsHeadImg) {
		this.parentsHeadImg = parentsHeadImg;
	}

	public String getParentsHeadImg() {
		return parentsHeadImg;
	}

}
