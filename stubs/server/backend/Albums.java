/*
 * Stand-in for the school's backend, written for this project: the requests of the growth albums.
 */
package backend;

final class Albums {

	static void add(Api api) {
	}
}
