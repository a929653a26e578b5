package com.peltavik;

import java.lang.reflect.Method;

/**
 * The backend stand-in (stubs/server, class backend.SchoolServer) seen from the app's side. It is
 * loaded by the system class loader, so one server serves every Robolectric sandbox of the JVM.
 */
public class Backend {

	/** Starts the server if needed and seeds its store afresh. */
	public static void reset() {
		call("reset");
	}

	/** A collection of the server's store as JSON text, e.g. "users" or "feedback". */
	public static String dump(String name) {
		return (String) call("dump", name);
	}

	/** Adds a record, given as JSON text, to a collection of the server's store. */
	public static void add(String name, String json) {
		call("add", name, json);
	}

	/** Sets a field of the record with the given Id (a user's UserId) in a collection of the server's store, e.g. a seed time back to its hour. */
	public static void set(String name, int id, String key, String value) {
		call("set", name, id, key, value);
	}

	public static void setUserState(int userId, int state) {
		call("setUserState", userId, state);
	}

	/** The last verification code the server texted to a phone. */
	public static String lastCode(String phone) {
		return (String) call("lastCode", phone);
	}

	private static Object call(String name, Object... args) {
		try {
			Class<?> server = Class.forName("backend.SchoolServer", true, ClassLoader.getSystemClassLoader());
			for (Method method : server.getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					return method.invoke(null, args);
				}
			}
			throw new IllegalArgumentException(name);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
