/*
 * Stand-in for the school's backend, written for this project: the requests of children's attendance, leave and fees.
 */
package backend;

final class Attendance {

	static void add(Api api) {
	}
}
