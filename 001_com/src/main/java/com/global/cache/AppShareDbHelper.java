/*
 * Keeps a local SQLite store at schema version 11 and maps its rows to and from the app's data
 * objects. It holds controller sessions, connected handler devices, a cache that assigns each
 * gamepad a player slot, and lists of supported games. Most methods open the database through the
 * helper, run their SQL or insert/update, and close it before returning, so calls do not share an
 * open handle. The gamepad methods work as a group: saveGamepad probes slots 1 to maxUser through
 * findDeviceId and stores the pad under the first free slot, which loadGamepad and
 * findDeviceIdByAddress read back. Supported-game rows pass through cursorToMaps as text maps
 * before they become GameInfo objects.
 */
package com.global.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalromex.api.mpd.gamekeyboard.Util.GameInfo;
import com.jalromex.btcontroller.DataPacket;
import com.jalromex.btcontroller.DeviceState;
import com.jalromex.controller.data.ControllerInfo;
import com.jalromex.controller.data.DeviceProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppShareDbHelper extends SQLiteOpenHelper {
  private Context context;
  private static final String DB_NAME = "AppShare.db"; // 数据库的名字

  public AppShareDbHelper(Context context) {
    // Version 11 goes to SQLiteOpenHelper, so a brand-new file runs onCreate and a file built with
    // a lower version runs onUpgrade. The null factory selects the default cursor factory.
    super(context, DB_NAME, null, 11);
    this.context = context;
  }

  /**
   * Discards all cached data instead of migrating it: each app table is dropped if present and
   * recreated with the same statements as onCreate, so a schema change must be made in both
   * methods. oldVersion and newVersion are not consulted.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("drop table if exists TABLE_CONTROLLER_HANDLERS");
    db.execSQL("drop table if exists TABLE_GAME_CONTROLLER");
    db.execSQL("drop table if exists TABLE_GAMEPAD_CACHE");
    db.execSQL("drop table if exists Jalromex_TV_SupportGameTable");
    db.execSQL("drop table if exists Jalromex_SupportGameTable");
    db.execSQL("drop table if exists Jalromex_SupportGameTableVersion");
    // The framework's android_metadata table is dropped and rebuilt so that its single locale row
    // reads zh_CN.
    db.execSQL("drop table android_metadata");
    db.execSQL("CREATE TABLE  IF NOT EXISTS 'android_metadata' ('locale' TEXT DEFAULT 'zh_CN')");
    db.execSQL("INSERT INTO 'android_metadata' VALUES ('zh_CN')");
    // Holds one row per controller session, with times and GPS coordinates stored as text.
    // insertGameController never writes the end-time column, but loadGameControllers reads it.
    db.execSQL("CREATE TABLE TABLE_GAME_CONTROLLER(ID INTEGER PRIMARY KEY AUTOINCREMENT, HOST_WLAN_IP VARCHAR(60), HOST_WLAN_MAC VARCHAR(60), HOST_BLUETOOTH_MAC VARCHAR(60), CLIENT_BLUETOOTH_ID VARCHAR(60), CLIENT_BLUETOOTH_MODEL VARCHAR(60), CLIENT_BLUETOOTH_MAC VARCHAR(60), HOST_CLINET_BLUETOOTH_STARTTIME VARCHAR(60), HOST_CLINET_BLUETOOTH_ENDTIME VARCHAR(60), MANUFACTURER VARCHAR(60), MODEL VARCHAR(60), SERIAL VARCHAR(60), LATITUD VARCHAR(60), LONGITUDE VARCHAR(60), PHONENUMBER VARCHAR(60), IMEI VARCHAR(60));");
    // HANDLER_INFO is the only 200-character column. The int columns receive the numeric
    // DeviceProfile values mapped in upsertHandler.
    db.execSQL("CREATE TABLE TABLE_CONTROLLER_HANDLERS(ID INTEGER PRIMARY KEY AUTOINCREMENT, HANDLER_NAME VARCHAR(60), HANDLER_ADDRESS VARCHAR(60), HANDLER_LASTNUM VARCHAR(60), HANDLER_TYPE VARCHAR(60), HANDLER_CONN_TIME VARCHAR(60), BLUETOOTH_CHANNEL VARCHAR(60), VENDOR_ID int, PRODUCT_ID int, DEVICE_VERSION int, BLUE_DRIVER_VERSION int, HANDLER_INFO VARCHAR(200),ISSUPPORTFIRMWAREUPDATE int,PROPERTY int,BATTERYPOWER int,HAS_LOUDSPEAKER int,HAS_MICROPHONE int,HAS_SHAKE int,HAS_SOMATOSENSORY int,HAS_TOUCHTABLET int,HAS_ROCKER int,HAS_TRIGGER int);");
    // DEVICE_ID and PLAYER_ORDER both receive the same slot number from saveGamepad.
    db.execSQL("CREATE TABLE TABLE_GAMEPAD_CACHE(ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME VARCHAR(60), ADDRESS VARCHAR(60),VENDOR_ID int, PRODUCT_ID int, DEVICE_ID int, PLAYER_ORDER int);");
    // loadSupportedGames reads every row here. appid must hold a value that parses as an int, or
    // that method throws.
    db.execSQL("CREATE TABLE Jalromex_TV_SupportGameTable(appid INTEGER, appname VARCHAR(60), packname VARCHAR(60), appenname VARCHAR(60),icon_b_url VARCHAR(60), icon_s_url VARCHAR(60),icon_h_url VARCHAR(60), game_type VARCHAR(60),savetime LONG, lastupdate VARCHAR(60));");
    // getControlType looks up rows by PACKNAME_NAME.
    db.execSQL("CREATE TABLE Jalromex_SupportGameTable(CHN_NAME VARCHAR(60), ENG_NAME VARCHAR(60), PACKAGE_VERSION VARCHAR(60), PACKNAME_NAME VARCHAR(60),CONTROL_TYPE VARCHAR(60), DATA_PACKAGE VARCHAR(60),LASTUPDATE VARCHAR(60), VERSIONCODE VARCHAR(60),CALVANEX_VERSION VARCHAR(60));");
    db.execSQL("CREATE TABLE Jalromex_SupportGameTableVersion(id INTEGER PRIMARY KEY AUTOINCREMENT, version VARCHAR(60), description VARCHAR(60), savetime VARCHAR(60));");
  }

  /**
   * Runs only when no database file exists yet. It builds the same schema as onUpgrade, without
   * the drop-if-exists statements for app tables.
   */
  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.execSQL("drop table android_metadata");
    db.execSQL("CREATE TABLE  IF NOT EXISTS 'android_metadata' ('locale' TEXT DEFAULT 'zh_CN')");
    db.execSQL("INSERT INTO 'android_metadata' VALUES ('zh_CN')");
    db.execSQL("CREATE TABLE TABLE_GAME_CONTROLLER(ID INTEGER PRIMARY KEY AUTOINCREMENT, HOST_WLAN_IP VARCHAR(60), HOST_WLAN_MAC VARCHAR(60), HOST_BLUETOOTH_MAC VARCHAR(60), CLIENT_BLUETOOTH_ID VARCHAR(60), CLIENT_BLUETOOTH_MODEL VARCHAR(60), CLIENT_BLUETOOTH_MAC VARCHAR(60), HOST_CLINET_BLUETOOTH_STARTTIME VARCHAR(60), HOST_CLINET_BLUETOOTH_ENDTIME VARCHAR(60), MANUFACTURER VARCHAR(60), MODEL VARCHAR(60), SERIAL VARCHAR(60), LATITUD VARCHAR(60), LONGITUDE VARCHAR(60), PHONENUMBER VARCHAR(60), IMEI VARCHAR(60));");
    db.execSQL("CREATE TABLE TABLE_CONTROLLER_HANDLERS(ID INTEGER PRIMARY KEY AUTOINCREMENT, HANDLER_NAME VARCHAR(60), HANDLER_ADDRESS VARCHAR(60), HANDLER_LASTNUM VARCHAR(60), HANDLER_TYPE VARCHAR(60), HANDLER_CONN_TIME VARCHAR(60), BLUETOOTH_CHANNEL VARCHAR(60), VENDOR_ID int, PRODUCT_ID int, DEVICE_VERSION int, BLUE_DRIVER_VERSION int, HANDLER_INFO VARCHAR(200),ISSUPPORTFIRMWAREUPDATE int,PROPERTY int,BATTERYPOWER int,HAS_LOUDSPEAKER int,HAS_MICROPHONE int,HAS_SHAKE int,HAS_SOMATOSENSORY int,HAS_TOUCHTABLET int,HAS_ROCKER int,HAS_TRIGGER int);");
    db.execSQL("CREATE TABLE TABLE_GAMEPAD_CACHE(ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME VARCHAR(60), ADDRESS VARCHAR(60),VENDOR_ID int, PRODUCT_ID int, DEVICE_ID int, PLAYER_ORDER int);");
    db.execSQL("CREATE TABLE Jalromex_TV_SupportGameTable(appid INTEGER, appname VARCHAR(60), packname VARCHAR(60), appenname VARCHAR(60),icon_b_url VARCHAR(60), icon_s_url VARCHAR(60),icon_h_url VARCHAR(60), game_type VARCHAR(60),savetime LONG, lastupdate VARCHAR(60));");
    db.execSQL("CREATE TABLE Jalromex_SupportGameTable(CHN_NAME VARCHAR(60), ENG_NAME VARCHAR(60), PACKAGE_VERSION VARCHAR(60), PACKNAME_NAME VARCHAR(60),CONTROL_TYPE VARCHAR(60), DATA_PACKAGE VARCHAR(60),LASTUPDATE VARCHAR(60), VERSIONCODE VARCHAR(60),CALVANEX_VERSION VARCHAR(60));");
    db.execSQL("CREATE TABLE Jalromex_SupportGameTableVersion(id INTEGER PRIMARY KEY AUTOINCREMENT, version VARCHAR(60), description VARCHAR(60), savetime VARCHAR(60));");
  }

  /**
   * Turns each remaining row into a map from lowercase column name to string value. A SQL NULL
   * becomes an empty string, so callers can call toString on any present key. getString gives
   * integer columns in text form, e.g. appid 42 becomes "42". Any exception ends the loop, and the
   * rows completed so far are still returned. The cursor is closed in every case, so the caller
   * must not use it afterwards.
   */
  private static ArrayList<HashMap<String, String>> cursorToMaps(Cursor myCursor) {
    ArrayList<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
    try {
      String[] columnNames = myCursor.getColumnNames();
      while (myCursor.moveToNext()) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String name : columnNames) {
          String tmp = myCursor.getString(myCursor.getColumnIndex(name));
          if (tmp == null) {
            tmp = "";
          }
          // Lowercasing lets callers use lowercase keys whatever case the SQL used. Two columns
          // that differ only in case would overwrite each other in the map.
          map.put(name.toLowerCase(), tmp);
        }
        mapList.add(map);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally{
      myCursor.close();
    }
    return mapList;
  }

  /**
   * 插入游戏控制端
   */
  public final long insertGameController(ControllerInfo sensorinfo) {
    // Returns the new row ID from insert, or -1 when SQLiteDatabase.insert fails.
    // HOST_CLINET_BLUETOOTH_ENDTIME is not set here, so it stays NULL.
    SQLiteDatabase sqLiteDatabase = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("HOST_WLAN_IP", sensorinfo.getHostWlanIp());
    values.put("HOST_WLAN_MAC", sensorinfo.getHostWlanMac());
    values.put("HOST_BLUETOOTH_MAC", sensorinfo.getHostBluetoothMac());
    values.put("CLIENT_BLUETOOTH_ID", sensorinfo.getClientBluetoothId());
    values.put("CLIENT_BLUETOOTH_MODEL", sensorinfo.getClientBluetoothModel());
    values.put("CLIENT_BLUETOOTH_MAC", sensorinfo.getClientBluetoothMac());
    values.put("HOST_CLINET_BLUETOOTH_STARTTIME", sensorinfo.getStartTime());
    values.put("MANUFACTURER", sensorinfo.getManuFacturer());
    values.put("MODEL", sensorinfo.getModel());
    values.put("SERIAL", sensorinfo.getSerial());
    values.put("LATITUD", sensorinfo.getGpsAddrLat());
    values.put("LONGITUDE", sensorinfo.getGpsAddrLng());
    values.put("PHONENUMBER", sensorinfo.getPhoneNum());
    values.put("IMEI", sensorinfo.getImei());
    long ret = sqLiteDatabase.insert("TABLE_GAME_CONTROLLER", null, values);
    sqLiteDatabase.close();
    return ret;
  }

  /**
   * 罗列控制端
   */
  public final List loadGameControllers() {
    List sensorinfo = new ArrayList();
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    // The SELECT order fixes the indexes read below. PHONENUMBER and IMEI come before LATITUD and
    // LONGITUDE here, unlike the table definition, so indexes 12 to 15 follow this list and not
    // the schema.
    String sql = "SELECT ID,HOST_WLAN_IP,HOST_WLAN_MAC,HOST_BLUETOOTH_MAC,CLIENT_BLUETOOTH_ID,CLIENT_BLUETOOTH_MODEL,CLIENT_BLUETOOTH_MAC,HOST_CLINET_BLUETOOTH_STARTTIME,HOST_CLINET_BLUETOOTH_ENDTIME,MANUFACTURER,MODEL,SERIAL,PHONENUMBER,IMEI,LATITUD,LONGITUDE FROM TABLE_GAME_CONTROLLER";
    Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
    // moveToFirst returns false on an empty table, giving an empty list. Otherwise the do-while
    // reads every row from the first.
    if (cursor.moveToFirst()) {
      do {
        ControllerInfo temp = new ControllerInfo();
        temp.setId(cursor.getInt(0));
        temp.setHostWlanIp(cursor.getString(1));
        temp.setHostWlanMac(cursor.getString(2));
        temp.setHostBluetoothMac(cursor.getString(3));
        temp.setClientBluetoothId(cursor.getString(4));
        temp.setClientBluetoothModel(cursor.getString(5));
        temp.setClientBluetoothMac(cursor.getString(6));
        temp.setStartTime(cursor.getString(7));
        temp.setEndTime(cursor.getString(8));
        temp.setManuFacturer(cursor.getString(9));
        temp.setModel(cursor.getString(10));
        temp.setSerial(cursor.getString(11));
        temp.setPhoneNum(cursor.getString(12));
        temp.setImei(cursor.getString(13));
        temp.setGpsAddrLat(cursor.getString(14));
        temp.setGpsAddrLng(cursor.getString(15));
        sensorinfo.add(temp);
      } while (cursor.moveToNext());
    }
    cursor.close();
    sqLiteDatabase.close();
    return sensorinfo;
  }

  /**
   * 删除游戏控制端
   */
  public final void deleteGameController(int id) {
    SQLiteDatabase db = this.getWritableDatabase();
    // The int is placed inside a quoted literal. Because ID has integer affinity, SQLite compares
    // '5' as the number 5, so id 5 deletes the row whose ID is 5. A missing id deletes nothing.
    db.execSQL("DELETE FROM TABLE_GAME_CONTROLLER WHERE ID='" + id + "'");
    db.close();
  }

  /**
   * 插入或更新游戏控制端连接设备
   */
  public final void upsertHandler(DeviceProfile handler) {
    // loadHandlers closes the database itself before returning, which is why a fresh writable
    // handle is taken on the next line.
    List mhandler = loadHandlers();
    boolean isupdated = false;
    SQLiteDatabase sqLiteDatabase = getWritableDatabase();
    for (int i = 0; i < mhandler.size(); i++) {
      DeviceProfile temp = (DeviceProfile) mhandler.get(i);
      // A stored row qualifies when its HANDLER_INFO value, read back as osVersion, equals the new
      // profile's osVersion. Rows with null info are skipped. The update itself filters by name
      // and address, so several qualifying rows run the same update. isupdated becomes true only
      // if one of those updates changed at least one row.
      if (temp.getOsVersion() != null && temp.getOsVersion().equals(handler.getOsVersion())) {
        ContentValues values = new ContentValues();
        // Only the connection-time column is refreshed. It takes getHostBluetoothMac, the same
        // source the insert below uses, and loadHandlers reads it back through
        // setHostBluetoothMac.
        values.put("HANDLER_CONN_TIME", handler.getHostBluetoothMac());
        if (sqLiteDatabase.update("TABLE_CONTROLLER_HANDLERS", values,
          "HANDLER_NAME = ? AND HANDLER_ADDRESS = ?", new String[]{handler.getUserId(),
            handler.getHostWlanIp()}) > 0) {
          isupdated = true;
        }
      }
    }
    sqLiteDatabase.close();
    // The insert happens only when no update by name and address touched a row.
    if (!isupdated) {
      // The handle was closed after the update loop, so a new one is opened for the insert.
      sqLiteDatabase = getWritableDatabase();
      ContentValues values = new ContentValues();
      // Each getter is written to the column that loadHandlers reads back into the matching
      // setter. For example, getStatus goes to VENDOR_ID and returns through setStatus, so a
      // profile round-trips. Keep this method and loadHandlers aligned when the mapping changes.
      values.put("HANDLER_NAME", handler.getUserId());
      values.put("HANDLER_ADDRESS", handler.getHostWlanIp());
      values.put("HANDLER_LASTNUM", handler.getHostWlanMac());
      values.put("HANDLER_TYPE", handler.getClientBluetoothId());
      values.put("HANDLER_CONN_TIME", handler.getHostBluetoothMac());
      values.put("HANDLER_INFO", handler.getOsVersion());
      values.put("BLUETOOTH_CHANNEL", handler.getClientBluetoothModel());
      values.put("VENDOR_ID", handler.getStatus());
      values.put("PRODUCT_ID", handler.getBattery());
      values.put("DEVICE_VERSION", handler.getSignal());
      values.put("BLUE_DRIVER_VERSION", handler.getVolume());
      values.put("ISSUPPORTFIRMWAREUPDATE", handler.getBrightness());
      values.put("PROPERTY", handler.getRotation());
      values.put("BATTERYPOWER", handler.getNetworkType());
      values.put("HAS_LOUDSPEAKER", handler.getBatteryLevel());
      values.put("HAS_MICROPHONE", handler.getScreenWidth());
      values.put("HAS_SHAKE", handler.getScreenHeight());
      values.put("HAS_SOMATOSENSORY", handler.getDpi());
      values.put("HAS_TOUCHTABLET", handler.getCpuCores());
      values.put("HAS_ROCKER", handler.getMemoryMb());
      values.put("HAS_TRIGGER", handler.getStorageMb());
      sqLiteDatabase.insert("TABLE_CONTROLLER_HANDLERS", null, values);
      sqLiteDatabase.close();
    }
  }

  /**
   * 保存游戏手柄
   */
  public final void saveGamepad(DeviceState gamePad, int maxUser) {
    SQLiteDatabase db = this.getWritableDatabase();
    int count = 0;
    String sql = "SELECT COUNT(*) FROM TABLE_GAMEPAD_CACHE WHERE ADDRESS LIKE ?";
    // The pad is stored only if no cached ADDRESS contains its deviceName. The pattern wraps the
    // name in percent signs, so a name pad also matches a stored gamepad1.
    Cursor cursor = db.rawQuery(sql, new String[]{"%" + gamePad.deviceName + "%"});
    if (cursor.moveToFirst()) {
      do {
        count = cursor.getInt(0);
      } while (cursor.moveToNext());
    }
    // COUNT(*) always yields one row, so count ends as the number of matching rows, or 0 when
    // there are none.
    cursor.close();

    if (count <= 0) {
      // Slots are scanned from 1 upward, and the first slot with no row is used. With maxUser 4
      // and slots 1 and 2 taken, the pad gets slot 3. If every slot is taken, or maxUser is zero
      // or less, nothing is inserted.
      for (int i = 1; i <= maxUser; i++) {
        if (findDeviceId(i) == -1) {
          SQLiteDatabase insertDb = getWritableDatabase();
          ContentValues values = new ContentValues();
          // NAME stores the address and ADDRESS stores the deviceName. loadGamepad reads them back
          // in the same crossed way, so the DeviceState fields round-trip.
          values.put("NAME", gamePad.address);
          values.put("ADDRESS", gamePad.deviceName);
          values.put("VENDOR_ID", gamePad.profileId);
          values.put("PRODUCT_ID", gamePad.versionCode);
          values.put("DEVICE_ID", i);
          values.put("PLAYER_ORDER", i);
          insertDb.insert("TABLE_GAMEPAD_CACHE", null, values);
          insertDb.close();
          // Returns right after the first insert, so each call claims at most one slot.
          return;
        }
      }
    }
    db.close();
  }

  /**
   * 删除游戏手柄
   */
  public final void deleteGamepadsByAddress(String address) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Removes every row whose ADDRESS contains the given text, the same contains-match saveGamepad
    // uses, so a short value can remove several pads.
    db.execSQL("DELETE FROM TABLE_GAMEPAD_CACHE WHERE ADDRESS LIKE ?", new Object[]{"%" + address + "%"});
    db.close();
  }

  /**
   * 查询表中有多少条数据
   */
  public final synchronized int countGamepads() {
    // Only this method is synchronized, so it excludes concurrent calls of itself but not other
    // methods of the helper. It returns 0 for an empty table.
    SQLiteDatabase db = getReadableDatabase();
    int count = 0;
    String sql = "SELECT COUNT(*) FROM TABLE_GAMEPAD_CACHE";
    Cursor cursor = db.rawQuery(sql, null);
    if (cursor.moveToFirst()) {
      do {
        count = cursor.getInt(0);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return count;
  }

  /**
   * 按设备号查询设备号，不存在时返回 -1
   */
  private int findDeviceId(int id) {
    // Returns the slot number itself when some row holds it, or -1 when no row does. Duplicate
    // rows give the same number, so it is only a presence check for saveGamepad.
    SQLiteDatabase db = getWritableDatabase();
    int index = -1;
    String sql = "SELECT DEVICE_ID FROM TABLE_GAMEPAD_CACHE WHERE DEVICE_ID = " + id;
    Cursor cursor = db.rawQuery(sql, null);
    if (cursor.moveToFirst()) {
      do {
        index = cursor.getInt(0);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return index;
  }

  /**
   * 按地址查询设备号，不存在时返回 -1
   */
  public final int findDeviceIdByAddress(String address) {
    SQLiteDatabase db = getWritableDatabase();
    int index = -1;

    String sql = "SELECT DEVICE_ID FROM TABLE_GAMEPAD_CACHE WHERE ADDRESS LIKE ?";
    // The pattern has only a leading wildcard, so it matches ADDRESS values that end with the
    // given text, unlike the contains patterns elsewhere. With several matches, the DEVICE_ID of
    // the last row read is kept.
    Cursor cursor = db.rawQuery(sql, new String[]{"%" + address});
    if (cursor.moveToFirst()) {
      do {
        index = cursor.getInt(0);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return index;
  }

  /**
   * Always returns a DeviceState. With no row in this slot, its fields keep their constructor
   * values and packet is never assigned. With a match, NAME goes to address, ADDRESS to
   * deviceName, DEVICE_ID to sequenceNumber and PLAYER_ORDER to the packet type. A single
   * DataPacket is reused, so with duplicate rows the last row's values remain.
   */
  public final DeviceState loadGamepad(int id) {
    DeviceState gamepad = new DeviceState();
    DataPacket packet = new DataPacket();
    SQLiteDatabase db = this.getWritableDatabase();
    String sql = "SELECT NAME,ADDRESS,DEVICE_ID,PLAYER_ORDER FROM TABLE_GAMEPAD_CACHE WHERE DEVICE_ID = "
      + id;
    Cursor cursor = db.rawQuery(sql, null);
    if (cursor.moveToFirst()) {
      do {
        gamepad.address = cursor.getString(0);
        gamepad.deviceName = cursor.getString(1);
        gamepad.sequenceNumber = cursor.getInt(2);
        packet.type = cursor.getInt(3);
        gamepad.packet = packet;
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return gamepad;
  }

  /**
   * 查询连接端信息
   */
  public final List loadHandlers() {
    List sensorinfo = new ArrayList();
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    // Columns are read by index in this fixed order. HANDLER_INFO sits at index 6 here, although
    // it comes later in the table definition, so new columns must be appended to this list and to
    // the index reads together.
    String sql = "SELECT ID,HANDLER_NAME,HANDLER_ADDRESS,HANDLER_LASTNUM,HANDLER_TYPE,HANDLER_CONN_TIME,HANDLER_INFO,BLUETOOTH_CHANNEL,VENDOR_ID,PRODUCT_ID,DEVICE_VERSION,BLUE_DRIVER_VERSION,ISSUPPORTFIRMWAREUPDATE,PROPERTY,BATTERYPOWER,HAS_LOUDSPEAKER,HAS_MICROPHONE,HAS_SHAKE,HAS_SOMATOSENSORY,HAS_TOUCHTABLET,HAS_ROCKER,HAS_TRIGGER FROM TABLE_CONTROLLER_HANDLERS";
    Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
    if (cursor.moveToFirst()) {
      do {
        DeviceProfile temp = new DeviceProfile();
        temp.setId(cursor.getInt(0));
        temp.setUserId(cursor.getString(1));
        temp.setHostWlanIp(cursor.getString(2));
        temp.setHostWlanMac(cursor.getString(3));
        temp.setClientBluetoothId(cursor.getString(4));
        temp.setHostBluetoothMac(cursor.getString(5));
        temp.setOsVersion(cursor.getString(6));
        temp.setClientBluetoothModel(cursor.getString(7));
        temp.setStatus(cursor.getInt(8));
        temp.setBattery(cursor.getInt(9));
        temp.setSignal(cursor.getInt(10));
        temp.setVolume(cursor.getInt(11));
        temp.setBrightness(cursor.getInt(12));
        temp.setRotation(cursor.getInt(13));
        temp.setNetworkType(cursor.getInt(14));
        temp.setBatteryLevel(cursor.getInt(15));
        temp.setScreenWidth(cursor.getInt(16));
        temp.setScreenHeight(cursor.getInt(17));
        temp.setDpi(cursor.getInt(18));
        temp.setCpuCores(cursor.getInt(19));
        temp.setMemoryMb(cursor.getInt(20));
        temp.setStorageMb(cursor.getInt(21));
        sensorinfo.add(temp);
      } while (cursor.moveToNext());
    }
    cursor.close();
    sqLiteDatabase.close();
    return sensorinfo;
  }

  /**
   * 删除所有手柄连接缓冲
   */
  public final void clearGamepadCache() {
    SQLiteDatabase db = this.getWritableDatabase();
    // Empties the whole slot cache, so later saveGamepad calls start assigning from slot 1 again.
    db.execSQL("DELETE FROM TABLE_GAMEPAD_CACHE");
    db.close();
  }

  /**
   * 删除手柄连接缓冲
   */
  public final void deleteHandlersByAddress(String address) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Contains-match on HANDLER_ADDRESS, which upsertHandler fills from getHostWlanIp. SQLite's
    // LIKE ignores case for ASCII letters, so the match is case-insensitive for them.
    db.execSQL("DELETE FROM TABLE_CONTROLLER_HANDLERS WHERE HANDLER_ADDRESS like ?",
      new Object[]{"%" + address + "%"});
    db.close();
  }

  /**
   * 统计手柄的数量
   */
  public final int countHandlersByAddress(String address) {
    SQLiteDatabase db = getReadableDatabase();
    int count = 0;
    String sql = "SELECT COUNT(*) FROM TABLE_CONTROLLER_HANDLERS WHERE HANDLER_ADDRESS like ?";
    // Uses the same contains pattern as deleteHandlersByAddress, so it counts exactly the rows
    // that call would delete. It returns 0 when none match.
    Cursor cursor = db.rawQuery(sql, new String[]{"%" + address + "%"});
    if (cursor.moveToFirst()) {
      do {
        count = cursor.getInt(0);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();

    return count;
  }

  /**
   * 执行查询语句并转换为游戏信息列表
   */
  public final ArrayList querySupportedGames(String sql) {
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    // Runs the given SQL unchanged. Its result must include appid, appname, appenname, packname
    // and the three icon columns; a missing column makes get return null and toString throw. A
    // NULL appid becomes an empty string, and parseInt then throws NumberFormatException.
    ArrayList ret = cursorToMaps(sqLiteDatabase.rawQuery(sql, null));
    ArrayList retInfo = new ArrayList();
    for (int i = 0; i < ret.size(); i++) {
      HashMap test = (HashMap) ret.get(i);
      GameInfo info = new GameInfo();
      info.appid = Integer.parseInt(test.get("appid").toString());
      info.appname = test.get("appname").toString();
      info.appenname = test.get("appenname").toString();
      info.packageName = test.get("packname").toString();
      info.icon_b_url = test.get("icon_b_url").toString();
      info.icon_s_url = test.get("icon_s_url").toString();
      info.icon_h_url = test.get("icon_h_url").toString();
      retInfo.add(info);
    }
    sqLiteDatabase.close();
    return retInfo;
  }

  /**
   * 查询表中所有数据
   */
  public final ArrayList loadSupportedGames() {
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    // Applies the same row-to-GameInfo mapping as querySupportedGames to every row of the TV
    // table. game_type, savetime and lastupdate reach the maps but are not copied into GameInfo.
    ArrayList ret = cursorToMaps(sqLiteDatabase.rawQuery(
      "select * from Jalromex_TV_SupportGameTable", null));
    ArrayList retInfo = new ArrayList();
    for (int i = 0; i < ret.size(); i++) {
      HashMap test = (HashMap) ret.get(i);
      GameInfo info = new GameInfo();
      info.appid = Integer.parseInt(test.get("appid").toString());
      info.appname = test.get("appname").toString();
      info.appenname = test.get("appenname").toString();
      info.packageName = test.get("packname").toString();
      info.icon_b_url = test.get("icon_b_url").toString();
      info.icon_s_url = test.get("icon_s_url").toString();
      info.icon_h_url = test.get("icon_h_url").toString();
      retInfo.add(info);
    }
    sqLiteDatabase.close();
    return retInfo;
  }

  /**
   * 查询游戏包名对应的控制类型
   */
  public final String getControlType(String packageName) {
    SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
    // Returns an empty string when no row has this package name, and the last matching row's value
    // when there are several. A NULL CONTROL_TYPE in a match is returned as null.
    String controlType = "";
    StringBuffer sql = new StringBuffer();
    sql.append("select CONTROL_TYPE from ").append("Jalromex_SupportGameTable")
      .append(" where PACKNAME_NAME = ?;");
    // String.valueOf turns a null package name into the text "null", which is then looked up
    // literally.
    Cursor cursor = sqLiteDatabase.rawQuery(sql.toString(), new String[]{String.valueOf(packageName)});
    if (cursor.moveToFirst()) {
      do {
        controlType = cursor.getString(0);
      } while (cursor.moveToNext());
    }
    cursor.close();
    sqLiteDatabase.close();
    return controlType;
  }

}
