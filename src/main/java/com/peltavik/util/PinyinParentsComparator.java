package com.peltavik.util;

import com.peltavik.lib.db.util.ContactsParentsInfo;

import java.util.Comparator;

/**
 * Like PinyinComparator, "#" goes last; both "#" compare equal, and sortLetters must not be
 * null.
 */
public class PinyinParentsComparator implements Comparator<ContactsParentsInfo> {

	@Override
	public int compare(ContactsParentsInfo o1, ContactsParentsInfo o2) {
		if (o1.sortLetters.equals("#") && o2.sortLetters.equals("#")) {
			return 0;
		} else if (o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}

}
