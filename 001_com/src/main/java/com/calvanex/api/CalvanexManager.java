package com.calvanex.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.calvanex.aidl.OPD_DeviceService;
import com.calvanex.aidl.OPD_DeviceServiceStub;
import com.calvanex.aidl.OPD_ServiceCallbackStub;
import com.calvanex.api.event.ErrorEvent;
import com.calvanex.api.workmode.WorkMode;
import com.calvanex.api.workmode.touch.TouchDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Client of the device-management service (package com.calvanex.devicemanagementservice): binds
 * it, keeps the connected and discovered pads it reports, hands their key and motion updates to
 * the current work mode and tells the listeners. Call order: init, prepare, setErrorCallback,
 * start (binds), startListening (events reach the work mode), release.
 */
public final class CalvanexManager
{
  public static final String SERVICE_PACKAGE = "com.calvanex.devicemanagementservice";
  public static final String SERVICE_ACTION = "com.calvanex.devicemanagementservice.OPD_DeviceManagerService";
  private static CalvanexManager instance;
  private Context context;
  private OPD_DeviceService service;
  private boolean bound;
  private int agentID = Process.myPid();
  private ArrayList devices = new ArrayList();
  private ArrayList deviceList = new ArrayList();
  private HashMap chosenDevices;
  private HashMap<Integer, DeviceInputListener> deviceListeners = new HashMap<Integer, DeviceInputListener>();
  private KeyCodeFilter keyFilter;
  private WorkMode workMode = TouchDispatcher.getInstance();
  private boolean listening;
  private ErrorListener errorCallback;
  private DeviceListListener deviceCallback;
  private MapResultListener mapCallback;
  private OnDevicesConnectedListener connectListener;
  private OnDevicesDiscoveredListener discoverListener;
  String keyboardInput;
  int keyboardResult;
  int keyboardState;

  private final ServiceConnection connection = new ServiceConnection()
  {
    @Override
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
      service = OPD_DeviceServiceStub.asInterface(paramIBinder);
      try
      {
        service.registerCallback(agentID, callback);
        service.requestDevices();
      }
      catch (Exception localException)
      {
        log("registerCallback: " + localException);
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName)
    {
      service = null;
      onError(16385);
    }
  };

  private final OPD_ServiceCallbackStub callback = new OPD_ServiceCallbackStub()
  {
    @Override
    public void deviceKeyUpdate(int physicalDeviceId, int keyCode, int keyValue, long eventTime)
    {
      // With a key filter only its codes go on; keyValue is 0 down, 1 up.
      WorkMode localWorkMode = workMode;
      if (listening && localWorkMode != null && (keyFilter == null || keyFilter.contains(keyCode)))
        localWorkMode.onKeyEvent(physicalDeviceId, keyCode, keyValue, eventTime);
    }

    @Override
    public void deviceMotionUpdate(int physicalDeviceId, int keyCode, float xValue, float yValue, float zValue, long eventTime)
    {
      WorkMode localWorkMode = workMode;
      if (listening && localWorkMode != null)
        localWorkMode.onMotionEvent(physicalDeviceId, keyCode, new float[] { xValue, yValue, zValue }, eventTime);
    }

    @Override
    public void deviceFound(int keyCount, int[] matchedPhysicalDevicesIDs)
    {
      // The service tells every client of every match; only a match of this client's chosen
      // pads gives a result, holding those of them that matched.
      HashMap localChosen = chosenDevices;
      if (localChosen == null)
        return;
      HashMap<Integer, PadMapper> localHashMap = new HashMap<Integer, PadMapper>();
      for (int i : matchedPhysicalDevicesIDs)
        if (localChosen.containsKey(Integer.valueOf(i)))
          localHashMap.put(Integer.valueOf(i), new PadMapper(i));
      if (mapCallback != null && !localHashMap.isEmpty())
        mapCallback.onResult(localHashMap);
    }

    @Override
    public void deviceStateUpdate(int physicalDeviceId, String deviceInfo, int stateCode, long eventTime)
    {
      log("state " + physicalDeviceId + " " + stateCode + " " + deviceInfo);
    }

    @Override
    public void onSystemCombokeyEvent(String combokeyname, long eventTime)
    {
      log("combo " + combokeyname);
    }

    @Override
    public void showServiceLog(String infos, long eventTime)
    {
      log(infos);
    }

    @Override
    public void showServiceBufferLog(String deviceName, String data, long time, long time2)
    {
      log(deviceName + ": " + data);
    }

    @Override
    public void setAgentID(int paramInt)
    {
      agentID = paramInt;
    }

    @Override
    public void onConnectedDeviceInfoUpdate(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
        int[] deviceType, int[] connectType, int[] features, long eventTime)
    {
      devices = toDevices(physicalDeviceIds, physicalDeviceNames, physicalDeviceAddress, deviceType, connectType, features);
      if (connectListener != null)
        connectListener.onDevicesConnected(devices);
      if (deviceCallback != null)
        deviceCallback.onDeviceList(devices);
    }

    @Override
    public void onDiscoveredDevicesUpdated(int[] physicalDeviceIds, String[] physicalDeviceNames, String[] physicalDeviceAddress,
        int[] deviceType, int[] connectType, int[] features, long eventTime)
    {
      deviceList = toDevices(physicalDeviceIds, physicalDeviceNames, physicalDeviceAddress, deviceType, connectType, features);
      if (discoverListener != null)
        discoverListener.onDevicesDiscovered(deviceList);
    }
  };

