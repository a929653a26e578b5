package com.peltavik.util;

import com.peltavik.lib.db.util.ContactsTeacherInfo;

import java.util.Comparator;

/**
 * Same rule as PinyinComparator: "#" goes last, both "#" returns -1, and sortLetters must not be
 * null.
 */
public class PinyinTeachersComparator implements Comparator<ContactsTeacherInfo> {

	@Override
	public int compare(ContactsTeacherInfo o1, ContactsTeacherInfo o2) {
		if (o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}

}
