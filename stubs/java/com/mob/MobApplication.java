/*
 * Stand-in for the MobSDK application base class (com.mob.MobApplication), which initialises the
 * vendor's share SDK with a key from its own service. Here it is a plain Application.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
