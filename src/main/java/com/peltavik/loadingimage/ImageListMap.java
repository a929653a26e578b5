/*
 * Holds a full image URL and a small image URL, through public fields or accessors.
 */
package com.peltavik.loadingimage;

public class ImageListMap {
	public String url;
	public String smallImageUrl;
	
	public void setUrl(String url){
		this.url = url;
	}
	public void setSmallUrl(String url){
			this.smallImageUrl = url;
	}
	
	public String getUrl(){
		return url;
	}
	public String getSmallUrl(){
		return smallImageUrl;
	}
}
