package com.mellefen.mricheditor.mricheditor.bean;

/**
 * 拍摄照片请求码
 *
 */

public class CamaraRequestCode {
    /**
     * 选择插入图片
     */
    public static final int CAMARA_GET_IMG=1221;
    /**
     * 拍照
     */
    public static final int CAMARA_TAKE_PHOTO=12321;
    /**
     * 视频
     */
    public static final int VIDEO_TAKE=123214;
}
