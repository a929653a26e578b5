package com.peltavik.util;

/**
 * 绘直播中图文视频的索引图
 * 
 */
public class IllustratedVideoMap {

	/** 文字内容 */
	public String cox;

	/** 图片路径 */
	public String imgUrl;

	/** 视频路径 */
	public String videoUrl;

	/** 标题 */
	public String title;
}
