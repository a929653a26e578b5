/*
 * EditText that rejects any inserted text containing a code point from the listed emoji ranges. An
 * extra InputFilter is appended after the filters already set, such as maxLength. It drops the
 * whole insertion and shows a toast.
 */
package com.peltavik.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不能输入表情的输入框
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 保留布局里已有的过滤器（如maxLength），再加上表情过滤
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (containsEmoji(source, start, end)) {
					Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
					// Returning "" discards the entire insertion, including any ordinary text
					// pasted along with the emoji; returning null below keeps the input as is.
					return "";
				}
				return null;
			}
		};
		setFilters(filters);
	}

	/**
	 * 是否含有表情字符
	 */
	private static boolean containsEmoji(CharSequence source, int start, int end) {
		int i = start;
		while (i < end) {
			// codePointAt joins a surrogate pair into one value and charCount then advances by 2;
			// for example U+1F600 occupies two chars but is checked once.
			int c = Character.codePointAt(source, i);
			if (c >= 0x1F000 // 表情、符号、国旗等
					|| (c >= 0x2600 && c <= 0x27BF) // 杂项符号、装饰符号
					|| (c >= 0x2B00 && c <= 0x2BFF) // 星星等符号
					|| c == 0xFE0F || c == 0x200D || c == 0x20E3) { // 变体选择符、连接符、键帽
				return true;
			}
			i += Character.charCount(c);
		}
		return false;
	}
}