  public static CalvanexManager getInstance()
  {
    if (instance == null)
      instance = new CalvanexManager();
    return instance;
  }

  static ArrayList toDevices(int[] paramArrayOfInt1, String[] paramArrayOfString1, String[] paramArrayOfString2, int[] paramArrayOfInt2, int[] paramArrayOfInt3, int[] paramArrayOfInt4)
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramArrayOfInt1.length; i++)
      localArrayList.add(new MatchedDevice(paramArrayOfInt1[i], paramArrayOfString1[i], paramArrayOfString2[i], paramArrayOfInt2[i], paramArrayOfInt3[i], paramArrayOfInt4[i]));
    return localArrayList;
  }

  final void onError(int paramInt)
  {
    if (this.errorCallback != null)
      this.errorCallback.onError(new ErrorEvent(paramInt));
  }

  public final void log(String paramString)
  {
    Log.i("CalvanexManager", paramString);
  }

  public final void init(Context paramContext)
  {
    this.context = paramContext.getApplicationContext();
  }

  public final void prepare()
  {
    this.devices = new ArrayList();
    this.deviceList = new ArrayList();
  }

  /**
   * Binds the service; when it cannot be bound the error callback gets 16386.
   */
  public final void start()
  {
    Intent localIntent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
    this.bound = this.context.bindService(localIntent, this.connection, Context.BIND_AUTO_CREATE);
    if (!this.bound)
      onError(16386);
  }

  public final void startListening()
  {
    this.listening = true;
  }

  public final void release()
  {
    this.listening = false;
    try
    {
      if (this.service != null)
        this.service.removeCallback(this.callback);
    }
    catch (Exception localException)
    {
      log("removeCallback: " + localException);
    }
    if (this.bound)
      this.context.unbindService(this.connection);
    this.bound = false;
    this.service = null;
  }

  public final void setErrorCallback(ErrorListener paramErrorListener)
  {
    this.errorCallback = paramErrorListener;
  }

  public final void setDeviceCallback(DeviceListListener paramDeviceListListener)
  {
    this.deviceCallback = paramDeviceListListener;
  }

  public final void setMapCallback(MapResultListener paramMapResultListener)
  {
    this.mapCallback = paramMapResultListener;
  }

  public final void setKeyFilter(KeyCodeFilter paramKeyCodeFilter)
  {
    this.keyFilter = paramKeyCodeFilter;
  }

  public final void setConnectListener(OnDevicesConnectedListener paramOnDevicesConnectedListener)
  {
    this.connectListener = paramOnDevicesConnectedListener;
  }

  public final void setDiscoverListener(OnDevicesDiscoveredListener paramOnDevicesDiscoveredListener)
  {
    this.discoverListener = paramOnDevicesDiscoveredListener;
  }

  public final DeviceInputListener getDeviceListener(int paramInt)
  {
    return this.deviceListeners.get(Integer.valueOf(paramInt));
  }

  public final void setDeviceListener(int paramInt, DeviceInputListener paramDeviceInputListener)
  {
    this.deviceListeners.put(Integer.valueOf(paramInt), paramDeviceInputListener);
  }

  public final WorkMode getWorkMode()
  {
    return this.workMode;
  }

  /**
   * Stops the current work mode and starts the given one.
   */
  public final void setWorkMode(WorkMode paramWorkMode)
  {
    if (this.workMode != null)
      this.workMode.stop();
    this.workMode = paramWorkMode;
    paramWorkMode.start();
  }

  /** The connected pads (MatchedDevice). */
  public final ArrayList getDevices()
  {
    return this.devices;
  }

  /** The discovered pads (MatchedDevice), found and connected ones. */
  public final ArrayList getDeviceList()
  {
    return this.deviceList;
  }

  public final int getMaxDeviceCount()
  {
    return 4;
  }

  /**
   * Asks the service to report its connected and discovered pads again.
   */
  public final void startScan()
  {
    try
    {
      this.service.requestDevices();
    }
    catch (Exception localException)
    {
      log("requestDevices: " + localException);
    }
  }

  /**
   * cmd 10 connects the pad, 11 disconnects it.
   */
  public final void sendCommand(int paramInt1, int paramInt2)
  {
    try
    {
      this.service.operatePhysicalDeviceById(paramInt1, paramInt2);
    }
    catch (Exception localException)
    {
      log("operatePhysicalDeviceById: " + localException);
    }
  }

  /**
   * Connects (10) or disconnects (11) the reported pad with this address.
   */
  public final void changeConnection(String paramString, int paramInt)
  {
    ArrayList localArrayList = new ArrayList(this.deviceList);
    localArrayList.addAll(this.devices);
    for (Object localObject : localArrayList)
    {
      MatchedDevice localMatchedDevice = (MatchedDevice)localObject;
      if (paramString.equals(localMatchedDevice.address))
      {
        sendCommand(localMatchedDevice.id, paramInt);
        return;
      }
    }
  }

  /**
   * Matches the chosen pads (device id to MatchedDevice) for this client; the result goes to the
   * map callback.
   */
  public final boolean matchDevices(HashMap paramHashMap)
  {
    this.chosenDevices = paramHashMap;
    try
    {
      return this.service.matchDevices(this.agentID, 0, 0);
    }
    catch (Exception localException)
    {
      log("matchDevices: " + localException);
    }
    return false;
  }

  public final void reportSetting(String paramString, boolean paramBoolean)
  {
    try
    {
      this.service.reportSetting(paramString, paramBoolean);
    }
    catch (Exception localException)
    {
      log("reportSetting: " + localException);
    }
  }

  /** The on-screen keyboard's text as typed so far. */
  public final void notifyKeyboardInput(String paramString)
  {
    this.keyboardInput = paramString;
  }

  /** 1 when the keyboard was closed with OK. */
  public final void setKeyboardResult(int paramInt)
  {
    this.keyboardResult = paramInt;
  }

  public final void onKeyboardClosed(String paramString)
  {
    this.keyboardInput = paramString;
  }

  /** 1 when the keyboard was closed with Back. */
  public final void setKeyboardState(int paramInt)
  {
    this.keyboardState = paramInt;
  }
}
