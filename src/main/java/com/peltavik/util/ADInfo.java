/*
 * Mutable holder for two strings, url and contentUrl, each starting empty rather than null.
 */
package com.peltavik.util;

public class ADInfo {
	String url="";
	String contentUrl="";
	
	public String getUrl() {
		return url;
	}
	public String getContenturl() {
		return contentUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setContentUrl(String contenturl) {
		this.contentUrl = contenturl;
	}
}
