/*
 * Returns the student's own avatar address when it is non-empty; otherwise it picks a bundled
 * asset by sex, with "女" and "男" mapped to their own images and any other value to a child image.
 */
package com.peltavik.factory.headImg;

import android.text.TextUtils;

/**
 * 学生头像
 *
 * 
 */
public class StudentHeadImg implements HeadImgInterface {

    @Override
    public String getHeadImg( String sex, String headImg ) {
        if(TextUtils.isEmpty(headImg)){
            // Null becomes empty so the equals calls below cannot throw.
            if(TextUtils.isEmpty(sex)){
                sex = "";
            }
            if(sex.equals("女")){
                headImg = "assets://gril.png";
            }else if(sex.equals("男")){
                headImg = "assets://boy.png";
            }else{
                headImg = "assets://child.png";
            }
        }
        return headImg;
    }
}
