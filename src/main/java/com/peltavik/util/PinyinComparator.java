package com.peltavik.util;

import com.peltavik.activity.Contacts.ContactsActivity;

import java.util.Comparator;

/**
 * Sorts "#" after all letters, and otherwise by String.compareTo. sortLetters must be non-null.
 * When both are "#" it returns -1 rather than 0, which breaks the comparator contract and can make
 * sorting throw.
 */
public class PinyinComparator implements Comparator<ContactsActivity.ContactsListMap> {

	@Override
	public int compare(ContactsActivity.ContactsListMap o1, ContactsActivity.ContactsListMap o2) {

		if (o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}
}
