/*
 * Stand-in for the school's backend, written for this project: the requests of the work log and enrolment.
 */
package backend;

final class Logbook {

	static void add(Api api) {
	}
}
