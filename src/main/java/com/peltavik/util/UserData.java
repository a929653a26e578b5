/*
 * Exposes the current user's profile, children, classes and permission checks from static state
 * that getInstance reloads from storage on every call. Because of this, getInstance must run
 * before the checks that read userInfo directly, and every instance shares that state. Roles are
 * strings compared against "-1", "0", "1", "2" and "3". Many checks either grant access to certain
 * roles or look up a numbered competence through isAllow, where an unknown number means denied.
 */
package com.peltavik.util;

import com.peltavik.lib.db.util.ClassNameInfo;
import com.peltavik.lib.db.util.ContactsTeacherInfo;
import com.peltavik.lib.db.util.StudentSInfo;
import com.peltavik.lib.db.util.UserCompetenceInfo;
import com.peltavik.lib.db.util.UserInfo;

import java.util.ArrayList;

public class UserData {
    /**
     * Replaced on every getInstance call; because all data fields are static, older instances also
     * see the newly loaded data.
     */
    private static UserData cInfo;
    private static UserInfo userInfo;
    public static String[] imgUrl;
    private static ArrayList<UserCompetenceInfo> cList;
    private static ArrayList<StudentSInfo> studentList;
    private static ArrayList<ClassNameInfo> classList;

    private static Object obj = new Object();

    /**
     * 初始化用户数据，每次调用都重新读取
     */
    public static UserData getInstance() {
        cInfo = new UserData();
        userInfo = UserInfo.read();
        cList = UserCompetenceInfo.read();
        studentList = StudentSInfo.readStudent();
        // A fresh list is created before setClassData runs, so repeated calls do not append
        // duplicate classes; setClassData also needs userInfo and studentList loaded first.
        classList = new ArrayList<>();
        setClassData();
        return cInfo;
    }

    /**
     * 得到小孩数据
     */
    public ArrayList<StudentSInfo> getStudents() {
        return studentList;
    }

    /**
     * 取得用户信息
     */
    public synchronized UserInfo getUserInfo() {
        // Reloads the profile only while it is still null, for example before any getInstance
        // call.
        if (userInfo == null) {
            userInfo = UserInfo.read();
        }
        return userInfo;
    }

    /**
     * 得到班级列表数据
     */
    public ArrayList<ClassNameInfo> getClassList() {
        return classList;
    }

    /**
     * 设置班级数据
     */
    protected static void setClassData() {
        // A null userInfo makes this throw. Users whose role is not "-1" get their own teaching
        // class first, with the numeric ids turned into strings.
        if (!userInfo.Role.equals("-1")) {
            ClassNameInfo cmap = new ClassNameInfo();
            cmap.id = "" + userInfo.TeacherClassId;
            cmap.className = userInfo.TeacherClassName;
            cmap.homeId = "" + userInfo.teacherHomeId;
            cmap.photoId = "" + userInfo.teacherPhotoId;
            classList.add(cmap);
        }
        if (studentList == null || studentList.isEmpty())
            return;
        // A child's class is added only when no entry has the same id, so the first entry wins:
        // teacher class "5" with children in classes "5" and "7" gives classes 5 and 7, and the
        // teacher's entry, which sets no name, is the one kept for class 5.
        for (StudentSInfo studentSInfo : studentList) {
            ClassNameInfo cmap = new ClassNameInfo();
            cmap.id = studentSInfo.studentClassId;
            cmap.className = studentSInfo.studentClassName;
            cmap.name = studentSInfo.StudentName;
            cmap.homeId = studentSInfo.studentHomeId;
            cmap.photoId = studentSInfo.studentPhotoId;
            cmap.studentId = "" + studentSInfo.StudentId;
            boolean isCon = false;
            for (ClassNameInfo map : classList) {
                if (map.id.equals(cmap.id)) {
                    isCon = true;
                }
            }
            if (!isCon) {
                classList.add(cmap);
            }
        }
    }

