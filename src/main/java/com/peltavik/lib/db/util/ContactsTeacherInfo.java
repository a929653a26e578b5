/*
 * Holds the teacher address book in contactsInfo_teacher_data. insert replaces the whole table
 * with the given list, read finds one teacher by teacherId with a linear scan, and readContent
 * returns every row ordered by teacherClassId.
 */
package com.peltavik.lib.db.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 教师数据库
 */
@Table("contactsInfo_teacher_data")
public class ContactsTeacherInfo {
	/** 主键 */
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	@Column("_id")
	public long _id = 0;

	public String sortLetters;//首字母

	@Column("teacherId")
	public int teacherId;

	@Column("teacherName")
	public String teacherName;

	@Column("teacherPhone")
	public String teacherPhone;

	@Column("teacherHeadImg")
	public String teacherHeadImg;

	@Column("teacherClassId")
	public int teacherClassId;

	@Column("teacherClassName")
	public String teacherClassName;

	public String appStatus;

	@Column("sex")
	public String sex;

	@Column("role")
	public int role;


	public static void insert(ArrayList<ContactsTeacherInfo> info) {
		ContactsTeacherInfo.deleteAll();
		NPOrmDBHelper.dataBase().insert(info);
	}

	/**
	 * The first match in query order wins; an empty table or an unknown id gives null, so callers
	 * must check before use.
	 */
	public static ContactsTeacherInfo read(int teacherId) {
		ArrayList<ContactsTeacherInfo> contactTabsInfo = NPOrmDBHelper.dataBase().query(ContactsTeacherInfo.class);
		if (contactTabsInfo.isEmpty()) {
			return null;
		} else {
			for (ContactsTeacherInfo information : contactTabsInfo) {
				if (information.teacherId == teacherId){
					return information;
				}
			}
			return null;
		}
	}

	public static ArrayList<ContactsTeacherInfo> readContent() {
		ArrayList<ContactsTeacherInfo> list = NPOrmDBHelper.dataBase().query(ContactsTeacherInfo.class);
		if (list.isEmpty()) {
			// An empty table gives a fresh empty list, which needs no sorting.
			return new ArrayList<ContactsTeacherInfo>();
		} else {
			// 按班级 id 升序排列
			Comparator comp = new Comparator() {
				public int compare(Object o1, Object o2) {
					ContactsTeacherInfo p1 = (ContactsTeacherInfo) o1;
					ContactsTeacherInfo p2 = (ContactsTeacherInfo) o2;
					int flag = 0;
					// Comparing with < and == rather than subtracting the ids keeps the sign
					// correct even for ids far apart, where a difference could overflow int.
					if(p1 .teacherClassId < p2.teacherClassId)
						flag = -1;
					else if (p1.teacherClassId== p2.teacherClassId )
						flag = 0;
					else
						flag = 1;
					return flag;
				}
			};
			// Collections.sort is stable, so teachers sharing a class keep their query order:
			// class ids 5, 2, 5 come out as 2, 5, 5, with the two 5s in their original order.
			Collections.sort(list, comp);
			return list;
		}
	}


	public static void delete(ContactsTeacherInfo info) {
		NPOrmDBHelper.dataBase().delete(info);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(ContactsTeacherInfo.class);
	}

}
