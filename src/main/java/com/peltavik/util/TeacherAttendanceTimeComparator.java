/*
 * Sorts TeacherMap entries in ascending natural order of workTime; a null workTime on the first
 * argument throws NullPointerException.
 */
package com.peltavik.util;

import com.peltavik.activity.TeacherAttendance.TeacherWorkingTimeActivity;

import java.util.Comparator;

public class TeacherAttendanceTimeComparator implements Comparator<TeacherWorkingTimeActivity.TeacherMap>{

	@Override
	public int compare(TeacherWorkingTimeActivity.TeacherMap s, TeacherWorkingTimeActivity.TeacherMap d) {
		// 按照工作时间进行排序
		return s.workTime.compareTo(d.workTime);
	}

}
