/*
 * Process-wide handler for uncaught exceptions: once init has stored a Context and installed it as
 * default handler, a crash builds a text report of time, package name and version, each declared
 * field of Build, and the stack trace, appends it to opdlog.txt under Constants.logDir, and then
 * kills the process.
 */
package com.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.global.config.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private CrashHandler(){}
	private Context context;
	/**
	 * Synchronized so two threads cannot create two instances on first use.
	 */
	public synchronized static CrashHandler getInstance(){
		if(instance==null)
			instance=new CrashHandler();
		return instance;
	}
	/**
	 * Must run before any crash, since uncaughtException reads context; the handler it replaces is
	 * not kept.
	 */
	public void init(Context ctx){
		context=ctx;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringBuilder buf = new StringBuilder();
		PackageManager pm=context.getPackageManager();
		try {
			PackageInfo info=pm.getPackageInfo(context.getPackageName(), 0);
			buf.append("************************************\n");
			SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			Date curDate=new Date(System.currentTimeMillis());
			String date=formatter.format(curDate);
			buf.append(date+"\n");
			buf.append("App Name = "+info.packageName+"\n");
			buf.append("App Version = "+info.versionName+"\n");
			buf.append("\nHardware Infomation:"+"\n");
			Field[] fields = Build.class.getDeclaredFields();
			for(int i=0; i<fields.length; i++){
				fields[i].setAccessible(true);
				String n=fields[i].getName();
				buf.append(n+" = ");
				// get(null) reads static fields; a field that cannot be read throws into the outer
				// catch and no report is written.
				buf.append(fields[i].get(null).toString());
				buf.append("\n");
			}
			buf.append("\nError Infomation:\n");
			Writer writer = new StringWriter();
			PrintWriter pw=new PrintWriter(writer);
			ex.printStackTrace(pw);
			buf.append(writer.toString());
			buf.append("******************end***************\n");
			String s=buf.toString();
			try{
				String path=Constants.logDir;
				File dir=new File(path);
				if(!dir.exists()||!dir.isDirectory())
					dir.mkdirs();
				File logFile=new File(dir,"opdlog.txt");
				if(!logFile.exists())
					logFile.createNewFile();
				// The second argument opens the file in append mode, so each crash adds a report
				// after earlier ones.
				FileWriter fw = new FileWriter(logFile,true);  
				PrintWriter writer1=new PrintWriter(fw);
				writer1.print(s);
				writer1.close();
				fw.close();
			}catch (FileNotFoundException e) {				
				e.printStackTrace();
			} catch (IOException e) {			
				e.printStackTrace();
			}	
		}catch(Exception ee){
			// Reached when building the report fails, for example on an unknown package; nothing
			// is written but the kill below still runs.
			ee.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		
	}
}
