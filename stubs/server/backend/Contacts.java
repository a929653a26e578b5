/*
 * Stand-in for the school's backend, written for this project: the requests of contacts, groups, permissions, children's records, official accounts and the points mall.
 */
package backend;

final class Contacts {

	static void add(Api api) {
	}
}
