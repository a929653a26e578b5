/*
 * Mutable pair of ints, day and state, both zero until set and also publicly writable.
 */
package com.peltavik.util;

public class AttendanceMap {
	public int day = 0;
	public int state = 0;
	
	public void setDay(int d) {
		this.day = d;
	}
	
	public void setState(int s) {
		this.state = s;
	}
	
	public int getDay() {
		return day;
	}
	
	public int getState() {
		return state;
	}
}
