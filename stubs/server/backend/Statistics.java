/*
 * Stand-in for the school's backend, written for this project: the requests of the statistics screens.
 */
package backend;

final class Statistics {

	static void add(Api api) {
	}
}
