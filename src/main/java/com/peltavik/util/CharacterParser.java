/*
 * Singleton, built when the class loads, that wraps pinyin4j with a fixed output format:
 * lowercase, no tone marks, ü written as v. getSelling walks the input one char at a time. It
 * appends the first pinyin reading for chars pinyin4j knows and the char itself otherwise.
 */
package com.peltavik.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于按首字母排序和搜索
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();
	private HanyuPinyinOutputFormat format;

	private CharacterParser() {
		// 小写、不带声调，ü 写作 v
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把句子中的汉字转成拼音连在一起（多音字取第一个读音），非汉字原样保留，如 "李a" → "lia"
	 */
	public String getSelling(String chinese) {
		StringBuilder buffer = new StringBuilder();
		// Works per UTF-16 char, so each half of a surrogate pair has no reading and is copied
		// through unchanged.
		for (int i = 0; i < chinese.length(); i++) {
			char c = chinese.charAt(i);
			String[] pinyin = null;
			try {
				// pinyin4j returns null for chars that are not Chinese; that case and an empty
				// array both fall through to appending the char.
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin != null && pinyin.length > 0) {
				buffer.append(pinyin[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
