/*
 * Returns a parent's own avatar address unchanged when present; otherwise it returns a bundled
 * asset chosen by sex: "女" gives the mother image, "男" the father image, and anything else a
 * generic one.
 */
package com.peltavik.factory.headImg;

import android.text.TextUtils;

/**
 * 家长头像
 *
 * 
 */
public class ParentsHeadImg implements HeadImgInterface {
    @Override
    public String getHeadImg( String sex, String headImg ) {
        if (TextUtils.isEmpty(headImg)) {
            if (TextUtils.isEmpty(sex)) {
                sex = "";
            }
            if (sex.equals("女")) {
                headImg = "assets://mother.png";
            } else if (sex.equals("男")) {
                headImg = "assets://father.png";
            } else {
                headImg = "assets://man.png";
            }
        }
        return headImg;
    }
}
