/*
 * Stand-in for the school's backend, written for this project: the requests of notices, the pushes the chat stand-in fetches, and the weekly recipe.
 */
package backend;

final class Notices {

	static void add(Api api) {
	}
}
