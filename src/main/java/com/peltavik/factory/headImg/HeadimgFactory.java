/*
 * Maps a role string to an avatar strategy: an exact, case-sensitive "teacher" or "student" picks
 * that type, and null, empty or any other value gets the parent one.
 */
package com.peltavik.factory.headImg;

import android.text.TextUtils;

public class HeadimgFactory {
    public static HeadImgInterface getHeadImg( String user ) {
        if (TextUtils.isEmpty(user)) {
            return new ParentsHeadImg();
        } else if (user.equals("teacher")) {
            return new TeacherHeadImg();
        } else if (user.equals("student")) {
            return new StudentHeadImg();
        }
        return new ParentsHeadImg();
    }
}
