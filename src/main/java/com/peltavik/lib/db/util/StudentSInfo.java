/*
 * Maps one student row of the student_info table through LiteOrm annotations and offers static
 * helpers to insert a student, read every stored student, or clear the table, all through
 * NPOrmDBHelper.dataBase(). insert adds a row without removing earlier ones.
 */
package com.peltavik.lib.db.util;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.peltavik.lib.db.NPOrmDBHelper;

import java.util.ArrayList;

/**
 * 学生相关数据信息类
 *
 */
@Table("student_info")
public class StudentSInfo {

	@Ignore
	private static final String TAG = "UserBaseInfo";

	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	@Column("studentClassName")
	public String studentClassName = "";
	@Column("studentClassId")
	public String studentClassId = "";
	@Column("StudentName")
	public String StudentName = "";
	@Column("StudentId")
	public int StudentId = 0;
	// 学生动淘乐园生成页背景
	@Column("studentHomeId")
	public String studentHomeId = "";
	@Column("studentPhotoId")
	public String studentPhotoId = "";
	@Column("studentHead")
	public String studentHead = "";

	public boolean isCheck = false;

	//插入或保存学生，班级名称和班级Id中的"null"会被去掉
	public static void insert(StudentSInfo usertInfo) {
		// TextUtils.isEmpty is true for null as well as "", so in either case the stored value
		// becomes "".
		if(TextUtils.isEmpty(usertInfo.studentClassName)){
			usertInfo.studentClassName = "";
		}else{
			// replace drops every "null" substring, so "null" becomes "" and "Class null2" becomes
			// "Class 2". The caller's object is changed in place before it is stored.
			usertInfo.studentClassName = usertInfo.studentClassName.replace("null", "");
		}

		if(TextUtils.isEmpty(usertInfo.studentClassId)){
			usertInfo.studentClassId = "";
		}else{
			usertInfo.studentClassId = usertInfo.studentClassId.replace("null", "");
		}

		NPOrmDBHelper.dataBase().insert(usertInfo);
	}

	public static synchronized ArrayList<StudentSInfo> readStudent() {
		ArrayList<StudentSInfo> studentInfoList = NPOrmDBHelper.dataBase().query(StudentSInfo.class);
		// The result is never null, so callers can iterate it without a check.
		if (studentInfoList == null || studentInfoList.isEmpty()) {
			studentInfoList = new ArrayList<StudentSInfo>();
		}
		return studentInfoList;
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(StudentSInfo.class);
	}
}
