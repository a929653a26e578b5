/*
 * Groups one class's name and id with its list of parent contact entries for the contacts screen.
 */
package com.peltavik.util;

import com.peltavik.lib.db.util.ContactsParentsInfo;

import java.util.ArrayList;

/**
 * 通讯录中列表家长中绘图类
 * 
 */
public class ParentsMap {

	/**
	 * 班级名称
	 */
	private String className;

	/**
	 * 班级id
	 */
	private int classId;

	/**
	 * 班级学生列表
	 */
	private ArrayList<ContactsParentsInfo> studentList;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setStudentList(ArrayList<ContactsParentsInfo> studentList) {
		this.studentList = studentList;
	}

	public String getClassName() {
		return className;
	}

	public int getClassId() {
		return classId;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it change this object's list.
	 */
	public ArrayList<ContactsParentsInfo> getStudentList() {
		return studentList;
	}

}
