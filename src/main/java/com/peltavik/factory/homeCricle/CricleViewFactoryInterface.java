/*
 * Common contract: each builder inflates and returns one ready view.
 */
package com.peltavik.factory.homeCricle;

import android.view.View;

public interface CricleViewFactoryInterface {
	public View getView( );
}
