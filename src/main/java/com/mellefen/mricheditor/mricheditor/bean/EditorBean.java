/*
 * Carries one editor entry's data, and its type decides which other fields are read. imgUrl is the
 * only field that can change: it stays null until an upload address is set, and from then on
 * createHtmlStr uses it in place of content.
 */
package com.mellefen.mricheditor.mricheditor.bean;

import com.mellefen.mricheditor.mricheditor.view.ContentType;
import com.mellefen.mricheditor.mricheditor.view.TitleType;

/**
 * 编辑器里的一项：标题、段落或图片
 */
public class EditorBean {
	// 类型
	private ContentType type;
	// 标题级别，只对标题有用
	private TitleType titleType;
	// 标题、段落的文字；图片的本地路径
	private String content;
	// 图片上传后的服务器地址
	private String imgUrl;

	public EditorBean(ContentType type, TitleType titleType, String content) {
		this.type = type;
		this.titleType = titleType;
		this.content = content;
	}

	public ContentType getType() {
		return type;
	}

	public TitleType getTitleType() {
		return titleType;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
