package com.peltavik.util;

/**
 * 学校信息
 * 
 */
public class SchoolMap {

	/**
	 * 学校名称
	 */
	public String schoolName;

	/**
	 * 名称显示的首字母大写
	 */
	public String sortLetters;

	/**
	 * 学校id
	 */
	public int organizationId;

}
