/*
 * Works out which controller type sent a packet and passes the packet to the parser class
 * configured for that type. The type comes from the packet's label, length and first bytes, the
 * sender's address string, matches against USB devices known to UsbConnector, and app settings. It
 * is cached per device name, and the parser class name is looked up in the gamepad config list and
 * cached per type. The caches and toast timer are static, and handlePacket is synchronized on the
 * class, so its own use of them is serialized. UN_OPD types are neither cached nor parsed; a
 * reminder toast is shown instead.
 */
package com.jalromex.btcontroller.devicetype;

import android.content.Context;
import android.os.Looper;

import com.jalromex.btcontroller.DeviceState;
import com.jalromex.controller.data.ClientDevice;
import com.jalromex.controller.data.LabelPair;
import com.jalromex.config.loader.GamePadConfigLoader;
import com.jalromex.config.loader.UsbConfigLoader;
import com.jalromex.deviceconnector.UsbConnector;
import com.jalromex.calvanex.bluetoothconn.R;
import com.evsanix.appshare.newActivites.util.HandleSettings;
import com.global.AppShareApplication;
import com.global.util.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DeviceTypeResolver
{
    /**
     * Config entries that pair a device type label with a parser class name; the static block sets
     * where the list comes from.
     */
    private static List protocolList;
    /**
     * These switches turn a USB match whose nickname contains SAITEK or BETOPSYUSB into a more
     * specific type; the first switch of each pair wins when both are set.
     */
    public static boolean saitek2Enabled;
    public static boolean saitekEnabled;
    public static boolean betopsyUsbEnabled;
    public static boolean betopYnUsbEnabled;
    /**
     * Address substrings that mark a vulcan-labelled sender as SPP, unless a later address check
     * replaces it.
     */
    static String gamepadNames[] = { "ipega", "Wamopro", "Wamo" };
    static String jydNames[] = { "JYD" };
    /**
     * Resolved type per deviceName; once an entry exists the packet skips all detection, so
     * changed settings or USB lists do not affect a device already seen.
     */
    public static HashMap deviceTypeCache = new HashMap();
    /**
     * Parser class name per type; an empty value means the config list was searched and had no
     * entry.
     */
    static HashMap protocolCache = new HashMap();
    /**
     * Time in ms of the last UN_OPD toast, shared by all devices.
     */
    public static long lastToastTime = 0L;

    public static synchronized void handlePacket(DeviceState devicestate)
    {
        String deviceTypeFromAddr = devicestate.deviceName;
        String deviceType;
        String protocolName;
        if(deviceTypeCache.containsKey(deviceTypeFromAddr))
            deviceType = (String)deviceTypeCache.get(deviceTypeFromAddr);
        else
        {
            byte buffer[] = devicestate.packet.rawData;
            int i = devicestate.packet.length;
            int j = devicestate.profileId;
            deviceType = "";
            // First guess from the packet alone, which a USB match below overwrites; a 30-byte
            // packet starting 90, 13 gives OPDSPP here.
            if(i % 15 == 0 && buffer[0] == 90 && buffer[1] == 13)
                deviceType = "OPDSPP";
            // With no known USB devices a UsbConfigLoader is started and this packet is resolved
            // without USB matching; because the result is cached, that device keeps the type found
            // now.
            if(UsbConnector.knownDevices.size() > 0)
            {
                Iterator iterator1 = UsbConnector.knownDevices.iterator();
                do
                {
                    if(!iterator1.hasNext())
                        break;
                    ClientDevice clientdevice = (ClientDevice)iterator1.next();
                    // Matches when profileId equals the MAC address string read as hex after its
                    // first two characters, and versionCode equals the device name read the same
                    // way, so "xx04D8" reads as 1240. A remainder that is not hex throws
                    // NumberFormatException out of this method. If several devices match, the last
                    // one sets the type.
                    if(j == Integer.valueOf(clientdevice.getMacAddress().substring(2), 16).intValue() && devicestate.versionCode == Integer.valueOf(clientdevice.getDeviceName().substring(2), 16).intValue())
                    {
                        deviceType = clientdevice.nickname;
                        // saitekEnabled is checked before saitek2Enabled, so with both on the type
                        // is SAITEK; the BETOPSYUSB pair works the same way.
                        if(clientdevice.nickname.contains("SAITEK") && saitekEnabled)
                            deviceType = "SAITEK";
                        else
                        if(clientdevice.nickname.contains("SAITEK") && saitek2Enabled)
                            deviceType = "SAITEK2";
                        if(clientdevice.nickname.contains("BETOPSYUSB") && betopsyUsbEnabled)
                            deviceType = "BETOPSYUSB";
                        else
                        if(clientdevice.nickname.contains("BETOPSYUSB") && betopYnUsbEnabled)
                            deviceType = "BETOPYNUSB";
                    }
                } while(true);
            } else
            {
                (new UsbConfigLoader(AppShareApplication.getInstance())).start();
            }
// Breaking out of label0 skips the remaining rules and the settings checks, so the type stays as
// it was at the break.
label0:
            {
                // A packet without a label resolves to an empty type, which is then cached like
                // any other.
                if(devicestate.packet == null || devicestate.packet.label == null)
                {
                    deviceType = "";
                    break label0;
                }
                // Address rules apply only to vulcan-labelled packets that got no type from USB;
                // the JYD, Vulcan and NB checks run after the gamepad names and replace SPP when
                // they match.
                if(devicestate.address != null && deviceType.isEmpty() && devicestate.packet.label.equals("vulcan"))
                {
                    String names[] = gamepadNames;
                    int k = names.length;
                    int l = 0;
                    for(;l < k;l++) {
                        String name = names[l];
                        if(devicestate.address.contains(name))
                        {
                            deviceType = "SPP";
                            break;
                        }
                    }

                    if(devicestate.address.contains("JYD"))
                        deviceType = "JYDSPP";
                    else
                    if(devicestate.address.contains("Vulcan"))
                    {
                        if(devicestate.packet.label.equals("vulcan"))
                            deviceType = "VULCANSPP";
                        else
                            deviceType = "VULCANHIDKEYBOARD";
                    } else
                    if(devicestate.address.contains("NBRL-Gamepad") || devicestate.address.contains("NBRH-PXN"))
                        deviceType = "VALCAN_NB";
                }
                // hidkeyboard packets override earlier results: a Wamo address yields an empty
                // type and skips the rest; a length divisible by 20 on a device whose PRODUCT
                // property is braveheart yields XIAOMIHID; any other packet yields HID.
                if(devicestate.packet.label.equals("hidkeyboard"))
                    if(devicestate.address != null && devicestate.address.contains("Wamo"))
                    {
                        deviceType = "";
                        break label0;
                    }
                    else
                    if(i % 20 == 0 && "braveheart".equals(DeviceUtils.getProperty("PRODUCT")))
                        deviceType = "XIAOMIHID";
                    else
                        deviceType = "HID";
                // Fallback by packet shape, where the first match wins: first byte 106 gives
                // JYDSPP, then the OPD header check, then a length divisible by 20 gives BETOPUSB,
                // then one divisible by 8 gives LAISHIDAUSB. A 40-byte packet gives BETOPUSB and a
                // 24-byte one LAISHIDAUSB (24 % 20 is 4); a 10-byte packet matches none and
                // becomes SPP below.
                if(deviceType.isEmpty())
                    if(buffer[0] == 106)
                        deviceType = "JYDSPP";
                    else
                    if(i % 15 == 0 && buffer[0] == 90 && buffer[1] == 13)
                        deviceType = "OPDSPP";
                    else
                    if(i % 20 == 0)
                        deviceType = "BETOPUSB";
                    else
                    if(i % 8 == 0)
                        deviceType = "LAISHIDAUSB";
                if(deviceType.isEmpty())
                    deviceType = "SPP";
                Context context = AppShareApplication.getInstance().getApplicationContext();
                // Vulcan and NB types become UN_OPD unless the isNoOPD setting contains the
                // un_opd_set_Nibiru string.
                if((deviceType.equals("VULCANSPP") || deviceType.equals("VULCANHIDKEYBOARD") || deviceType.equals("VALCAN_NB")) && !HandleSettings.getSetting(context, "isNoOPD").contains(context.getString(R.string.un_opd_set_Nibiru)))
                    deviceType = "UN_OPD";
                else
                if(deviceType.equals("SPP") && !HandleSettings.getSetting(context, "isNoOPD").contains(context.getString(R.string.un_opd_set_GHIC)))
                {
                    // When the GHIC string is absent, an SPP packet with the OPD header is
                    // promoted to OPDSPP and any other SPP packet becomes UN_OPD.
                    if(i % 15 == 0 && buffer[0] == 90 && buffer[1] == 13)
                        deviceType = "OPDSPP";
                    else
                        deviceType = "UN_OPD";
                }
            }
            // UN_OPD returns before caching, so each later packet from the device is detected
            // again, which lets a settings change take effect.
            if(deviceType.equals("UN_OPD"))
            {
				// Show the reminder toast at most once every 5 seconds
				Context context;
				long t = System.currentTimeMillis();
				if(t - lastToastTime > 5000L)
				{
					context = AppShareApplication.getInstance().getApplicationContext();
					(new UnOpdToastHandler(Looper.getMainLooper(), context)).sendEmptyMessage(0);
					lastToastTime = t;
				}
				return;
            }
			deviceTypeCache.put(deviceTypeFromAddr, deviceType);
        }
        // JYDSPP types are parsed only when the packet length is a multiple of 17 (34 passes, 30
        // is dropped); other types always go on.
        if(!deviceType.contains("JYDSPP") || devicestate.packet.length % 17 == 0)
        {
            if(protocolCache.containsKey(deviceType))
                protocolName = (String)protocolCache.get(deviceType);
            else
            {
                // An empty name is cached only when the list was searched. While the list is
                // empty a load is started and nothing is cached, so the lookup is retried.
                protocolName = "";
                if(protocolList.size() > 0)
                {
                    Iterator iterator = protocolList.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        LabelPair labelpair = (LabelPair)iterator.next();
                        if(deviceType.equals(labelpair.getLabel()))
                        {
                            protocolName = labelpair.getValue();
                            break;
                        }
                    } while(true);
                    protocolCache.put(deviceType, protocolName);
                }
                else
                {
                    (new GamePadConfigLoader(AppShareApplication.getInstance())).start();
                }
            }
            // The configured value is the class name of the parser for this device type
            if(!protocolName.isEmpty())
                try
                {
                    @SuppressWarnings("rawtypes")
					Class handlerClass = Class.forName(protocolName);
                    // A new handler is made by reflection for every packet, so the class needs an
                    // accessible no-argument constructor. The packet is tagged with its type
                    // first, and a length of zero or less resets key state instead of parsing.
                    JoystickDataHandler joystickdatahandler = (JoystickDataHandler)handlerClass.newInstance();
                    devicestate.packet.joystickType = deviceType;
                    if(devicestate.packet.length <= 0)
                        joystickdatahandler.resetOldKeyEvents();
                    else
                    	joystickdatahandler.ParserData(devicestate);
                }
                catch(Exception exception)
                {
                	// Any failure, from a missing class to a parser error, is printed and the
                	// packet is dropped.
                	exception.printStackTrace();
                }
        }
    }

    static
    {
        saitek2Enabled = false;
        saitekEnabled = false;
        betopsyUsbEnabled = false;
        betopYnUsbEnabled = false;
        // Holds the list object that GamePadConfigLoader.gamePads refers to at class load: later
        // additions to that list are seen here, but a reassignment of the field is not.
        protocolList = GamePadConfigLoader.gamePads;
    }
}
