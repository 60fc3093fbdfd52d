package com.global;

import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class OpdDriverApplication extends Application {

	private List devices = new LinkedList();	
	@Override
	public void onCreate() {
		super.onCreate();
		// Installed at application start, before any activity or service runs, so their uncaught
		// exceptions get logged.
		CrashHandler handler=CrashHandler.getInstance();
		handler.init(this);
	}
}
