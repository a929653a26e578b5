/*
 * Stand-in for the school's backend, written for this project: the requests of staff attendance, working hours and the school bus.
 */
package backend;

final class Staff {

	static void add(Api api) {
	}
}
