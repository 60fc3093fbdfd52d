/*
 * Keeps the shared registry of connected and discovered physical input devices, hands out device
 * IDs, matches connected devices to agents by feature bits, and relays device input and state to
 * remote clients. Every client notification is built as an AIDLAbs model object and posted to a
 * main-looper Handler, which delivers it to each callback registered in the RemoteCallbackList.
 * Key and motion events also go to OPDLibraryManager, BrocastHIDManager and TouchGamepadManager,
 * depending on the isNeed flags. The same events are fed to the key-combo state machines on a new
 * thread. The device maps, agent maps, callback list and combo list are static, so every instance
 * shares them. A discovered-list update reaches clients only when the list's address/status
 * signature has changed, unless a caller forces it.
 */
package com.calvanex.devicemanagementservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.jalromex.gameshare.inject.TouchGamepadManager;
import com.calvanex.aidl.OPD_ServiceCallback;
import com.calvanex.devicemanagementservice.absinterface.PhysicalDeviceAbstract;
import com.calvanex.devicemanagementservice.combokey.OPD_KeyCombo;
import com.calvanex.devicemanagementservice.combokey.OPD_KeyComboStateMachine;
import com.calvanex.devicemanagementservice.datamodel.OPD_KeyEvent;
import com.calvanex.devicemanagementservice.datamodel.OPD_MotionEvent;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.AIDLAbs;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.ConnectedDeviceInfoUpdate;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.DeviceFound;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.DeviceKeyUpdate;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.DeviceMotionUpdate;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.DeviceStateUpdate;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.DiscoveredDeviceInfoUpdate;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.OnSystemCombokeyEvent;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.SetAgentID;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.ShowServiceBufferLog;
import com.calvanex.devicemanagementservice.datamodel.aidlmodel.ShowServiceLog;
import com.calvanex.devicemanagementservice.global.Application;
import com.calvanex.devicemanagementservice.global.common.MyLog;
import com.calvanex.devicemanagementservice.global.utils.GamePadSendMessageUtil;
import com.calvanex.devicemanagementservice.physicaldevice.devices.BluetoothPhysicalDevice;
import com.calvanex.devicemanagementservice.physicaldevice.devices.UsbPhysicalDevice;
import com.calvanex.devicemanagementservice.physicaldevice.devices.UsbPhysicalDeviceForDynamicParser;
import com.calvanex.devicemanagementservice.physicaldevice.devices.UsbPhysicalDeviceForOneToMany;
import com.calvanex.devicemanagementservice.physicaldevice.devices.UsbPhysicalDeviceForOneToManyEndPoint;
import com.calvanex.devicemanagementservice.physicaldevice.devices.UsbPhysicalDeviceForUnknownParser;
import com.calvanex.devicemanagementservice.xmlparser.OPD_KeyCodeMapping;
import com.calvanex.opd_project_library.mpdservice.OPDLibraryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OPD_DeviceManager {
	/**
	 * Created lazily by getInstance and never reset.
	 */
	private static OPD_DeviceManager deviceManagerInstance;

	/**
	 * The maximum physical device ID assigned so far
	 */
	public int physicalDeviceMaxID = 0;
	/**
	 * Filled by addKeyCombo. When isSystemCombokeyEffect is true, each key or motion event is
	 * checked against every machine in this list on a separate thread.
	 */
	private static ArrayList<OPD_KeyComboStateMachine> comboKeyStateMachineList = new ArrayList<OPD_KeyComboStateMachine>();


	/**
	 * The physical device(s) connected
	 */
	private static HashMap<Integer, PhysicalDeviceAbstract> mPhysicalDeviceMap = new HashMap<Integer, PhysicalDeviceAbstract>();

	/**
	 * The physical device(s) that matched by agent(s)<br>
	 * key: agentID <br>
	 * value: the list of matched physical devices 
	 */
	private static HashMap<Integer, ArrayList<PhysicalDeviceAbstract>> mAgentDeviceMap = new HashMap<Integer, ArrayList<PhysicalDeviceAbstract>>();

	/**
	 * The physical device(s) that matched by agent(s)<br>
	 * key: agentID <br>
	 * value: the list of ID of matched physical devices 
	 */
	private static HashMap<Integer, ArrayList<Integer>> mAgentDeviceIDMap = new HashMap<Integer, ArrayList<Integer>>();

	/**
	 * A list of discovered physical devices, connected or not
	 */
	private static HashMap<Integer, PhysicalDeviceAbstract> discoveredPhysicalDeviceList = new HashMap<Integer, PhysicalDeviceAbstract>();
	/**
	 * Public switch read by onKeyCallback and both onMotionCallback overloads. When it is false,
	 * no events are passed to the combo state machines.
	 */
	public static boolean isSystemCombokeyEffect = true;
	/**
	 * 回调列表
	 */
	private static RemoteCallbackList<OPD_ServiceCallback> mCallbackList = new RemoteCallbackList<OPD_ServiceCallback>(); 

	/**
	 * While true, onKeyCallback takes key 4103 with action 0 to hide the mouse and does not
	 * forward it. It is set by the handler's combo case and by systemComboKey2LibraryManager.
	 */
	private static boolean isMouseMode = false;

	/**
	 * Bound to the main looper, so every broadcast to remote callbacks runs on one thread, one
	 * message at a time. This keeps each beginBroadcast/finishBroadcast pair on one thread, and
	 * the producers can post from any thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			int N ;
			// Each message posted by this class carries an AIDLAbs subclass in obj. A message with
			// a null obj is ignored and no broadcast is started.
			AIDLAbs iaction = (AIDLAbs) msg.obj;
			if (iaction!=null) {
				// beginBroadcast returns the number of live callbacks and must be closed by the
				// finishBroadcast after the loop. That call is always reached because
				// RemoteException is caught inside the loop for each callback.
				N = mCallbackList.beginBroadcast();
				for (int i = 0; i < N; i++) {
					try {
						OPD_ServiceCallback callback = mCallbackList.getBroadcastItem(i); 
						// TYPE decides which subclass obj is cast to, so every model class must
						// carry the TYPE its case expects, or the cast throws. TYPE values with no
						// case fall to default, and no callback hears about them.
						switch (iaction.TYPE) {
						case 3:
							DeviceKeyUpdate keyUpdate = (DeviceKeyUpdate) iaction;
							callback.deviceKeyUpdate(keyUpdate.physicalDeviceId, keyUpdate.keyCode, keyUpdate.keyValue, keyUpdate.eventTime);
							break;
						case 4:
							DeviceMotionUpdate motionUpdate = (DeviceMotionUpdate) iaction;
							callback.deviceMotionUpdate(motionUpdate.physicalDeviceId, motionUpdate.keyCode, motionUpdate.xValue, motionUpdate.yValue,
									motionUpdate.zValue, motionUpdate.eventTime);
							break;
						case 2:
							DeviceFound matchedResult = (DeviceFound) iaction;
							callback.deviceFound(matchedResult.keyCount, matchedResult.matchedPhysicalDevicesIDs);
							break;
						case 6:
							DeviceStateUpdate deviceState = (DeviceStateUpdate) iaction;
							callback.deviceStateUpdate(deviceState.physicalDeviceId, deviceState.deviceInfo, deviceState.stateCode,
									deviceState.eventTime);
							break;
						case 8:
							OnSystemCombokeyEvent combokeyEvent = (OnSystemCombokeyEvent)iaction;
							callback.onSystemCombokeyEvent(combokeyEvent.combokeyname, combokeyEvent.eventTime);
							// The flag is updated inside the per-callback loop, so with no
							// registered callbacks a mouse combo leaves isMouseMode unchanged
							// here.
							if ("system_combokey_mouse".equals(combokeyEvent.combokeyname)){
								isMouseMode= true;
							} else {
								isMouseMode = false;
							}
							break;
						case 9:
							ShowServiceLog serviceLog = (ShowServiceLog)iaction;
							callback.showServiceLog(serviceLog.infos, serviceLog.eventTime);
							break;

						case 10:
							ShowServiceBufferLog bufferLog = (ShowServiceBufferLog)iaction;
							callback.showServiceBufferLog(bufferLog.deviceName, bufferLog.data, bufferLog.time,bufferLog.time2);
							break;

							case 1:
								SetAgentID setAgentID = (SetAgentID)iaction;
								// The cookie is the agentID given to registerCallback, so a
								// SetAgentID reaches only the callbacks registered under that same
								// ID. For example, rigistAgent(5) reaches a callback registered
								// with agentID 5 and skips one registered with 3.
								int cookie = (Integer) mCallbackList.getBroadcastCookie(i);
								if (cookie == setAgentID.agentID) {
									callback.setAgentID(setAgentID.agentID);
								}
								break;
							case 7:
								ConnectedDeviceInfoUpdate connectedDevices = (ConnectedDeviceInfoUpdate)iaction;
								callback.onConnectedDeviceInfoUpdate(connectedDevices.physicalDeviceIds,
										connectedDevices.physicalDeviceNames,connectedDevices.physicalDeviceAddress,connectedDevices.deviceType,connectedDevices.connectType, connectedDevices.features, connectedDevices.eventTime);    //获取连接的设备
								break;
							case 12:
								DiscoveredDeviceInfoUpdate deviceInfoUpdate = (DiscoveredDeviceInfoUpdate)iaction;
								callback.onDiscoveredDevicesUpdated(deviceInfoUpdate.physicalDeviceIds,
										deviceInfoUpdate.physicalDeviceNames,deviceInfoUpdate.physicalDeviceAddress,deviceInfoUpdate.deviceType,deviceInfoUpdate.connectType, deviceInfoUpdate.features, deviceInfoUpdate.eventTime);
								break;
							default:
								break;
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				mCallbackList.finishBroadcast();
				
			}
		}
	};
	
	/**
	 * Lazy creation on first call. Later calls return the same object.
	 */
	public static OPD_DeviceManager getInstance() {
		if (null == deviceManagerInstance)
			deviceManagerInstance = new OPD_DeviceManager();
		return deviceManagerInstance;
	}

	/**
	 * Get the unique ID for a connected physical device. To make sure that it
	 * will be a unique one, the method has been marked as synchronized.
	 * 
	 * @return A unique ID for a physical device
	 */
	public synchronized int getPhysicalDeviceID() {
		// Pre-increment makes the first ID 1, then 2, and so on, so 0 is never issued.
		// addDiscoveredPhysicalDevice relies on that when it uses 0 to mean no match.
		return ++physicalDeviceMaxID;
	}


	/**
	 * imeType and imeIgnore are only passed through to BrocastHIDManager with each forwarded key
	 * and motion event.
	 */
	private int imeType = 0;
	/**
	 * Gates whether key and motion events are forwarded to BrocastHIDManager.
	 */
	private boolean isNeedIME = true;
	private boolean imeIgnore = false;
	/**
	 * Gates whether key and motion events are forwarded to OPDLibraryManager.
	 */
	private boolean isNeedMpd = true;
	/**
	 * Gates only the game-keyboard key path of TouchGamepadManager. Mouse movement and mouse
	 * clicks are handled whatever its value.
	 */
	private boolean isNeedTouch = true;
	/**
	 * Sets all three IME settings together. They take effect from the next forwarded event.
	 */
	public void setISNeedIME(boolean isNeed,int imeType,boolean isIgnoreIME) {
		this.isNeedIME = isNeed;
		this.imeType = imeType;
		this.imeIgnore = isIgnoreIME;
	}
	public void setISNeedMpd(boolean isNeed){
		this.isNeedMpd = isNeed;
	}

	public void setISNeedTouch(boolean isNeed){
		this.isNeedTouch = isNeed ;
	}

	/**
	 * Add a newly connected physical device into the connect map according to
	 * its unique ID, throw a message to notify the device state change
	 * 
	 * @param deviceAbstract
	 *            a newly connected physical device that extends
	 *            {@link PhysicalDeviceAbstract}
	 * @param physicalID
	 *            the physical ID
	 */
	public synchronized void addPhysicalDevice(PhysicalDeviceAbstract deviceAbstract, int physicalID) { 
		// When the ID is already connected, the existing entry is kept untouched, but the
		// discovered-list merge and the connected-list broadcast below still run.
		if (!mPhysicalDeviceMap.containsKey(physicalID)) {
			// Status 22 is set before insertion so that the connected-list snapshot sent below
			// reports it.
			deviceAbstract.setConnectStatus(22);
			mPhysicalDeviceMap.put(physicalID, deviceAbstract);

			// The discovered entry under this ID may be a different object from deviceAbstract, so
			// its status is set to 22 as well.
			if (discoveredPhysicalDeviceList.containsKey(physicalID)) { //再次连接后在尝试设置连接成功
				discoveredPhysicalDeviceList.get(physicalID).connectStatus=22;
			}
		}
		// For deviceStatus 0 this merges into an existing entry with the same address. Otherwise
		// it adds the device under each of its IDs, and it publishes the discovered list if the
		// list changed.
		addDiscoveredPhysicalDevice(deviceAbstract);  // 用于添加mac后面已显示数字设备


		// Sent on every call, even when the ID was already present.
		onConnectedDeviceUpdate();
	}

	/**
	 * Remove the physical device according to its id from the connect map, if
	 * the device exists, throw a message to notify the device state change
	 * 
	 * @param physicalID
	 */
	public synchronized void removePhysicalDevice(int physicalID) {

		// Keeps the removed object so that its address can be used for the fallback search below.
		PhysicalDeviceAbstract deviceAbs = null;
		// The connected-list broadcast and the state change with code 16384 are sent only when the
		// ID was actually connected.
		if (mPhysicalDeviceMap.containsKey(physicalID)) {

			deviceAbs =mPhysicalDeviceMap.get(physicalID);

			mPhysicalDeviceMap.remove(physicalID);



			onConnectedDeviceUpdate();
			onPhysicalDeviceStateChanged(physicalID, "物理设备连接失败:",
					16384);

		}
		//因为连接失败 标记为断开连接
		if (discoveredPhysicalDeviceList.containsKey(physicalID)) {
			// When the discovered list holds an entry under the same ID, only its status is set to
			// 25. The method returns without publishing the discovered list and without the
			// address search below.
			PhysicalDeviceAbstract device=discoveredPhysicalDeviceList.get(physicalID);
			if (device!=null){
				MyLog.printLog(Log.ERROR,"dmsserivce","removePhysicalDevice -> 25");
				device.connectStatus=25; //断开连接状态
				return;
			}
		}
		// Fallback: find a discovered entry with the removed device's address and mark it 25. If
		// the ID was not connected, or no address matches, targetPID stays 0. With no entry under
		// key 0 the dereference throws, and the catch below only prints it.
		try {
			int targetPID=0;
			for (Integer pid : discoveredPhysicalDeviceList.keySet()) { //查找相同mac的设备，标记为断开连接
				PhysicalDeviceAbstract device=discoveredPhysicalDeviceList.get(pid);

				if(!(deviceAbs==null||device==null)) {
					if (device.mAddress.equals(deviceAbs.mAddress)){
						// The entry is addressed through its first physical ID, which is one of
						// the keys addDiscoveredPhysicalDevice uses for a new entry.
						targetPID=device.PhysicalID[0];
						break;
					}
				}
			}
			discoveredPhysicalDeviceList.get(targetPID).connectStatus=25; //断开连接状态
			return;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Remove the physical device according to its id from the connect map, if
	 * the device exists, throw a message to notify the device state change,
	 * then remove all discovered devices with the given mac
	 * 
	 * @param physicalID
	 * @param mac
	 */
	public synchronized void removePhysicalDevice(int physicalID,String mac) {
		// Notifications are sent only when the ID was connected, as in the single-argument
		// overload.
		if (mPhysicalDeviceMap.containsKey(physicalID)) {
			mPhysicalDeviceMap.remove(physicalID);
			onConnectedDeviceUpdate();
			onPhysicalDeviceStateChanged(physicalID, "物理设备连接失败:",
					16384);
		}
		// Matching IDs are gathered first and removed in a second loop, because removing while
		// iterating the keySet would make the iterator throw ConcurrentModificationException.
		List<Integer> tempIdList=new ArrayList<>();
		for (Integer pid : discoveredPhysicalDeviceList.keySet()) { //删除所有相同mac设备
			PhysicalDeviceAbstract deviceAbs=discoveredPhysicalDeviceList.get(pid);
			// Every discovered entry must have a non-null address. A null mac matches nothing.
			if (deviceAbs.mAddress.equals(mac))
				tempIdList.add(pid);
		}
		for (Integer tempPID:tempIdList
			 ) {
			discoveredPhysicalDeviceList.remove(tempPID);
		}
		// Publishes only if the address/status signature differs from the last one compared.
		onDiscoveredDeviceUpdate(false);
	}

	/**
	 * Linear search of the connected map by address. It returns the first matching key in HashMap
	 * iteration order, or -1 when none matches. If several connected entries share an address,
	 * which key comes back is not defined.
	 */
	public synchronized int getPhysicalDeviceKeyForDeviceManage(PhysicalDeviceAbstract deviceAbstract) {
		for (Integer key : mPhysicalDeviceMap.keySet()) {
			if (mPhysicalDeviceMap.get(key).mAddress.equals(deviceAbstract.mAddress)) {
				return key;
			}
		}
		return -1;
	}

	/**
	 * Same address search as getPhysicalDeviceKeyForDeviceManage, reduced to whether any match
	 * exists.
	 */
	public synchronized boolean checkPhysicalDeviceManage(PhysicalDeviceAbstract deviceAbstract) {
		for (Integer key : mPhysicalDeviceMap.keySet()) {
			if (mPhysicalDeviceMap.get(key).mAddress.equals(deviceAbstract.mAddress)) {
				return true;
			}
		}
		return false;
	}





	/**
	 * 获取所有发现的设备
	 * 
	 * @return
	 */
	public HashMap<Integer, PhysicalDeviceAbstract> getTempAllPhysicalDeviceList() {
		// Returns the shared map itself, so a caller's changes alter the discovered list directly,
		// without synchronization or a broadcast.
		return discoveredPhysicalDeviceList;
	}

	/**
	 * 根据mac把发现列表中的设备标记为断开连接
	 * 
	 * @param mac
	 */

	public static synchronized void removeDiscoveredPhysicalDeviceListByMac(String mac) {
		// -1 means no match. Only the first entry with this address is marked 25. Nothing is
		// removed and nothing is published.
		int targetPID=-1;
		for (Integer key : discoveredPhysicalDeviceList.keySet()) {
			Integer pid=key;
			PhysicalDeviceAbstract device=discoveredPhysicalDeviceList.get(pid);

			if (device.mAddress.equals(mac)) {
				targetPID=pid;
				break;
			}
		}
		MyLog.printLog(Log.ERROR, "dmsserivce", "removeDiscoveredPhysicalDeviceListByMac 标记断开连接");
		if (targetPID!=-1)
			discoveredPhysicalDeviceList.get(targetPID).connectStatus=25;
	}

	/**
	 * Searches the discovered list, not the connected map, for a UsbPhysicalDevice (subclasses
	 * included) with this address. connectStatus is not checked, so an entry marked disconnected
	 * still counts.
	 */
	public boolean checkUSBDeviceConnected(String mAddress) {
		boolean rs = false;
		for (Integer pid : discoveredPhysicalDeviceList.keySet()) {
			PhysicalDeviceAbstract device=discoveredPhysicalDeviceList.get(pid);
			if (device instanceof UsbPhysicalDevice){
				if (device.mAddress.equals(mAddress)){
					rs=true;
					break;
				}
			}
		}
		return rs;
	}

	/**
	 * Get the physical device object from connect devices map
	 * 
	 * @param key
	 *            The key of the physical device, the key is a unique ID of the
	 *            physical device
	 * @return A physical device if the key exists, or {@code null} if the key
	 *         does not exist
	 */
	public synchronized PhysicalDeviceAbstract getPhysicalDeviceObject(int key) {
		// Returns null for an unknown ID.
		return mPhysicalDeviceMap.containsKey(key) ? mPhysicalDeviceMap.get(key) : null;
	}

	/**
	 * 连接上的设备在显示列表中通常使用PhysicalID来验证是否存在显示列表中，而未连接的设备在没有连接之前从没有PhysicalID，
	 * 所以不能通过PhysicalID来判断mac来判断显示列表是否已经存在设备
	 *
	 * @param deviceAbstract
	 */
	public synchronized void addDiscoveredPhysicalDevice(PhysicalDeviceAbstract deviceAbstract) {
		// 0 means no same-address entry was found. This works because getPhysicalDeviceID never
		// issues 0.
		int discoveredPID=0;


			// Runs once per physical ID, because one device object can carry several IDs.
			for (int i =0,length=deviceAbstract.getPhysicalID().length; i < length; i++) {


				// Only deviceStatus 0 devices look for an existing entry by address. A match found
				// on the first pass is kept for later passes.
				if (deviceAbstract.deviceStatus==0){  //蓝牙设备
					for (Integer pID : discoveredPhysicalDeviceList.keySet()) {
						PhysicalDeviceAbstract device=discoveredPhysicalDeviceList.get(pID);
						if (device.mAddress.equals(deviceAbstract.mAddress)){
							discoveredPID=pID;
							MyLog.printLog(Log.INFO, "dms", "----"+device.mAddress+"比较"+deviceAbstract.mAddress);
							break;
						}
					}
				}
				// On a match, the existing entry takes the new status and the new ID array, and no
				// key is added. For example, an entry under key 3 with address A, reconnecting
				// with IDs {7}, stays under key 3 but now holds {7}.
				if (discoveredPID!=0){
					discoveredPhysicalDeviceList.get(discoveredPID).connectStatus=deviceAbstract.connectStatus;
					discoveredPhysicalDeviceList.get(discoveredPID).PhysicalID=deviceAbstract.PhysicalID;  //在之前添加到列表的相同mac设备更新推送pid
				}else {
					// Without a match the same object is stored under each of its IDs. For
					// example, IDs {4,5} give keys 4 and 5 that both map to this device.
					discoveredPhysicalDeviceList.put(deviceAbstract.getPhysicalID()[i], deviceAbstract);
				}
		}




		// Publishes only if the address/status signature changed.
		onDiscoveredDeviceUpdate(false);
	}

	/**
	 * 移除设备
	 *
	 * @param physicalID
	 */

	public  synchronized  void removeDiscoveredPhysicalDevice(int physicalID) {

		if (discoveredPhysicalDeviceList.containsKey(physicalID)) {
			PhysicalDeviceAbstract deviceAbs =discoveredPhysicalDeviceList.get(physicalID);
			// Entries in status 21 or 22 are kept, and the publish below still runs.
			if(deviceAbs.connectStatus== 22||deviceAbs.connectStatus== 21){ //连接过程中不能移除
				return;
			}

			MyLog.printLog(Log.INFO, "dms", "移除  "+physicalID+"_"+discoveredPhysicalDeviceList.get(physicalID).mAddress+"__"+discoveredPhysicalDeviceList.get(physicalID).connectStatus);
			// Only this key is removed. Other keys that map to the same device object stay.
			discoveredPhysicalDeviceList.remove(physicalID);
			for (Integer deviceIds : discoveredPhysicalDeviceList.keySet()) {
				PhysicalDeviceAbstract deviceAbs1 = discoveredPhysicalDeviceList.get(deviceIds);
				MyLog.printLog(Log.INFO, "dms", "剩余:"+physicalID+"_"+deviceAbs1.mAddress+"__"+deviceAbs1.connectStatus);
			}

		}
		// Called even when the ID is absent. It sends only if the signature changed since the last
		// comparison.
		onDiscoveredDeviceUpdate(false);
	}

	/**
	 * Unknown IDs are ignored, and nothing is published.
	 */
	public synchronized void updatePhysicalDeviceStatus(int physicalID,int status) {
		if (discoveredPhysicalDeviceList.containsKey(physicalID)) {

			discoveredPhysicalDeviceList.get(physicalID).setConnectStatus(status);
		}
	}

	public synchronized void updatePhysicalDeviceConnectionFailure(int physicalID) {
		if (discoveredPhysicalDeviceList.containsKey(physicalID)) {
			// The counter counts up while it is negative. For example, starting at -2, the first
			// failure gives -1, the second gives 0, and the third marks the entry 25 and removes
			// it.
			if (discoveredPhysicalDeviceList.get(physicalID).connectionFailed<0){  //失败计数未满
				discoveredPhysicalDeviceList.get(physicalID).connectionFailed++;
			}else {
				// Status 25 is set first because removeDiscoveredPhysicalDevice refuses entries in
				// status 21 or 22. Without this step a connected entry would never be removed.
				updatePhysicalDeviceStatus(physicalID,25);
				removeDiscoveredPhysicalDevice(physicalID);
			}
		}
	}

	public synchronized void updatePhysicalDeviceScanMiss(int physicalID) {
		if (discoveredPhysicalDeviceList.containsKey(physicalID)) {
			// Works like the failure counter, except that a full count only marks the entry 25. It
			// stays in the map but is left out of the published list.
			if (discoveredPhysicalDeviceList.get(physicalID).scanMissed<0){  //扫描丢失计数未满
				discoveredPhysicalDeviceList.get(physicalID).scanMissed++;
			}else {
				updatePhysicalDeviceStatus(physicalID,25);
			}
		}
		onDiscoveredDeviceUpdate(false);
	}

	public synchronized void clearTempAllPhysicalDeviceList() {
		 // Nothing is published, and the stored signature is left as it was, so the next update is
		 // compared against the list as it was before clearing.
		 discoveredPhysicalDeviceList.clear();
	}


	/**
	 * Selects by deviceStatus from the connected map only. IDs are collected first because operate
	 * 11 removes from mPhysicalDeviceMap, and doing that during the iteration would break the
	 * iterator.
	 */
	public void operatePhysicalDeviceByType(ArrayList<Integer> physicalDeviceTypeList,int operate) {
		List<Integer> pIdList = new ArrayList<Integer>();
		Iterator<Integer> iterator = mPhysicalDeviceMap.keySet().iterator();
		PhysicalDeviceAbstract physicalDevice;
		Integer deviceID;
		while (iterator.hasNext()) {
			deviceID = iterator.next();
			physicalDevice = mPhysicalDeviceMap.get(deviceID);
			
			if (physicalDeviceTypeList.contains(physicalDevice.deviceStatus)) {
				pIdList.add(deviceID);
			}
			
		}
		
		for (Integer device : pIdList) {
			operatePhysicalDeviceById(device, operate);
		}
	}
	
	/**
	 * The connected map is checked first, then the discovered list. The cast is chosen by
	 * getStatus(), so the object's class must match its status. Operate 11 disconnects and removes
	 * the device from both maps, then tells the clients. Unknown operate codes do nothing.
	 */
	public void operatePhysicalDeviceById(int physicalDeviceId,int operate) {
		PhysicalDeviceAbstract deviceAbstract = mPhysicalDeviceMap.get(physicalDeviceId);
		if (null==deviceAbstract) {
			deviceAbstract = discoveredPhysicalDeviceList.get(physicalDeviceId);
		}
		if (null != deviceAbstract) {
			switch (operate) {
			case 10: // 连接
				
				switch (deviceAbstract.getStatus()) {
				case 0:
					
					((BluetoothPhysicalDevice)deviceAbstract).connect(); 

					break;
				case 1:
					
					((UsbPhysicalDevice)deviceAbstract).connect(); 

					break;
				case 2:
					
					((UsbPhysicalDeviceForUnknownParser)deviceAbstract).connect(); 

					break;
				case 3:
					
					((UsbPhysicalDeviceForDynamicParser)deviceAbstract).connect();

					break;
				case 4:

					((UsbPhysicalDeviceForOneToMany)deviceAbstract).connect();
					
					break;
				case 5:
					
					((UsbPhysicalDeviceForOneToManyEndPoint)deviceAbstract).connect();

				default:
					break;
				}
				
				break;
			case 11: // 断开
				
				MyLog.printLog(Log.INFO, "dmsSerivce", "断开设备:"+deviceAbstract.mName+"__"+deviceAbstract.mAddress);
				// The device is told to disconnect before its entries are removed, and both lists
				// are then published.
				deviceAbstract.disconnect(); 
				
				if (mPhysicalDeviceMap.containsKey(physicalDeviceId)) { 
					mPhysicalDeviceMap.remove(physicalDeviceId); 
				}
				if (discoveredPhysicalDeviceList.containsKey(physicalDeviceId)) {
					discoveredPhysicalDeviceList.remove(physicalDeviceId);
				}
				onConnectedDeviceUpdate();
				onDiscoveredDeviceUpdate(false);
				break;

			default:
				break;
			}
		}
		
	}

	/**
	 * Match all connected physical devices with a set of features
	 * that an agent needed, and post a message to notify the callbacks once matched
	 * 
	 * @param agentID
	 *            A unique agent ID according to the requester
	 * @param optionalFeatureCode
	 *            A set of optional features that an agent needed
	 * @param neededFeatureCode
	 *            A set of must needed features that an agent needed
	 * @return {@code true} if some physical device(s) matched the features set.
	 */
	public boolean matchDevices(int agentID ,int optionalFeatureCode,int neededFeatureCode) {
		int[] matchedPhysicalDeviceIDs;
		boolean isMatched = false;
		ArrayList<PhysicalDeviceAbstract> physicalDevices = new ArrayList<PhysicalDeviceAbstract>();
		ArrayList<Integer> physicalDeviceIDs = new ArrayList<Integer>();
		int physicalDeviceID;
		PhysicalDeviceAbstract physicalDevice;
		for (Integer mKey : mPhysicalDeviceMap.keySet()) {
			physicalDeviceID  = mKey;
			physicalDevice = mPhysicalDeviceMap.get(physicalDeviceID);
			// (device & needed) ^ needed is zero exactly when the device has every needed bit. For
			// example, with needed 0b0110, a device with 0b1110 gives 0b0110 ^ 0b0110 = 0 and
			// matches, while one with 0b1010 gives 0b0100 and does not. needed 0 matches every
			// connected device.
			if (null!=physicalDevice && 0==((physicalDevice.mFeatureCode & neededFeatureCode)^neededFeatureCode)) {
				isMatched = true;
				
				physicalDevices.add(physicalDevice);
				physicalDeviceIDs.add(physicalDeviceID);
			}
		}
		// The agent's earlier match is replaced only when something matched. A failed match leaves
		// the previous lists in place.
		if (physicalDevices.size()>0) {
			mAgentDeviceMap.put(agentID, physicalDevices);
			mAgentDeviceIDMap.put(agentID, physicalDeviceIDs);
		}
		
		if (isMatched) {
			// Both values are read back from the maps that were just filled, so the IDs and the
			// count describe the same match.
			matchedPhysicalDeviceIDs = getMatchedPhysicalDeviceIDs(agentID);
			final int matchedDeviceNum = getMatchedPhysicalDeviceNum(agentID);
		
			DeviceFound deviceFound= new DeviceFound();
			deviceFound.keyCount = matchedDeviceNum; 
			deviceFound.matchedPhysicalDevicesIDs = matchedPhysicalDeviceIDs;
			Message message = new Message();
			message.obj = deviceFound;
			// DeviceFound has no cookie check in the handler, so every registered callback
			// receives it, not only this agent's.
			mHandler.sendMessage(message);
		}
		return isMatched;
	}

	/**
	 * Remove a agent according to its ID, and dismiss the relationship with its
	 * matched physical devices
	 * 
	 * @param agentID
	 *            A unique agent ID according to the requester
	 */
	public static void removeAgentDevices(int agentID) {
		// Removes the agent from both maps. An unknown agentID changes nothing.
		mAgentDeviceMap.remove(agentID);
		mAgentDeviceIDMap.remove(agentID);
	}
	
	/**
	 * Expects an entry for agentID. With none, get returns null and size() throws.
	 */
	public static int getMatchedPhysicalDeviceNum(int agentID) {
		ArrayList<PhysicalDeviceAbstract> physicalDevices = mAgentDeviceMap.get(agentID);
		return physicalDevices.size();
	}
	
	/**
	 * Copies the stored IDs in list order into a new int array. It also throws if the agent has no
	 * entry.
	 */
	public static int[] getMatchedPhysicalDeviceIDs(int agentID){
		ArrayList<Integer> physicalDevices = mAgentDeviceIDMap.get(agentID);
		int deviceCount = physicalDevices.size();
		int[] matchedPhysicalDeviceIDs = new int[deviceCount];
		for (int i = 0; i < deviceCount; i++) {
			matchedPhysicalDeviceIDs[i] = physicalDevices.get(i);
		}
				return matchedPhysicalDeviceIDs;
	}
	/**
	 * Returns the stored list itself, or null if the agent never matched.
	 */
	public static ArrayList<PhysicalDeviceAbstract> getMatchedPhysicalDevices(int agentID){
		return mAgentDeviceMap.get(agentID);
	}
	
	/**
	 * Builds the state update on the caller's thread. The main-thread handler broadcasts it to
	 * every callback.
	 */
	public static void onPhysicalDeviceStateChanged(final int physicalDeviceId,
			final String info, final int stateCode) {
		 DeviceStateUpdate stateUpdate = new DeviceStateUpdate();
		 stateUpdate.physicalDeviceId = physicalDeviceId;
		 stateUpdate.deviceInfo = info;
		 stateUpdate.stateCode = stateCode;
		 Message message = new Message();
		 message.obj = stateUpdate;
		 mHandler.sendMessage(message);
	}

	/**
	 * The handler delivers this only to callbacks whose registration cookie equals mMaxAgentId.
	 */
	public static void rigistAgent(int mMaxAgentId){
		SetAgentID setAgentID = new SetAgentID();
		setAgentID.agentID =  mMaxAgentId;
		Message message = new Message();
		message.obj = setAgentID;
		mHandler.sendMessage(message);
	}

	/**
	 * Shallow copy: later changes to the map during the loop do not change the array sizes, but
	 * the device objects are shared. Index j in all six arrays refers to the same device, in
	 * HashMap iteration order.
	 */
	public void onConnectedDeviceUpdate() {
		@SuppressWarnings("unchecked")
		HashMap<Integer, PhysicalDeviceAbstract> tempPhysicalDeviceMap = (HashMap<Integer, PhysicalDeviceAbstract>) mPhysicalDeviceMap
				.clone();
		final int deviceCount = tempPhysicalDeviceMap.size();
		PhysicalDeviceAbstract deviceAbs;
		int[] physicalDeviceIds = new int[deviceCount];
		String[] physicalDeviceNames = new String[deviceCount];
		String[] physicalDeviceAddress = new String[deviceCount];
 		int[] features = new int[deviceCount];
		int[] deviceType = new int[deviceCount];
		int[] connectType = new int[deviceCount];
		int j = 0;
		for (Integer deviceIds : tempPhysicalDeviceMap.keySet()) {
			deviceAbs = tempPhysicalDeviceMap.get(deviceIds);
			physicalDeviceIds[j] = deviceIds;
			physicalDeviceNames[j] = deviceAbs.mName;
			physicalDeviceAddress[j] = deviceAbs.mAddress;
			features[j] = deviceAbs.mFeatureCode;
			deviceType[j] = deviceAbs.deviceStatus;
			connectType[j] = deviceAbs.connectStatus;

			j++;
		}
		ConnectedDeviceInfoUpdate deviceInfoUpdate = new ConnectedDeviceInfoUpdate();
		deviceInfoUpdate.physicalDeviceIds = physicalDeviceIds;
		deviceInfoUpdate.physicalDeviceNames = physicalDeviceNames;
		deviceInfoUpdate.physicalDeviceAddress = physicalDeviceAddress;
		deviceInfoUpdate.features = features;
		deviceInfoUpdate.deviceType = deviceType;
		deviceInfoUpdate.connectType = connectType;
		deviceInfoUpdate.eventTime = System.currentTimeMillis();

		Message message = new Message();
		message.obj = deviceInfoUpdate;
		mHandler.sendMessage(message);
	}

	/**
	 * Signature of the last list compared. It starts as null, so the first unforced comparison
	 * always reports a change.
	 */
	private static String lastDiscoveredList;
	/**
	 *
	 * @param forceCallback true表示强制回调数据  false表示列表与上次不相同后回调
	 */
	public void onDiscoveredDeviceUpdate(boolean forceCallback) {
		@SuppressWarnings("unchecked")
		HashMap<Integer, PhysicalDeviceAbstract> tempPhysicalDeviceMap = (HashMap<Integer, PhysicalDeviceAbstract>) discoveredPhysicalDeviceList
				.clone();
		// Because of short-circuit evaluation a forced send skips isSameToLast, so the stored
		// signature is not updated by it.
		if (forceCallback||!isSameToLast(tempPhysicalDeviceMap)){
			HashMap<Integer, PhysicalDeviceAbstract> updatePhysicalDeviceMap = new HashMap<Integer, PhysicalDeviceAbstract>();
			PhysicalDeviceAbstract updateDevice;
			for (Integer updateDeviceId : tempPhysicalDeviceMap.keySet()) {
				updateDevice = tempPhysicalDeviceMap.get(updateDeviceId);
				// Statuses 24 and 25 are left out of what clients receive but still count in the
				// signature. So an entry turning 25 triggers a send that drops it from the list.
				if (updateDevice.connectStatus==24||updateDevice.connectStatus==25) //过滤丢失或者连接失败不显示
					continue;
				updatePhysicalDeviceMap.put(updateDeviceId, updateDevice);
			}
			MyLog.printLog(Log.INFO, "dmsSerivce", "----发出----"+updatePhysicalDeviceMap.size()+"-------");
			final int deviceCount = updatePhysicalDeviceMap.size();
			PhysicalDeviceAbstract deviceAbs;
			int[] physicalDeviceIds = new int[deviceCount];
			String[] physicalDeviceNames = new String[deviceCount];
			String[] physicalDeviceAddress = new String[deviceCount];
			int[] features = new int[deviceCount];
			int[] deviceType = new int[deviceCount];
			int[] connectType = new int[deviceCount];
			int j = 0;
			for (Integer deviceIds : updatePhysicalDeviceMap.keySet()) {
				deviceAbs = updatePhysicalDeviceMap.get(deviceIds);
				physicalDeviceIds[j] = deviceIds;
				physicalDeviceNames[j] = deviceAbs.mName;
				physicalDeviceAddress[j] = deviceAbs.mAddress;
				features[j] = deviceAbs.mFeatureCode;
				deviceType[j] = deviceAbs.deviceStatus;
				connectType[j] = deviceAbs.connectStatus;
				// Reads PhysicalID[0], so every discovered entry must carry at least one ID.
				MyLog.printLog(Log.INFO, "dmsSerivce", "onDiscoveredDeviceUpdate:"+deviceAbs.PhysicalID[0]+"_"+deviceAbs.mAddress+"__"+deviceAbs.connectStatus);

				j++;
			}
			DiscoveredDeviceInfoUpdate deviceInfoUpdate = new DiscoveredDeviceInfoUpdate();
			deviceInfoUpdate.physicalDeviceIds = physicalDeviceIds;
			deviceInfoUpdate.physicalDeviceNames = physicalDeviceNames;
			deviceInfoUpdate.physicalDeviceAddress = physicalDeviceAddress;
			deviceInfoUpdate.features = features;
			deviceInfoUpdate.deviceType = deviceType;
			deviceInfoUpdate.connectType = connectType;
			deviceInfoUpdate.eventTime = System.currentTimeMillis();
			Message message = new Message();
			message.obj = deviceInfoUpdate;
			mHandler.sendMessage(message);
		}else {
			MyLog.printLog(Log.INFO, "dmsSerivce", "same");
		}


	}


	/**
	 * Builds "address/status_" for each entry in map iteration order, compares it with the stored
	 * string, then always stores the new one. For example, entries A in 22 and B in 25 give
	 * "A/22_B/25_". A later call with B in 24 gives "A/22_B/24_", which differs, so the caller
	 * sends.
	 */
	public static  boolean isSameToLast(HashMap<Integer, PhysicalDeviceAbstract> discoveredList){
		PhysicalDeviceAbstract deviceAbs;
		Log.i("DiscoveredDevice1", "比较:");
		StringBuffer sb1 = new StringBuffer();
		for (Integer deviceIds : discoveredList.keySet()) {
			deviceAbs = discoveredList.get(deviceIds);
			sb1.append(deviceAbs.mAddress+"/"+deviceAbs.connectStatus+"_");
			MyLog.printLog(Log.INFO, "dmsSerivce", "discoveredList:"+deviceAbs.PhysicalID[0]+"/"+deviceAbs.mAddress+"__"+deviceAbs.connectStatus);


		}
		boolean isSame= sb1.toString().equals(lastDiscoveredList);
		lastDiscoveredList=sb1.toString();
		return isSame;
	}

	/**
	 * 显示服务运行状况
	 * @param infos
	 */
	public void showServiceStateLog(String infos) {
		// Runs on every key and motion event. It logs the text, hands it to
		// GamePadSendMessageUtil, and broadcasts it to every callback.
		MyLog.printLog(Log.INFO, "dmsSerivce", "--showServiceStateLog:"+infos);
		GamePadSendMessageUtil.setMessage(infos);
		ShowServiceLog serviceLog = new ShowServiceLog();
		serviceLog.infos = infos;
		serviceLog.eventTime = System.currentTimeMillis();
		Message message = new Message();
		message.obj = serviceLog;
		mHandler.sendMessage(message);
	}



	/**
	 * time is the caller's timestamp, and time2 is the time this method runs.
	 */
	public static void showServiceBufferLog(String deviceName,String data,long time) {
		MyLog.printLog(Log.INFO, "dmsSerivce", "--showServiceBufferLog:"+deviceName+"_"+data);
		ShowServiceBufferLog bufferLog = new ShowServiceBufferLog();
		bufferLog.deviceName = deviceName;
		bufferLog.data = data;
		bufferLog.deviceName = deviceName;
		bufferLog.time = time;
		bufferLog.time2 =System.currentTimeMillis();
		Message message = new Message();
		message.obj = bufferLog;
		mHandler.sendMessage(message);
	}
	
	/**
	 * keyValue must have at least three elements, since indexes 0 to 2 are read. The second array
	 * goes only to the library forwarding.
	 */
	public void onMotionCallback(String deviceName, final int mPlayerOrder, final int keyCode,final float[] keyValue,final float[] leftOrRightJoyKeyValue) {
		showServiceStateLog("PhysicalDeviceID=" + mPlayerOrder + "  摇杆名: " + (new OPD_KeyCodeMapping()).getKeyNameByKeyCode(keyCode) +"  摇杆值："+ keyCode + "   X: " + keyValue[0] + "   Y: " + keyValue[1]
				+ "   Trigger: " + keyValue[2]);

		final int playOrder = mPlayerOrder;
		DeviceMotionUpdate motionUpdate = new DeviceMotionUpdate();
		motionUpdate.physicalDeviceId = mPlayerOrder;
		motionUpdate.keyCode = keyCode;
		motionUpdate.xValue = keyValue[0];
		motionUpdate.yValue = keyValue[1];
		motionUpdate.zValue = keyValue[2];
		motionUpdate.eventTime = System.currentTimeMillis();
		Message message = new Message();
		message.obj = motionUpdate;
		mHandler.sendMessage(message);
		
		brocastMotion2LibraryManager(deviceName,mPlayerOrder, keyCode, keyValue,leftOrRightJoyKeyValue);

		// 系统组合键的使用

		if (isSystemCombokeyEffect) {
			// A new thread is started per event. Each thread builds a fresh event with its own
			// three-element copy of keyValue and its own timestamp for each state machine.
			new Thread() { //在子线程中检查组合键，不阻塞调用线程

				public void run() {
					for (OPD_KeyComboStateMachine comboKeyStateMachine : comboKeyStateMachineList) {

						if (comboKeyStateMachine != null) {
							OPD_MotionEvent motionEvent = new OPD_MotionEvent(playOrder, keyCode, new float[] {keyValue[0],keyValue[1],keyValue[2]}, System.currentTimeMillis());
							comboKeyStateMachine.opdStateMachineCheck(motionEvent);
						}

					}
				}
			}.start();
		}
	}

	/**
	 * Same flow as the overload above, but only the one stick or trigger given by keyCode is
	 * forwarded.
	 */
	public void onMotionCallback(String deviceName, final int mPlayerOrder, final int keyCode,final float[] keyValue) {
		showServiceStateLog("PhysicalDeviceID=" + mPlayerOrder + "  摇杆名: " + (new OPD_KeyCodeMapping()).getKeyNameByKeyCode(keyCode) +"  摇杆值："+ keyCode + "   X: " + keyValue[0] + "   Y: " + keyValue[1]
				+ "   Trigger: " + keyValue[2]);
		final int playOrder = mPlayerOrder;
		DeviceMotionUpdate motionUpdate = new DeviceMotionUpdate();
		motionUpdate.physicalDeviceId = mPlayerOrder;
		motionUpdate.keyCode = keyCode;
		motionUpdate.xValue = keyValue[0];
		motionUpdate.yValue = keyValue[1];
		motionUpdate.zValue = keyValue[2];
		motionUpdate.eventTime = System.currentTimeMillis();
		Message message = new Message();
		message.obj = motionUpdate;
		mHandler.sendMessage(message);

		brocastMotion2LibraryManager(deviceName,mPlayerOrder, keyCode, keyValue);

		// 系统组合键的使用

		if (isSystemCombokeyEffect) {
			new Thread() { //在子线程中检查组合键，不阻塞调用线程

				public void run() {
					for (OPD_KeyComboStateMachine comboKeyStateMachine : comboKeyStateMachineList) {

						if (comboKeyStateMachine != null) {
							OPD_MotionEvent motionEvent = new OPD_MotionEvent(playOrder, keyCode, new float[] {keyValue[0],keyValue[1],keyValue[2]}, System.currentTimeMillis());
							comboKeyStateMachine.opdStateMachineCheck(motionEvent);
						}

					}
				}
			}.start();
		}
	}

	public void onKeyCallback(String deviceName, final int  mPlayerOrder, final int keyCode, final int keyAction) {


		showServiceStateLog("PhysicalDeviceID=" + mPlayerOrder + "   按键名: "
				+ (new OPD_KeyCodeMapping()).getKeyNameByKeyCode(keyCode)
				+ "    按键值："+keyCode+"--"+ keyAction);

		// 鼠标模式下按下该键时隐藏鼠标
		if (isMouseMode&&keyCode== 4103&&keyAction==0) {
			isMouseMode=false;
			updateKeyComboEvent("system_combokey_mouse_hide",
					System.currentTimeMillis());
		}else {
			// Every other key is broadcast to clients, then forwarded, then checked against the
			// combo machines on a new thread.
			DeviceKeyUpdate keyUpdate = new DeviceKeyUpdate();
			final int playOrder = mPlayerOrder;
			keyUpdate.physicalDeviceId = mPlayerOrder;
			keyUpdate.keyCode = keyCode;
			keyUpdate.keyValue = keyAction;
			keyUpdate.eventTime = System.currentTimeMillis();
			Message message = new Message();
			message.obj = keyUpdate;
			mHandler.sendMessage(message);

			brocastKey2LibraryManager(deviceName, mPlayerOrder, keyCode, keyAction);
			if (isSystemCombokeyEffect) {
				new Thread() { //在子线程中检查组合键，不阻塞调用线程
					public void run() {
						for (OPD_KeyComboStateMachine comboKeyStateMachine : comboKeyStateMachineList) {
							if (comboKeyStateMachine != null) {
								OPD_KeyEvent keyEvent = new OPD_KeyEvent(playOrder, keyCode, keyAction, System.currentTimeMillis());
								comboKeyStateMachine.opdStateMachineCheck(keyEvent);
							}
						}
					}
				}.start();
			}
		}

	}
 
	
	/**
	 * Set the key combo
	 * 
	 * @param keycombo
	 *            The key combo object defines the target key combo
	 */

	public void addKeyCombo(OPD_KeyCombo keycombo) {
		// A new machine is built on every call. Its listener sends each finished combo to
		// updateKeyComboEvent with the combo's own name and time.
		OPD_KeyComboStateMachine comboKeyStateMachine = new OPD_KeyComboStateMachine(keycombo);
		comboKeyStateMachine.setOnKeyComboFinishedListener(new OPD_KeyComboStateMachine.OnKeyComboFinishedListener() {

			@Override
			public void keyComboFinished(OPD_KeyCombo combo) {
				OPD_DeviceManager.this.updateKeyComboEvent(combo.getKeyComboName(), combo.getKeyComboEventTime());
			}
		});
		// The machine was created just above, so whether this filters duplicates depends on how
		// OPD_KeyComboStateMachine defines equals.
		if (!comboKeyStateMachineList.contains(comboKeyStateMachine)) { //不包含当前按键组合
			comboKeyStateMachineList.add(comboKeyStateMachine);
		}
	}
	
	/**
	 * The root-only system action runs first on the caller's thread. The client broadcast, which
	 * also sets isMouseMode from the name, follows on the main thread, then the log line.
	 */
	protected void updateKeyComboEvent(String comboKeyName, long comboKeyTime) {
		systemComboKey2LibraryManager(comboKeyName);
		OnSystemCombokeyEvent combokeyEvent = new OnSystemCombokeyEvent();
		combokeyEvent.combokeyname = comboKeyName;
		combokeyEvent.eventTime = comboKeyTime;
		Message message = new Message();
		message.obj = combokeyEvent;
		mHandler.sendMessage(message);
		showServiceStateLog("系统组合键触发 " + comboKeyName);
	}

	/**
	 * Register a callback to be invoked when the status of a physical device been changed
	 * 
	 * @param agentID The agent ID, used as the cookie of the callback
	 * @param callback An anonymous class instance that extends and implements some interface methods
	 */
	public void registerCallback(int agentID,OPD_ServiceCallback callback) {
		 // agentID becomes the cookie that the handler compares for SetAgentID. A null callback is
		 // ignored.
		 if (callback != null) {
	            mCallbackList.register(callback,agentID);
	    }
	 }
	
	/**
	 * Remove the specified  callback, whose corresponding method will never be invoked again
	 * 
	 * @param callback 
	 */
	public void removeCallback(OPD_ServiceCallback callback) {
		 if (callback != null) {
	            // A null callback is ignored.
	            mCallbackList.unregister(callback);
	    }
	}

	/**
	 * 把摇杆事件转发出去
	 *
	 * @param deviceName 设备名可能为空，此时使用第一个已连接设备的名字
	 * @param mPlayerOrder
	 * @param keyCode
	 * @param keyValue
	 */
	private void brocastMotion2LibraryManager(String deviceName, final int mPlayerOrder, final int keyCode, float[] keyValue) {
		// Only key codes 12288, 12292 and 12296 fill axes. Any other code forwards all six axes as
		// 0. A stick event leaves the other stick at 0.
		Context context = Application.getInstance().getApplicationContext();

		float mAxisX = 0.0f, mAxisY = 0.0f, mAxisRX = 0.0f, mAxisRY = 0.0f,
				mAxisLT = 0.0f, mAxisRT = 0.0f;
		if (keyCode == 12288) { // 左摇杆事件
			mAxisX = keyValue[0];
			mAxisY = keyValue[1];
			float trigger = keyValue[2];
		} else if (keyCode == 12292) { // 如果是右摇杆事件
			mAxisRX = keyValue[0];
			mAxisRY = keyValue[1];
			float trigger = keyValue[2];
		} else if (keyCode == 12296) { // 扳机事件
			mAxisLT = keyValue[0];
			mAxisRT = keyValue[1];
		}
		if (isNeedMpd) {
			// With no name given, the name of the first connected device in map iteration order is
			// used. With no connected device the name stays as given.
			if (deviceName==null||deviceName.isEmpty()){
				Iterator<Integer>  iterator = mPhysicalDeviceMap.keySet().iterator();
				if (iterator.hasNext()){ // 获取第一个ID
					Integer key = iterator.next();
					deviceName = mPhysicalDeviceMap.get(key).mName;
				}
			}
			OPDLibraryManager.onMotionEvent(context, deviceName, mPlayerOrder, mAxisX, mAxisY, mAxisRX, mAxisRY, mAxisLT, mAxisRT);
		}

		if (isNeedIME) {
			BrocastHIDManager.getInstance().onMotionEvent(context, mPlayerOrder, mAxisX, mAxisY, mAxisRX, mAxisRY, mAxisLT, mAxisRT, isNeedIME, imeType, imeIgnore);
		}

		// Called whatever the flags, with the right-stick values, which are 0 for left-stick and
		// trigger events here.
		TouchGamepadManager.getInstance(context).handleMouse(mAxisRX, mAxisRY);
	}

	/**
	 *
	 * @param deviceName 设备名可能为空，此时使用第一个已连接设备的名字
	 * @param mPlayerOrder
	 * @param keyCode
	 * @param keyValue
	 * @param leftOrRightJoyKeyValue keyCode==12288时表示右摇杆值，keyCode==12292时表示左摇杆值，可为null
	 */
	private void brocastMotion2LibraryManager(String deviceName, final int mPlayerOrder, final int keyCode, float[] keyValue, float[] leftOrRightJoyKeyValue) {
		Context context = Application.getInstance().getApplicationContext();

		float mAxisX = 0.0f, mAxisY = 0.0f, mAxisRX = 0.0f, mAxisRY = 0.0f,
				mAxisLT = 0.0f, mAxisRT = 0.0f;
		// A stick event also fills the opposite stick from leftOrRightJoyKeyValue when it is
		// given. For example, 12288 with {0.5,-0.2,0} and {0.1,0.3,0} forwards X=0.5, Y=-0.2,
		// RX=0.1, RY=0.3.
		if (keyCode == 12288) { // 左摇杆事件
			mAxisX = keyValue[0];
			mAxisY = keyValue[1];
			float trigger = keyValue[2];
			if (leftOrRightJoyKeyValue != null) {
				mAxisRX = leftOrRightJoyKeyValue[0];
				mAxisRY = leftOrRightJoyKeyValue[1];
				float leftOrRightTrigger = leftOrRightJoyKeyValue[2];
			}
		} else if (keyCode == 12292) { // 如果是右摇杆事件
			mAxisRX = keyValue[0];
			mAxisRY = keyValue[1];
			float trigger = keyValue[2];
			if (leftOrRightJoyKeyValue != null) {
				mAxisX = leftOrRightJoyKeyValue[0];
				mAxisY = leftOrRightJoyKeyValue[1];
				float leftOrRightTrigger = leftOrRightJoyKeyValue[2];
			}
		} else if (keyCode == 12296) { // 扳机事件
			mAxisLT = keyValue[0];
			mAxisRT = keyValue[1];
		}
		if (isNeedMpd) {
			if (deviceName==null||deviceName.isEmpty()){
				Iterator<Integer>  iterator = mPhysicalDeviceMap.keySet().iterator();
				if (iterator.hasNext()){ // 获取第一个ID
					Integer key = iterator.next();
					deviceName = mPhysicalDeviceMap.get(key).mName;
				}
			}
			OPDLibraryManager.onMotionEvent(context, deviceName, mPlayerOrder, mAxisX, mAxisY, mAxisRX, mAxisRY, mAxisLT, mAxisRT);
		}

		if (isNeedIME) {
			BrocastHIDManager.getInstance().onMotionEvent(context, mPlayerOrder, mAxisX, mAxisY, mAxisRX, mAxisRY, mAxisLT, mAxisRT, isNeedIME, imeType, imeIgnore);
		}

		// This overload can pass real right-stick values on a left-stick event, when the second
		// array is given.
		TouchGamepadManager.getInstance(context).handleMouse(mAxisRX, mAxisRY);
	}

	/**
	 * 把按键事件转发出去
	 */
	private void brocastKey2LibraryManager(String deviceName,final int playOrder, final int keyCode, final int keyAction) {
		// Order: HID first if enabled, then the MPD library with the same device-name fallback as
		// the motion path, then the touch keyboard if enabled, and mouse-click handling always.
		Context context = Application.getInstance().getApplicationContext();
		if (isNeedIME) {
			BrocastHIDManager.getInstance().onKeyEvent(context, playOrder, keyCode, keyAction, isNeedIME,imeType, imeIgnore);
		}

		if(isNeedMpd){
			if(deviceName==null||deviceName.isEmpty()){
				// 暂时使用获取到的第一个物理设备名字
				Iterator<Integer>  iterator = mPhysicalDeviceMap.keySet().iterator();
				if (iterator.hasNext()){ // 获取第一个ID
					Integer key = iterator.next();
					deviceName = mPhysicalDeviceMap.get(key).mName;
				}
			}
			OPDLibraryManager.onKeyEvent(context, deviceName, playOrder, keyCode, keyAction);
		}
		if (isNeedTouch) {
			TouchGamepadManager.getInstance(context).handleGameKeyboardKeyEvent(keyCode, keyAction);
		}

		TouchGamepadManager.getInstance(context).handleMouseClick(keyCode, keyAction);
	}


	/**
	 * Acts only when the application reports root. Names other than the three checked do nothing.
	 */
	public static void systemComboKey2LibraryManager(String comboKeyName) {

		if (Application.getInstance().isRoot){
			Context context =Application.getInstance().getApplicationContext();
			TouchGamepadManager gamepadManager  = TouchGamepadManager.getInstance(context);
			if("system_combokey_menu".equals(comboKeyName)){
				gamepadManager.initTouchGamepad();
				gamepadManager.showGamePad();
			}else if("system_combokey_mouse".equals(comboKeyName)){
				gamepadManager.initTouchGamepad();
				gamepadManager.showMouse(true);
				// The mouse combo also starts the uinput server and turns on mouse mode right
				// away, before the handler broadcast sets it again.
				gamepadManager.runUinputServer();
				isMouseMode=true;
			}else if ("system_combokey_mouse_hide".equals(comboKeyName)){
				gamepadManager.showMouse(false);
			}
		}

	}

	/**
	 * Initialization and the package and config setup run on a new thread, so this returns before
	 * the touch gamepad is ready.
	 */
	public void startTouchGamepad(Context context,String packname,String configFilePath) {
		final TouchGamepadManager gamepadManager  = TouchGamepadManager.getInstance(context);
		new Thread(){
			@Override
			public void run() {
				gamepadManager.initTouchGamepad();
				gamepadManager.setCurrentGamePackage(packname,configFilePath);
			}
		}.start();

	}
	/**
	 * Unlike startTouchGamepad, this runs on the caller's thread and does not initialize the touch
	 * gamepad first.
	 */
	public void setCurrentPackageName(String packname) {
		final TouchGamepadManager gamepadManager  = TouchGamepadManager.getInstance(Application.getInstance().getApplicationContext());
		gamepadManager.setCurrentPackageName(packname);
	}
}