    public ArrayList<ContactsTeacherInfo> getTeachers() {
        ArrayList<ContactsTeacherInfo> list = new ArrayList<ContactsTeacherInfo>();
        // Reads the teacher contacts on every call and keeps only those with role 1.
        ArrayList<ContactsTeacherInfo> tlist = ContactsTeacherInfo.readContent();
        for (ContactsTeacherInfo map : tlist) {
            if (map.role == 1) {
                list.add(map);
            }
        }
        return list;
    }

    /**
     * 是否接收系统消息、学校消息、班级消息
     */
    public boolean isReceiveMsg() {
        // Always grants, regardless of role or competences.
        return true;
    }

    /**
     * 是否允许发帖子菜谱
     */
    public boolean isAllowSendRecipe() {
        // Role "1" bypasses the lookup; everyone else needs competence 2.
        if (userInfo.Role.equals("1"))
            return true;
        return isAllow(2);
    }

    /**
     * 是否有发帖子的权限，只有园长有
     */
    public boolean isAddImg() {
        if (userInfo.Role.equals("1"))
            return true;
        else
            return false;
    }

    public boolean isAllowLookStudentsAttendance() {
        // True when at least one child record was loaded; a null list throws NullPointerException.
        return !studentList.isEmpty();
    }

    /**
     * 是否能看通讯录
     */
    public boolean isContaceBook() {
        return isAllow(35);
    }

    /**
     * 是否能看日程
     */
    public boolean isSchdule() {
        return isAllow(34);
    }

    /**
     * 投资人总是允许；其他用户只要角色不是-1就允许
     */
    public boolean isAllowWorkLog() {
        // Investors are always allowed; for everyone else, only role "-1" is refused.
        boolean userIsAllowWorkLog = true;
        if (!isInvestors()) {
            userIsAllowWorkLog = !userInfo.Role.equals("-1");
        }
        return userIsAllowWorkLog;
    }

    /**
     * 是否允许添加学生出勤、出勤明细等
     * 当前教师有所带班级时才允许
     */
    public boolean isAllowStudentsAttendance() {
        // Allowed only for a positive TeacherClassId; 0 or a negative id denies.
        int classId = userInfo.TeacherClassId;
        return classId > 0;
    }

    /**
     * 有置顶权限且当前用户Id包含给定Id时才允许
     */
    public boolean isHomeCricleToTop(String yuanchangId) {
        boolean userIsAllow = isHomeCricleToTop2();
        // contains is a substring test, so the UserId "123" matches the id "12" as well as "123".
        boolean hasYuangchangId = userInfo.UserId.contains(yuanchangId);
        return userIsAllow && hasYuangchangId;
    }

    public boolean isHomeCricleToTop2() {
        // Checks competence 37 alone; isHomeCricleToTop adds the user-id match on top of it.
        return isAllow(37);
    }

    public boolean isHomeCricleToKqj() {
        return isAllow(38);
    }

    /**
     * 是否允许请假操作
     */
    public boolean isAllowStudentLeave() {
        return isAllow(5);
    }

    /**
     * 是否允许发送班级消息，只有当班级老师才有权限
     */
    public boolean isAllowSendClassMsg() {
        int classId = userInfo.TeacherClassId;
        // Uses the same positive-class-id test as isAllowStudentsAttendance.
        return classId > 0;
    }

    /**
     * 是否允许发班级课表
     */
    public boolean isAllowSendClssSchedule() {
        return userInfo.Role.equals("1");
    }

    /**
     * 是否有发送园内消息的权限
     */
    public boolean isAllowSendGartenMsg() {
        if (userInfo.Role.equals("1"))
            return true;
        return isAllow(7);
    }

    /**
     * 是否有看照片的权限
     */
    public boolean isAllowLookPhoto() {
        return isAllow(9);
    }

    /**
     * 是否有上传照片的权限
     */
    public boolean isAllowUpPhoto() {
        return isAllow(10);
    }

