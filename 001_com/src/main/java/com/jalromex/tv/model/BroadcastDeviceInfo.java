/*
 * Carries a device's user IP, local IP, device code and name. Public readObject/writeObject
 * methods move the four strings as modified-UTF values in a fixed order.
 */
package com.jalromex.tv.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BroadcastDeviceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mUserIP;
	private String mLocalIP;
	private String mMyName;
	private String mDeviceCode;
	public BroadcastDeviceInfo(){
		
	}
	public BroadcastDeviceInfo(String userIP,String localIP,String DeviceCode,String myName){
		mUserIP = userIP;
		mLocalIP = localIP ;
		mDeviceCode = DeviceCode;
		mMyName = myName;
	}
	
	
	public String getDeviceCode() {
		return mDeviceCode;
	}
	public String getLocalIP() {
		return mLocalIP;
	}
	public String getMyName() {
		return mMyName;
	}
	public String getUserIP() {
		return mUserIP;
	}
	/**
	 * Reads in writeObject's order: user IP, local IP, device code, name. The device code comes
	 * before the name, although the fields are declared the other way round.
	 */
	public void readObject(ObjectInputStream src) throws IOException{
		mUserIP = src.readUTF();
		mLocalIP = src.readUTF();
		mDeviceCode = src.readUTF();
		mMyName = src.readUTF();
	}
	@Override
	public String toString() {
		return "BroadcastDeviceInfo [mUserIP=" + mUserIP + ", mLocalIP="
				+ mLocalIP + ", mDeviceCode=" + mDeviceCode + "], mMyName=" + mMyName;
	}
	/**
	 * writeUTF rejects null, so all four fields must be set before this is called, as the
	 * four-argument constructor does.
	 */
	public void writeObject(ObjectOutputStream receiver) throws IOException{
		receiver.writeUTF(mUserIP);
		receiver.writeUTF(mLocalIP);
		receiver.writeUTF(mDeviceCode);
		receiver.writeUTF(mMyName);		
	}
	
	
}
