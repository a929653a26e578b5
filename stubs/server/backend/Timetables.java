/*
 * Stand-in for the school's backend, written for this project: the requests of class timetables and the contact book.
 */
package backend;

final class Timetables {

	static void add(Api api) {
	}
}
