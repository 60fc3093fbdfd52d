/*
 * Keeps the emulator's local SQLite cache of game lists, game details, download state,
 * supported-package records and schema updates, and also runs column lookups against a separate
 * city database. Both handles live in static fields that getInstance fills by opening files under
 * StoragePaths.dbDir, so getInstance must run first, with the files already in place
 * (copyAssetFile can put them there); otherwise every static call hits a null handle. Most save
 * methods delete the row with the same key, then insert a fresh one stamped with savetime and the
 * current platform key from AppShareApplication. Most readers filter on that same game_type key.
 * Readers pass cursors through cursorToMapList, which turns each row into a lower-cased column map
 * that is then copied into GameInfo objects.
 */
package com.jalromex.emulator.tv.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.codec.util.NameCodec;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.model.PackageEntry;
import com.jalromex.emulator.tv.model.TableUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every query and save method is static and works through the two static database fields, so the
 * instance itself carries no per-object state.
 */
public final class GameDatabase implements Serializable{
	
	/**
	 * Created eagerly when the class loads; getInstance only hands it back after making sure both
	 * databases are open.
	 */
	private static GameDatabase instance=new GameDatabase();
	//游戏资源数据库
	public static SQLiteDatabase gameDatabase=null;
	//城市数据库
	public static SQLiteDatabase cityDatabase=null;
	/**
	 * Can be called any number of times: openDatabase reuses a handle that is still open and only
	 * reopens one that is missing or closed. If a database file is absent, its field stays null
	 * and later queries on it throw.
	 */
	public static GameDatabase getInstance() {
		//打开城市数据库(city.db)
		openDatabase("city.db");
		//打开游戏数据库(jalromex_tv.db)
		openDatabase("jalromex_tv.db");
		return instance;
	}
	/**
	 * 转义sql字符串中的单引号
	 * @param value 原始值
	 * @return 可放入单引号内的字符串
	 */
	private static String escape(String value){
		// String.valueOf turns a null into the text "null" instead of throwing. Each quote is
		// doubled, so O'Neil becomes O''Neil and stays inside the surrounding single quotes.
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * 
	 * @param packname 游戏包名
	 * @return
	 */
	public static int getDataPackage(String packname){
		// Stays -1 when no row has this package name, so callers can tell "not found" apart from a
		// stored value.
		int dataPackage=-1;
		StringBuffer sql=new StringBuffer("select DATA_PACKAGE from ");
		sql.append("Jalromex_SupportGameTable").append(" where PACKNAME_NAME = '").append(escape(packname)).append("';");
		Cursor cur=gameDatabase.rawQuery(sql.toString(), null);
		try {
			if(cur.moveToFirst()){
				// DATA_PACKAGE is read as text and parsed, so a stored value that is null or not
				// numeric throws NumberFormatException. Only the first matching row is used.
				dataPackage=Integer.valueOf(cur.getString(0));
			}
		} finally {
			cur.close();
		}
		return dataPackage;
	}
	/**
	 * 保存游戏详细信息到本地数据库
	 * 
	 * @param game 游戏实体类
	 * */
	public static long saveGameInfo(GameInfo game){
		
		// Delete-then-insert keeps at most one detail row per appid. appId is concatenated
		// directly into the condition rather than passed through escape.
		deleteRecords("Jalromex_TV_GameInfoTable", " where appid ='"+game.appId+"'");
		ContentValues values=new ContentValues();
		values.put("appid", game.appId);
		values.put("appOriginalId", game.appOriginalId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		values.put("gameromname", game.gameRomName);
		values.put("post", game.post);
		values.put("downloadurl", game.downloadUrl);
		values.put("videourl1", game.videoUrl1);
		values.put("videourl2", game.videoUrl2);
		values.put("video_image1_url", game.videoImage1Url);
		values.put("video_image2_url", game.videoImage2Url);
		values.put("details", game.details);
		values.put("en_details", game.enDetails);
		values.put("emulator", game.emulator);
		values.put("buttoncount", game.buttonCount);
		values.put("app_category", game.appCategory);
		values.put("xml_url", game.xmlUrl);
		values.put("game_xw", game.gameXw);
		values.put("game_yh", game.gameYh);
		values.put("orientation", game.orientation);
		values.put("appsize", game.appSize);
		// Tags the row with the current platform key, so the same appid saved under another
		// platform replaces the earlier row, because the delete above ignores game_type.
		values.put("game_type", AppShareApplication.getInstance().getDefaultKey());
		values.put("savetime", System.currentTimeMillis());
		return gameDatabase.insert("Jalromex_TV_GameInfoTable", null, values);
	}
	/**
	 * 
	 * @param tableName 数据库表名
	 * @param game 	游戏实体类
	 * @param gameType 当前游戏平台类型
	 * @return
	 */
	public static long insertGameWithType(String tableName,GameInfo game,String gameType){
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		values.put("icon_b_url", game.iconBUrl);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("game_type", gameType);
		values.put("savetime", System.currentTimeMillis());
		return gameDatabase.insert(tableName, null, values);
	}
	
	/**
	 * 获取游戏信息
	 * @param gameid
	 * @return
	 */
	public static GameInfo getGameInfo(int gameid,String packName){
		GameInfo game = null;
		StringBuffer sql = new StringBuffer("select * from ");
		sql.append("Jalromex_TV_GameInfoTable").append(" where ");
		// A non-empty package name takes priority and gameid is ignored. Only with a null or empty
		// packName does the lookup fall back to appid.
		if(packName!=null && !packName.equals("")) sql.append(" packname = '").append(escape(packName)+"'"+";");
		else sql.append(" appid ='").append(gameid+"'"+";");
		Cursor cursor = gameDatabase.rawQuery(sql.toString(), null);
		// If several rows match, each one overwrites game, so the last row wins. With no match the
		// method returns null.
		if(cursor.moveToFirst()){
			do{
				game = new GameInfo();
				// These reads go by position and depend on the table's column order, since select
				// * returns columns in declaration order. Only app_category is looked up by name,
				// and positions 20 and 22 are not read.
				game.appId = cursor.getInt(0);
				game.appOriginalId = cursor.getInt(1);
				game.appName = cursor.getString(2);
				game.packName = cursor.getString(3);
				game.gameRomName = cursor.getString(4);
				game.post = cursor.getString(5);
				game.downloadUrl = cursor.getString(6);
				game.videoUrl1 = cursor.getString(7);
				game.videoUrl2 = cursor.getString(8);
				game.videoImage1Url = cursor.getString(9);
				game.videoImage2Url = cursor.getString(10);
				game.details = cursor.getString(11);
				game.emulator = cursor.getString(12);
				game.buttonCount = cursor.getInt(13);
				game.xmlUrl = cursor.getString(14);
				game.gameXw = cursor.getInt(15);
				game.gameYh = cursor.getInt(16);
				game.appCategory = cursor.getString(cursor.getColumnIndex("app_category"));
				game.orientation = cursor.getInt(17);
				game.appSize = cursor.getLong(18);
				game.gameType = cursor.getString(19);
				game.appEnName = cursor.getString(21);
				game.enDetails = cursor.getString(23);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return game;
	}
	/**
	 * 获得正在下载的游戏
	 * @param downloadstate
	 * @return
	 */
	public static ArrayList getDownloadingGames(int downloadstate){
		
		ArrayList<GameInfo> list = new ArrayList<GameInfo>();
		StringBuffer sql = new StringBuffer("select * from ");
		// Only rows for the current platform with exactly this download state are returned; the
		// state is compared as quoted text.
		sql.append("Jalromex_TV_GameDownLoadingListTable").append(" where game_type = '").append(AppShareApplication.getInstance().getDefaultKey())
		.append("' and downloadstate = '").append(downloadstate).append("'").append(";");
		Cursor cursor = gameDatabase.rawQuery(sql.toString(), null);
		ArrayList<HashMap<String,String>> gameList=cursorToMapList(cursor);
		// Every column arrives as a non-null string (nulls become ""), but parseInt/parseLong
		// still throw on empty numeric columns such as appid or appsize.
		for(HashMap map:gameList){
			GameInfo game = new GameInfo();
			game.appId = Integer.parseInt(map.get("appid").toString());
			game.appName = map.get("appname").toString();
			game.packName = map.get("packname").toString();
			game.iconBUrl = map.get("icon_b_url").toString();
			game.iconSUrl = map.get("icon_s_url").toString();
			game.iconHUrl = map.get("icon_h_url").toString();
			game.downloadUrl = map.get("downloadurl").toString();
			game.gameRomName = map.get("gameromname").toString();
			game.emulator = map.get("emulator").toString();
			game.appEnName=(map.get("appenname").toString());
			game.appSize = Long.parseLong(map.get("appsize").toString());
			game.downloadState = Integer.parseInt(map.get("downloadstate").toString());
			String downloadsize=(String) map.get("downloadsize");
			// An empty downloadsize, from a null column, counts as zero bytes instead of failing
			// to parse.
			game.downloadSize = downloadsize.isEmpty()?0:Long.parseLong(downloadsize);
			// Games already in the in-memory download queue are left out, so the caller only gets
			// stored entries that are not yet queued. The match uses contains and therefore
			// GameInfo's equals.
			if(!AppShareApplication.downloadQueue.contains(game)){
				list.add(game);
			}
		}
		return list;
	}
	
	/**
	 * 将cursor转换为list<map<string,string>>
	 * 
	 * @param cursor
	 * @return
	 */
	private static ArrayList<HashMap<String,String>> cursorToMapList(Cursor cursor){
		// Always closes the cursor. Any exception while reading is printed and swallowed, so the
		// caller gets the rows read so far, possibly none.
		ArrayList<HashMap<String,String>> arrayList=new ArrayList<HashMap<String,String>>();
		try {
			
			String[] columns = cursor.getColumnNames();
			
			HashMap<String, String> map=null;
			
			// Relies on a fresh cursor sitting before the first row; a cursor that has already
			// been moved would lose the rows before its position.
			while(cursor.moveToNext()){
				
				map=new HashMap<String, String>();
				
				for (String column:columns) {
					
					String value=cursor.getString(cursor.getColumnIndex(column));
					
					// Keys are lower-cased so readers can use lower-case names whatever case the
					// schema uses. Nulls become "" so the toString calls in the readers never hit
					// null.
					map.put(column.toLowerCase(), value==null?"":value);
				}
				arrayList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			cursor.close();
		}
		return arrayList;
	}
	
	/**
	 * 
	 * @param tablename
	 *            数据库表名字
	 * @param pagenum
	 *            起始记录位置
	 * @param pagesize
	 *            每页的数量
	 * @return
	 */
	public static ArrayList queryPage(String tablename, int pagenum, int pagesize) {
		
		StringBuffer sql = new StringBuffer("select * from ");
		sql.append(tablename);
		// SQLite's "limit a,b" means offset a, count b, so pagenum is a row offset, not a page
		// number. For example, pagenum 20 with pagesize 10 returns rows 21 to 30.
		sql.append(" where game_type = '").append(AppShareApplication.getInstance().getDefaultKey()).append("' limit ").append(pagenum);
		sql.append(",").append(pagesize).append(";");
		System.out.println("--->" + sql.toString() + "<---");
		return getGameInfo(sql.toString());
	}
	/**
	 * 
	 * @param tablename 表名
	 * @param pagenum 
	 * @param pagesize
	 * @param wherename
	 * @return
	 */
	public static ArrayList queryPageWhere(String tablename, int pagenum, int pagesize , String wherename){
		StringBuffer sql = new StringBuffer("select * from ");
		// wherename is inserted as raw SQL ahead of the platform filter, so it must be a complete
		// condition the caller has already escaped.
		sql.append(tablename).append(" where ").append(wherename).append(" and game_type ='").append(AppShareApplication.getInstance().getDefaultKey()).
		append("' limit ").append(pagenum).append(",").append(pagesize).append(";");
		System.out.println("--->" + sql.toString() + "<---");
		return getGameInfo(sql.toString());
	}
	
	
	/**
	 * 查询游戏信息(由sql语句直接来查询)
	 * 
	 * @param sql
	 * @return
	 */
	private static ArrayList getGameInfo(String sql) {
		// Fills only the id, names, package and three icon URLs, which are the columns shared by
		// the list-style tables these paged queries read.
		ArrayList<GameInfo> list = new ArrayList<GameInfo>();
		Cursor cursor = gameDatabase.rawQuery(sql, null);
		ArrayList<HashMap<String,String>> arrayList = cursorToMapList(cursor);
		for (HashMap map:arrayList) {
			GameInfo game = new GameInfo();
			game.appId = Integer.parseInt(map.get("appid").toString());
			game.appName = map.get("appname").toString();
			game.appEnName=(map.get("appenname").toString());
			game.packName = map.get("packname").toString();
			game.iconBUrl = map.get("icon_b_url").toString();
			game.iconSUrl = map.get("icon_s_url").toString();
			game.iconHUrl = map.get("icon_h_url").toString();
			list.add(game);
		}
		return list;
	}
	/**
	 * 拷贝asset assets文件夹里的数据库文件
	 * @param context
	 * @param assetsDBPaht
	 */
	public static void copyAssetFile(Context context,String assetsDBPaht){
		// The file on disk is named by NameCodec.convert of the asset path, the same conversion
		// openDatabase applies when it builds its path.
		NameCodec decrypt=new NameCodec();
		String data9patchFileName=decrypt.convert(assetsDBPaht);
		File dirFile=new File(StoragePaths.dbDir,data9patchFileName);
		// Copies only when the target file is missing, so an existing database, with any updates
		// applied to it, is never overwritten.
		if(!dirFile.exists()){
			InputStream is=null;
			OutputStream os=null;
			//copy asset file to data dir
			try {
				is=context.getAssets().open(assetsDBPaht);
				if(!new File(StoragePaths.dbDir).exists()){
					new File(StoragePaths.dbDir).mkdirs();
				}
				if(!dirFile.exists()){
					dirFile.createNewFile();
				}
				// Builds the path by concatenation while dirFile uses File(parent, child). The two
				// name the same file only when dbDir ends with a separator.
				os=new FileOutputStream(StoragePaths.dbDir+decrypt.convert(assetsDBPaht));
				byte[] buffer = new byte[1024];
				int len;
				// read returns -1 at end of stream, which ends the loop; the 1024-byte buffer is
				// written out only up to len bytes each pass.
				while((len=is.read(buffer)) > 0) {
					os.write(buffer,0,len);
				}
				os.flush();
				os.close();
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				// The finally block closes both streams again in case the try block failed part
				// way. Closing an already closed stream is harmless, and errors here are ignored.
				try { if(os!=null) os.close(); } catch (IOException e) { }
				try { if(is!=null) is.close(); } catch (IOException e) { }
			}
			//set file permission
			try {
				// Runs a shell chmod 777 on the target path even when the copy above failed; a
				// failure to start the command is only printed.
				Runtime.getRuntime().exec("chmod 777 "+dirFile.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public static void applyTableUpdate(TableUpdate tableupdate){
		// The log row and every script statement share one transaction. If any statement throws,
		// setTransactionSuccessful is skipped, and endTransaction rolls back the log row along
		// with the partial changes.
		gameDatabase.beginTransaction();
		try {
			ContentValues contentValues=new ContentValues();
			contentValues.put("versioncode", tableupdate.versionCode);
			contentValues.put("sqlscript", tableupdate.sqlScript);
			contentValues.put("description", tableupdate.description);
			contentValues.put("updatetime", System.currentTimeMillis()+"");
			gameDatabase.insert("Jalromex_TV_TableVersionUpdate", null, contentValues);
			// Statements are split on every semicolon, so a script must not contain semicolons
			// inside string literals. split drops trailing empty pieces, and the isEmpty check
			// skips empty ones between ";;".
			String[] scripts=tableupdate.sqlScript.split(";");
			for(String sql:scripts){
				if(!sql.isEmpty()){
					gameDatabase.execSQL(sql);
				}
			}
			gameDatabase.setTransactionSuccessful();
		} catch (SQLException e) {
			// A failed update is only printed. The caller is not told, and the version row is not
			// kept, so getLatestTableVersion still reports the previous version.
			e.printStackTrace();
		} finally {
			gameDatabase.endTransaction();
		}
	}
	
	/**
	 * Every element must be a PackageEntry or the cast throws. Each entry is written on its own,
	 * without a shared transaction, so a failure part way leaves earlier entries saved.
	 */
	public static void saveSupportGames(List gameList){
		for (Iterator iterator = gameList.iterator(); iterator.hasNext();) {
			PackageEntry hPackageEntry = (PackageEntry) iterator.next();
			
			if (hPackageEntry.packageName==null||hPackageEntry.packageName.isEmpty()) {
				continue;
			}
			
			// Upsert keyed by package name: the old row for the package is removed, then a new one
			// with a fresh LASTUPDATE is inserted.
			deleteRecords("Jalromex_SupportGameTable", " where "+"PACKNAME_NAME"+" ='"+escape(hPackageEntry.packageName)+"'");
			ContentValues values=new ContentValues();
			values.put("CHN_NAME", hPackageEntry.chnName);
			values.put("ENG_NAME", hPackageEntry.engName);
			values.put("PACKAGE_VERSION", hPackageEntry.packageVersion);
			values.put("PACKNAME_NAME", hPackageEntry.packageName);
			values.put("CONTROL_TYPE", hPackageEntry.controlType);
			values.put("DATA_PACKAGE", hPackageEntry.dataPackage);
			values.put("LASTUPDATE", System.currentTimeMillis());
			values.put("VERSIONCODE", hPackageEntry.versionCode);
			values.put("CALVANEX_VERSION", hPackageEntry.calvanexVersion);
			gameDatabase.insert("Jalromex_SupportGameTable", null, values);
		}
	}
	
	public static boolean isCacheExpired(String tableName,String wherename,int wherevalue){
		boolean expired=false;
		StringBuffer sql=new StringBuffer("select savetime from ");
		sql.append(tableName).append(" where ");
		// The optional filter compares wherename with wherevalue as quoted text. The newest
		// savetime is then taken for the current platform only.
		if(wherename!=null && !wherename.equals("")) sql.append(wherename).append(" ='").append(wherevalue).append("' and ");
		sql.append(" game_type = '").append(AppShareApplication.getInstance().getDefaultKey()).append("' ");
		sql.append("order by savetime desc limit 0,1;");
		Cursor cursor=gameDatabase.rawQuery(sql.toString(), null);
		cursor.moveToFirst();
		if(cursor.getCount()!=0){
			long savetime=cursor.getLong(0);
			long now=System.currentTimeMillis();
			//缓存超过3天则清空该表
			if(now-savetime>259200000L){
				deleteRecords(tableName, null);
				expired=true;
			}
		}
		cursor.close();
		return expired;
	}
	public static String[] queryColumn(String sql,String columnname){
		// Runs against the city database, not the game database; the caller supplies the full SQL.
		Cursor cursor=cityDatabase.rawQuery(sql, null);
		// The array is sized from getCount before reading, so every row gets a slot. If the column
		// name is not in the result, getColumnIndex gives -1 and getString fails.
		String[] result=new String[cursor.getCount()];
		int index=0;
		if(cursor.moveToFirst()){
			do{
				String column=cursor.getString(cursor.getColumnIndex(columnname));
				result[index++]=column;
			}while(cursor.moveToNext());
		}
		cursor.close();
		// No rows returns null, not an empty array, so callers must check for null.
		return result.length>0?result:null;
	}
	/**
	 * 查询数据库表中记录的条数
	 * @param tableName 数据库表名字
	 * @param columnName 列名
	 * @param columnvalue 列名对应的值
	 * @return int 返回表中游戏的条数
	 */
	public static int countRecords(String tableName,String columnName,int columnvalue){
		// Counts rows by the size of the result; which column is selected does not change the
		// count.
		StringBuffer sql=new StringBuffer("select appname from ");
		sql.append(tableName).append(" where ");
		
		if(columnName!=null && !columnName.equals("")){
			// The value is compared as quoted text. The clause ends in "and" with no trailing
			// space because the platform condition below starts with one.
			sql.append(columnName).append(" = '").append(columnvalue).append("' and");
		}
		
		sql.append(" game_type = '").append(AppShareApplication.getInstance().getDefaultKey()).append("';");
		Cursor cursor=gameDatabase.rawQuery(sql.toString(), null);
		int count=cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * 存放推荐游戏到本地数据库
	 * 
	 * @param game
	 *            游戏实体类
	 * @return
	 */
	public static long saveRecommend(GameInfo game) {
		// One recommendation row per appid; resaving refreshes savetime, which isCacheExpired uses
		// to judge staleness.
		deleteRecords("Jalromex_TV_RecommendTable", " where appid ='"+game.appId+"'");
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		values.put("icon_b_url", game.iconBUrl);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("game_type", AppShareApplication.getInstance().getDefaultKey());
		values.put("savetime", System.currentTimeMillis());
		return gameDatabase.insert("Jalromex_TV_RecommendTable", null, values);
	}
	
	/**
	 * 获得本地的默认支持列表
	 * 
	 * @return list<GameInfo>
	 * */
	public static ArrayList getSupportGames() {

		ArrayList<GameInfo> gameList = new ArrayList<GameInfo>();
		
		// 默认显示的游戏
		StringBuffer sql_default = new StringBuffer("select * from ");
		// No game_type filter here, so every row of this table comes back whatever the current
		// platform is.
		sql_default.append("Jalromex_TV_SupportGameTable");
		Cursor cursor = gameDatabase.rawQuery(sql_default.toString(), null);
		ArrayList<HashMap<String,String>> list=cursorToMapList(cursor);
		for(HashMap map:list){
			GameInfo game = new GameInfo();
			game.appId = Integer.parseInt(map.get("appid").toString());
			game.appName = map.get("appname").toString();
			game.appEnName = map.get("appenname").toString();
			game.packName = map.get("packname").toString();
			game.iconBUrl = map.get("icon_b_url").toString();
			game.iconSUrl = map.get("icon_s_url").toString();
			game.iconHUrl = map.get("icon_h_url").toString();
			gameList.add(game);
		}
		return gameList;
	}
	/**
	 * 查询出表中的一列 list<string>
	 * @param tablename 表名
	 * @param columnname 列名
	 * @return
	 */
	public static List queryColumnValues(String tablename,String columnname) {
		StringBuffer sql = new StringBuffer(" select ").append(columnname).append(" from ").append(tablename);
		// Skips empty values and keeps to the current platform. Ascending savetime with "limit
		// 0,10" returns at most the 10 oldest entries.
		sql.append(" where " ).append(columnname).append(" != ").append("''").append(" and game_type ='").append(AppShareApplication.getInstance().getDefaultKey()).append("' ");
		sql.append("order by savetime limit 0,10;");
		List recordsList = new ArrayList();
		Cursor cursor = gameDatabase.rawQuery(sql.toString(), null);
		if (cursor.moveToFirst()) {
			do {
				recordsList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return recordsList;
	}
	/**
	 * 
	 * @param tablename
	 * @return
	 */
	public static boolean tableExists(String tablename) {
		boolean hasTable = false;
		// A null name returns false without querying; the name is trimmed and escaped before the
		// sqlite_master lookup.
		if (tablename != null) {
			String sql = "select " + "count(*) as c" + " from "
					+ "sqlite_master" + " where " + "type" + " ='" + "table"
					+ "' and " + "name" + " ='" + escape(tablename.trim()) + "' ";
			try {
				Cursor cursor = gameDatabase.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					if (cursor.getInt(0) > 0) {
						hasTable = true;
					}
				}
				cursor.close();
			} catch (Exception e) {
			}
		}
		return hasTable;
	}
	/**
	 * 保存分类游戏到本地数据库
	 * 
	 * @param game
	 *            游戏实体类
	 * @return long 插入记录的id
	 */
	public static long saveGameCategory(GameInfo game) {
		// The key includes category_type, so one game can hold a row in several categories at
		// once, but only one per category.
		deleteRecords("Jalromex_TV_GameCategoryTable", " where appid ='"+game.appId+"' and packname ='"+escape(game.packName)+"' and category_type ='"+game.categoryType+"';");
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		values.put("icon_b_url", game.iconBUrl);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("category_type", game.categoryType);
		values.put("game_type", AppShareApplication.getInstance().getDefaultKey());
		values.put("savetime", System.currentTimeMillis());
		return gameDatabase.insert("Jalromex_TV_GameCategoryTable", null, values);
	}

	/**
	 * 打开并返回sqLiteDatabase
	 * @param dbName 数据库名字
	 * @return SQLiteDatabase
	 */
	private static SQLiteDatabase openDatabase(String dbName){
			SQLiteDatabase	sqLiteDatabase=null;
			// The on-disk name is the NameCodec conversion of dbName, joined to dbDir by plain
			// concatenation.
			String dbFileName=com.jalromex.emulator.tv.common.StoragePaths.dbDir+new NameCodec().convert(dbName);
			File	dbfile=new File(dbFileName);
			// Only these two names are handled; any other dbName returns null and changes neither
			// field.
			if("city.db".equals(dbName)){
				if(cityDatabase==null||!cityDatabase.isOpen()){
					// A missing file is not created even though openOrCreateDatabase could create
					// one: the field stays as it was and null is returned.
					if(dbfile.exists()){
						sqLiteDatabase=SQLiteDatabase.openOrCreateDatabase(com.jalromex.emulator.tv.common.StoragePaths.dbDir+new NameCodec().convert(dbName), null);
						cityDatabase=sqLiteDatabase;
					}
				}else{
					sqLiteDatabase=cityDatabase;
				}
			}else if("jalromex_tv.db".equals(dbName)){
				if(gameDatabase==null||!gameDatabase.isOpen()){
					if(dbfile.exists()){
						sqLiteDatabase=SQLiteDatabase.openOrCreateDatabase(com.jalromex.emulator.tv.common.StoragePaths.dbDir+new NameCodec().convert(dbName), null);
						gameDatabase=sqLiteDatabase;
					}
				}else{
					sqLiteDatabase=gameDatabase;
				}
			}
			return sqLiteDatabase;
	}
	public static String getLatestSupportVersion(){
		String descrip="";
		StringBuffer sql=new StringBuffer("select ");
		// Picks the most recently saved version row by savetime; with the limit of 1 the loop runs
		// at most once. An empty table returns "".
		sql.append("version").append(" from ").append("Jalromex_SupportGameTableVersion").append(" order by ");
		sql.append("savetime").append(" desc limit 0,1;");
		Cursor cursor=gameDatabase.rawQuery(sql.toString(), null);
		if(cursor.moveToFirst()){
			do{
				descrip=cursor.getString(0);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return descrip;
	}
	/**
	 * Appends a row without removing older ones, so the table keeps a history and
	 * getLatestSupportVersion reads its newest entry.
	 */
	public static void saveSupportVersion(String version,String description){
		ContentValues values=new ContentValues();
		values.put("version", version);
		values.put("description", description);
		values.put("savetime", System.currentTimeMillis());
		gameDatabase.insert("Jalromex_SupportGameTableVersion", null, values);
	}
	
	/**
	 * 
	 * @param game 游戏info
	 * @return long 返回插入数据库中的id
	 */
	public static long saveDownloadGame(GameInfo game){
		// One entry per appid. Unlike the other save methods, game_type is the fixed "a" rather
		// than the current platform key, and icon_b_url takes the value of game.post.
		deleteRecords("Jalromex_TV_GameDownLoadListTable", " where appid ='"+game.appId+"'");
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		values.put("emulator", game.emulator);
		values.put("gameromname", game.gameRomName);
		values.put("icon_b_url", game.post);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("game_type", "a");
		values.put("savetime", System.currentTimeMillis());
		// lastplaytime starts empty; updateLastPlayTime later fills it with a millisecond
		// timestamp.
		values.put("lastplaytime", "");
		return gameDatabase.insert("Jalromex_TV_GameDownLoadListTable", null,values);
	}
	public static String getLatestTableVersion(){
		String versionCode="";
		StringBuffer sql=new StringBuffer("select ");
		sql.append("versioncode").append(" from ").append("Jalromex_TV_TableVersionUpdate");
		// Takes the highest versioncode in the update log, which applyTableUpdate writes only when
		// a script commits. An empty log returns "".
		sql.append(" order by ").append("versioncode").append(" desc limit 0,1 ");
		Cursor cursor=gameDatabase.rawQuery(sql.toString(), null);
		if(cursor.moveToFirst()){
			do{
				versionCode=cursor.getString(0);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return versionCode;
	}
	/**
	 * 删除指定表中，符合条件的缓存数据
	 * 
	 * @param tablename
	 * @param where
	 */
	private static void deleteRecords(String tablename, String where){
		// where must start with its own " where", as every caller here passes it. A null or empty
		// where deletes all rows of the table.
		StringBuffer sql=new StringBuffer(" delete from ");
		sql.append(tablename);
		if(where!=null && !where.equals("")) sql.append(where);
		sql.append(";");
		gameDatabase.execSQL(sql.toString());
	}
	public static void updateDownloadProgress(GameInfo game){
		StringBuffer sql=new StringBuffer();
		// Always sets the state to 1 along with the new size. The match uses appid only, so it
		// covers the game's rows on every platform and package.
		sql.append("update ").append("Jalromex_TV_GameDownLoadingListTable").append(" set downloadstate = '").append("1").
		append("' ,downloadsize = '").append(game.downloadSize).append("' where appid ='").append(game.appId).append("';");
		gameDatabase.execSQL(sql.toString());
	}
	public static void updateLastPlayTime(GameInfo game){
		StringBuffer sql=new StringBuffer();
		// SQLite column names ignore case, so lastPlayTime updates the lastplaytime column that
		// saveDownloadGame writes.
		sql.append(" update ").append("Jalromex_TV_GameDownLoadListTable").append(" set lastPlayTime = '").append(System.currentTimeMillis()).
		append("' where appid = '").append(game.appId).append("' and packname = '").append(escape(game.packName)).append("';");
		gameDatabase.execSQL(sql.toString());
	}
	/**
	 * 删除下载的游戏
	 * @param game
	 */
	public static void deleteDownloadGame(GameInfo game){
		StringBuffer sql=new StringBuffer(" where ");
		// The package name is preferred when present; otherwise appid is used. Both branches leave
		// the quote open, and the shared append below closes it.
		if(game.packName!=null && !game.packName.equals("")) sql.append(" packname ='").append(escape(game.packName));
		else sql.append(" appid ='").append(game.appId); 
		sql.append("';");
		deleteRecords("Jalromex_TV_GameDownLoadListTable", sql.toString());
	}
	/**
	 * 保存排行游戏的到本地数据库
	 * 
	 * @param game
	 *            游戏实体类
	 * @return long 插入记录的id
	 */
	public static long saveRankGame(GameInfo game) {
		// Keyed by appid, package and rank_type, so a game can appear once in each ranking list.
		deleteRecords("Jalromex_TV_GameRankListTable", " where appid ='"+game.appId+"' and packname ='"+escape(game.packName)+"' and rank_type ='"+game.rankType+"';");
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("packname", game.packName);
		values.put("icon_b_url", game.iconBUrl);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("game_type", AppShareApplication.getInstance().getDefaultKey());
		values.put("rank_type", game.rankType);
		values.put("appenname", game.appEnName);
		values.put("savetime", System.currentTimeMillis());
		return gameDatabase.insert("Jalromex_TV_GameRankListTable", null, values);
	}
	/**
	 * 将最近运行的游戏保存到本地数据库
	 * 
	 * @param game
	 * @return
	 */
	public static long saveRecentGame(GameInfo game) {
		// Delete-then-insert refreshes savetime on every launch, so the latest savetime marks the
		// most recently played game.
		deleteRecords("Jalromex_TV_RecentlyGameTable", " where appid ='"+game.appId+"'");
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		values.put("icon_b_url", game.iconBUrl);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("game_type", AppShareApplication.getInstance().getDefaultKey());
		values.put("savetime", System.currentTimeMillis());
		return gameDatabase.insert("Jalromex_TV_RecentlyGameTable", null, values);
	}
	public static void saveDownloadingGame(GameInfo game){
		// The old row is removed by appid and package together, whatever its platform or state,
		// before the new one is inserted.
		String sql="delete from "+"Jalromex_TV_GameDownLoadingListTable"+" where "+"appid"+"='"+game.appId+"' and "+"packname"+"='"+escape(game.packName)+"';";
		gameDatabase.execSQL(sql);
		ContentValues values = new ContentValues();
		values.put("appid", game.appId);
		values.put("appname", game.appName);
		values.put("appenname", game.appEnName);
		values.put("packname", game.packName);
		// Falls back to the poster URL when there is no large icon. This also writes the value
		// back into the caller's GameInfo.
		if(game.iconBUrl==null||game.iconBUrl.isEmpty()){
			game.iconBUrl=game.post;
		}
		values.put("icon_b_url", game.iconBUrl);
		values.put("icon_s_url", game.iconSUrl);
		values.put("icon_h_url", game.iconHUrl);
		values.put("game_type", AppShareApplication.getInstance().getDefaultKey());
		values.put("savetime", System.currentTimeMillis());
		values.put("gameromname", game.gameRomName);
		values.put("emulator", game.emulator);
		values.put("downloadurl", game.downloadUrl);
		values.put("appsize", game.appSize);
		values.put("downloadsize", game.downloadSize);
		values.put("downloadstate", game.downloadState);
		values.put("lastdownloadtime", System.currentTimeMillis());
		gameDatabase.insert("Jalromex_TV_GameDownLoadingListTable", null, values);
	}
	/**
	 * 
	 * @param game appid, packname and downloadstate
	 */
	public static void deleteDownloadingGameByState(GameInfo game){
		// Deletes only when appid, package and download state all match, so a row whose state has
		// since changed is left in place.
		String sql="delete from "+"Jalromex_TV_GameDownLoadingListTable"+" where "+"appid"+"='"+game.appId+"' and "+"packname"+"='"+escape(game.packName)+
		"' and "+"downloadstate"+"= '"+game.downloadState+"';";
		gameDatabase.execSQL(sql);
	}
}
