/*
 * Stand-in for the Baidu map SDK's OverlayOptions, written for this project: the description of
 * an overlay before it is added to a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
