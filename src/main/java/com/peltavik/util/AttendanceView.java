/*
 * Custom View that holds its own list of school attendance entries, which setData replaces with
 * the caller's entries.
 */
package com.peltavik.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.peltavik.http.util.GeSchoolAttendanceHttp;

import java.util.ArrayList;

public class AttendanceView extends View {

	private ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap> list = new ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap>();

	public AttendanceView(Context context) {
		super(context);
	}

	/**
	 * Clears before copying, so repeated calls replace the entries rather than add to them. Later
	 * changes to the caller's list do not reach this one.
	 */
	public void setData(ArrayList<GeSchoolAttendanceHttp.SchoolAttendanceDataMap> l) {
		list.clear();
		list.addAll(l);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	}

}
