/*
 * Holds one notice recipient, either a teacher or a parent, which setParentData fills from the
 * contacts; className groups recipients under tree headers and isCheck marks whether the recipient
 * is selected.
 */
package com.peltavik.util;

public class SendGardenNoticeInfo {
    /**
     * 姓名
     */
    public String name = "";
    /**
     * 是否选中
     */
    public boolean isCheck;
    /**
     * 用户Id
     */
    public int userId;
    /**
     * 父名母名
     */
    public String parentsName;
    /**
     * 电话号码
     */
    public String phoneNum;
    /**
     * 班级Id
     */
    public int classId;
    /**
     * 学生Id
     */
    public int studentId;
    /**
     * 班级名称
     */
    public String className;
    /**
     * 头像
     */
    public String headImg;
}
