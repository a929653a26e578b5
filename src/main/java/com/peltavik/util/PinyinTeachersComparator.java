package com.peltavik.util;

import com.peltavik.lib.db.util.ContactsTeacherInfo;

import java.util.Comparator;

/**
 * As in PinyinComparator, "#" goes last and sortLetters must not be null; both "#" compare as
 * equal (returns 0).
 */
public class PinyinTeachersComparator implements Comparator<ContactsTeacherInfo> {

	@Override
	public int compare(ContactsTeacherInfo o1, ContactsTeacherInfo o2) {
		if (o2.sortLetters.equals("#")) {
			return o1.sortLetters.equals("#") ? 0 : -1;
		} else if (o1.sortLetters.equals("#")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}

}
