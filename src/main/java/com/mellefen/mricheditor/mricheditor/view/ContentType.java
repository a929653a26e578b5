/*
 * Lists the four kinds of element an editor entry can hold.
 */
package com.mellefen.mricheditor.mricheditor.view;

/**
 * 当前存在的元素数据属性，用于区分不同的view类型
 *
 * 这个枚举应该是不需要考虑分段属性，比如列表就应和内容置于同一类型，这样便于统一处理，同时也方便用于实体类
 */
public enum ContentType {
    TITLE,
    CONTENT,
    IMG,
    VIDEO
}
