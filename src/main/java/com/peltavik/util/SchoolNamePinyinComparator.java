/*
 * Orders school entries by their sortLetters string: two "#" entries are equal, a "#" entry sorts
 * after every other entry, and the rest are compared with String.compareTo.
 */
package com.peltavik.util;

import java.util.Comparator;

public class SchoolNamePinyinComparator implements Comparator<SchoolMap> {

    @Override
    public int compare(SchoolMap s, SchoolMap d) {
        // 按照名字首字母进行排序
        if (s.sortLetters.equals("#") && d.sortLetters.equals("#")) {
            return 0;
        } else if (d.sortLetters.equals("#")) {
            return -1;
        } else if (s.sortLetters.equals("#")) {
            return 1;
        } else return s.sortLetters.compareTo(d.sortLetters);
    }

}
