/*
 * Checks for, creates and installs one pay plugin, known by its plugin id.
 */
package com.lormenia.common;

import android.app.Application;

public interface IPluginLoader {

	int getPluginID();

	boolean exists();

	IPayPlugin getInstance();

	void install(Application application);
}
