/*
 * Works like the other avatar strategies but with teacher assets; an unknown or empty sex falls
 * back to the same generic image the parent strategy uses.
 */
package com.peltavik.factory.headImg;

import android.text.TextUtils;

/**
 * 老师头像
 *
 */
public class TeacherHeadImg implements HeadImgInterface {

	@Override
	public String getHeadImg(String sex, String headImg) {
		if(TextUtils.isEmpty(headImg)){
			if(TextUtils.isEmpty(sex))
				sex = "";
			if(sex.equals("女")){
				headImg = "assets://woman_teacher.png";
			}else if(sex.equals("男")){
				headImg = "assets://man_teacher.png";
			}else{
				headImg = "assets://man.png";
			}
		}
		return headImg;
	}

}
