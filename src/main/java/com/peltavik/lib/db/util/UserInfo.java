/*
 * Keeps the signed-in user's profile and session fields as a single row of user_info. insert
 * empties the table before writing, read returns the first stored row or a default UserInfo, and
 * isLogin counts any stored row as logged in. Every helper goes through NPOrmDBHelper.dataBase().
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
 * 用户相关数据信息类
 *
 */
@Table("user_info")
public class UserInfo {

	@Ignore
	private static final String TAG = "UserInfo";

	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
	public long _id = 0;
	/**
	 * UserId is a String that defaults to "0", which is also the value read yields when no row is
	 * stored.
	 */
	@Column("UserId")
	public String UserId = "0";
	@Column("WebUrl")
	public String WebUrl = "";
	@Column("ImgApiUrl")
	public String ImgApiUrl = "";
	@Column("Token")
	public String Token = "";
	@Column("Sgin")
	public String Sgin = "";
	@Column("UserName")
	public String UserName = "";
	@Column("SchoolId")
	public String SchoolId = "";
	// 机构Id
	@Column("OrganizationId")
	public int OrganizationId = 0;
	// 角色（0.老师.1.家长.2.游客）
	@Column("Role")
	public String Role = "";
	// 用户信息个性签名
	@Column("Content")
	public String Content = "";
	// 信息创建时间
	@Column("CreateTime")
	public String CreateTime = "";
	// 昵称
	@Column("NickName")
	public String NickName = "";
	@Column("HeadPortrait")
	public String HeadPortrait = "";
	// 海报地址
	@Column("glance2D")
	public String glance2D = "";
	// 老师班级Id
	@Column("TeacherClassId")
	public int TeacherClassId = 0;
	// 老师班级名称
	@Column("TeacherClassName")
	public String TeacherClassName = "";
	// 机构名称
	@Column("OrganizationName")
	public String OrganizationName = "";
	// 机构动态（不一定是相关机构老师的动态）
	@Column("OrganizationDynamic")
	public String OrganizationDynamic = "";
	// 家长是否开启调关闭免打扰 true 为打开免打扰
	@Column("isDisturb")
	public boolean isDisturb = true;
	// 老师动淘乐园的家长的背景id
	@Column("teacherHomeId")
	public int teacherHomeId = 0;
	// 老师动淘乐园的家长的背景头像id
	@Column("teacherPhotoId")
	public int teacherPhotoId = 0;
	// 生成二维码页，页面背景地址
	@Column("homeCricleBg")
	public String homeCricleBg = "";
	// 是否显示扶持基金人  0.否  1.是
	@Column("IsInvestor")
	public int IsInvestor = 0;
	//性别
	@Column("sex")
	public String sex = "";
	//老师id
	@Column("teacherId")
	public int teacherId = 0;

	//先清空再插入
	public static void insert(UserInfo usertInfo) {
		// Emptying the table first keeps at most one row written through insert, which is why read
		// can take index 0.
		deleteAll();

		if (TextUtils.isEmpty(usertInfo.TeacherClassName)) {
			usertInfo.TeacherClassName = "";
		} else {
			// Every "null" substring is removed, so "Class null" becomes "Class ". Null or empty
			// input is stored as "".
			usertInfo.TeacherClassName = usertInfo.TeacherClassName.replace("null", "");
		}

		NPOrmDBHelper.dataBase().insert(usertInfo);
	}

	public static synchronized UserInfo read() {
		ArrayList<UserInfo> usertInfoList = NPOrmDBHelper.dataBase().query(UserInfo.class);
		UserInfo userInfo;
		// With no stored row the result is a fresh UserInfo holding defaults (UserId "0",
		// isDisturb true) instead of null, so use isLogin to tell whether a user is stored.
		if (usertInfoList.isEmpty()) {
			userInfo = new UserInfo();
		} else {
			userInfo = usertInfoList.get(0);
		}
		return userInfo;
	}

	public static boolean isLogin() {
		ArrayList<UserInfo> usertInfoList = NPOrmDBHelper.dataBase().query(UserInfo.class);
		// Only the presence of a row is checked; Token and the other fields are not inspected.
		if (usertInfoList == null || usertInfoList.isEmpty()) {
			return false;
		}
		return true;
	}

	public static void delete(UserInfo map) {
		NPOrmDBHelper.dataBase().delete(map);
	}

	public static void deleteAll() {
		NPOrmDBHelper.dataBase().deleteAll(UserInfo.class);
	}
}
