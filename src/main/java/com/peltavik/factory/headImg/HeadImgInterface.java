package com.peltavik.factory.headImg;

/**
 * Chooses a head image URL by role and sex.
 */
public interface HeadImgInterface {
    /**
     * 
     * @param sex 
     *            父母的性别，性别不同，显示不同的头像，教师的性别 
     * @param headImg
     *            头像地址，为空时按性别返回默认头像
     * @return 图片的url
     */
    String getHeadImg(String sex, String headImg);
}
