/*
 * Six heading levels, H1 to H6, that a title element can take.
 */
package com.mellefen.mricheditor.mricheditor.view;

/**
 * 标题类型枚举
 *
 */
public enum TitleType {
    H1,
    H2,
    H3,
    H4,
    H5,
    H6
}