    /**
     * 是否有删除照片的权限
     */
    public boolean isAllowDelPhoto() {
        return isAllow(11);
    }

    /**
     * 是否有校车的权限
     */
    public boolean isAllowSchoolBus() {
        return isAllow(12);
    }

    /**
     * 是否有工作日志的权限
     */
    public boolean isShowWorkLog() {
        return isAllow(13);
    }

    /**
     * 是否显示教师考勤
     */
    public boolean isShowTeacherAttendance() {
        // Investors and roles "1", "2" and "3" bypass the lookup; everyone else needs competence
        // 36.
        if (isInvestors() || userInfo.Role.equals("1") || userInfo.Role.equals("2") || userInfo.Role.equals("3")) {
            return true;
        }
        return isShowTeacherAttendances();
    }

    public boolean isShowTeacherAttendances() {
        return isAllow(36);
    }

    /**
     * 是否有统计权限
     */
    public boolean isShowStatistics() {
        // Roles "1" and "2" always pass; everyone else needs competence 14.
        boolean isRole = userInfo.Role.equals("1") || userInfo.Role.equals("2");
        if (!isRole) {

            return isAllow(14);
        }
        return true;
    }

    public boolean isShowContactBook() {
        // This and isContaceBook both check competence 35.
        return isAllow(35);
    }

    /**
     * 是否有信息统计功能
     */
    public boolean isShowMsgStatistics() {
        return isAllow(15);
    }

    /**
     * 是否有家庭圈统计的权限
     */
    public boolean isShowHomeCricleStatistics() {
        return isAllow(16);
    }

    /**
     * 是否有活动统计的权限
     */
    public boolean isShowactiveStatistics() {
        return isAllow(17);
    }

    /**
     * 是否有教师考勤统计的权限
     */
    public boolean isShowTeacherAttendStatisics() {
        // Roles "1" and "0" always pass; everyone else needs competence 18.
        boolean user = userInfo.Role.equals("1") || userInfo.Role.equals("0");
        if (!user) {
            return isAllow(18);
        }
        return true;
    }

    /**
     * 是否有宝宝考勤统计的权限
     */
    public boolean isShowAttendStatisics() {
        return isAllow(19);
    }

    /**
     * 是否有请假管理的权限
     */
    public boolean isShowLeaveStatisics() {
        return isAllow(20);
    }

    /**
     * 是否有财务报表的权限
     */
    public boolean isFinancialStatements() {
        // This and the next three checks share one pattern: roles "0" and "1" always pass, and
        // everyone else needs competences 21 to 24 respectively.
        boolean user = userInfo.Role.equals("0") || userInfo.Role.equals("1");
        if (!user) {
            return isAllow(21);
        }

        return true;
    }

    /**
     * 是否有缴费管理的权限
     */
    public boolean isShowPayMent() {
        boolean user = userInfo.Role.equals("0") || userInfo.Role.equals("1");
        if (!user) {
            return isAllow(22);
        }
        return true;
    }

    /**
     * 是否有支出管理的权限
     */
    public boolean isShowExpenditure() {
        boolean user = userInfo.Role.equals("0") || userInfo.Role.equals("1");
        if (!user) {
            return isAllow(23);
        }
        return true;
    }

    /**
     * 是否有预警的权限
     */
    public boolean isShowWarning() {
        boolean user = userInfo.Role.equals("0") || userInfo.Role.equals("1");
        if (!user)
            return isAllow(24);
        return true;
    }

    /**
     * 是否有接送的管理权限
     */
    public boolean isShowGT() {
        return isAllow(25);
    }

    /**
     * 是否允许创建群组
     */
    public boolean isAllowCreatGroup() {
        if (userInfo.Role.equals("1"))
            return true;
        return isAllow(26);
    }

    /**
     * 是否允许删除群
     */
    public boolean isAllowDelGroup() {
        if (userInfo.Role.equals("1"))
            return true;
        // Creating and deleting groups share competence 26, so granting one grants the other.
        return isAllow(26);
    }

