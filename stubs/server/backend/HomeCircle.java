/*
 * Stand-in for the school's backend, written for this project: the requests of the home circle: posts, comments, likes and the class album.
 */
package backend;

final class HomeCircle {

	static void add(Api api) {
	}
}
