package com.peltavik.util;

import com.peltavik.activity.Contacts.ContactsActivity;

import java.util.Comparator;

/**
 * Sorts "#" after all letters, and otherwise by String.compareTo. sortLetters must be non-null.
 * When both are "#" it returns 0, as the comparator contract requires.
 */
public class PinyinComparator implements Comparator<ContactsActivity.ContactsListMap> {

	@Override
	public int compare(ContactsActivity.ContactsListMap o1, ContactsActivity.ContactsListMap o2) {

		if (o1.sortLetters.equals(o2.sortLetters)) {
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