    /**
     * 是否允许进行用户权限设置
     */
    public boolean isAllowSetPower() {
        return isAllow(27);
    }

    /**
     * 是否允许修改学生信息
     */
    public boolean isAllowModifyStudent() {
        return isAllow(28);
    }

    /**
     * 是否新建圈子
     */
    public boolean isShowHomeCricle() {
        return isAllow(29);
    }

    public boolean isAllowDelTeacherPL() {
        return isAllow(30);
    }

    public boolean isAllowDelPL() {
        return isAllow(31);
    }

    public boolean isAllowDelTeacherHomeCricle() {
        return isAllow(32);
    }

    public boolean isAllowDelHomeCricle() {
        return isAllow(33);
    }

    /**
     * 用户设置权限操作
     */
    private synchronized boolean isAllow(int id) {
        // The first entry with a matching competenceId decides; an id absent from the list yields
        // false, and a null cList throws.
        boolean isCon = false;
        for (UserCompetenceInfo map : cList) {
            if (map.competenceId == id) {
                isCon = map.isAllow;
                return isCon;
            }
        }
        return isCon;
    }

    /**
     * 是否是投资人
     */
    public boolean isInvestors() {
        // Only the value 1 counts as an investor.
        return userInfo.IsInvestor == 1;
    }

    /**
     * 是否是园长
     */
    public boolean isPrincipal() {
        return userInfo.Role.equals("1");
    }

    /**
     * 是否是老师
     */
    public boolean isTeacherInClass() {
        return userInfo.Role.equals("2");
    }

    /**
     * 是否看照片
     */
    public boolean isShowPhoto() {
        // False only for a role "0" user who is also an investor; every other combination is true.
        return !userInfo.Role.equals("0") || userInfo.IsInvestor != 1;
    }

    /**
     * 是否能看周边
     */
    public boolean isAllowLookPark() {
        return userInfo.IsInvestor != 1;
    }

    /**
     * 是否允许用户设置权限
     */
    public boolean isAllowSetUserCompetence() {
        return userInfo.Role.equals("1");
    }

    /**
     * 角色为1、-1、2、3的用户能加宝贝说，其他用户需要有孩子数据
     */
    public boolean isAllowAddHomeCricle() {
        boolean isCon = true;
        if (userInfo.Role.equals("1") || userInfo.Role.equals("-1") || userInfo.Role.equals("2") || userInfo.Role.equals("3")) {
            return true;
        }
        // For the remaining roles, a null or empty child list gives false and a non-empty one
        // gives true; the investor flag makes no difference.
        if (studentList == null) {
            isCon = false;
        } else if (studentList.isEmpty()) {
            isCon = userInfo.IsInvestor == 1 ? false : false;
        }
        return isCon;
    }

    /**
     * @brief 是否有权限能修改
     */
    public boolean isModifyData(int role) {
        boolean isCon = false;

        // A target role of 0 is refused even for role "1", because this test runs before the role
        // "1" check.
        if (role == 0 || userInfo.Role.equals("-1") || userInfo.Role.equals("3")) {
            return false;
        }
        if (userInfo.Role.equals("1")) {
            return true;
        }

        // Only a role "2" user editing a target of role -1 gets true here; every other combination
        // falls through to false, for example a role "2" user editing role 3.
        if (role == -1) {
            if (userInfo.Role.equals("2"))
                return true;
        } else if (role == 1) {
            if (userInfo.Role.equals("2"))
                return false;
        } else if (role == 2) {
            if (userInfo.Role.equals("2"))
                return false;
        } else if (role == 3) {
            if (userInfo.Role.equals("2"))
                return false;
        }

        return isCon;
    }

    /**
     * @brief 是否可以修改用户权限
     */
    public boolean isModifyPower() {
        // Uses the same rule as isAllowSetUserCompetence: only role "1" passes.
        return userInfo.Role.equals("1");

    }
}
