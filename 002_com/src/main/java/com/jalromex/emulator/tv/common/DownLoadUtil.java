/*
 * Downloads one game file over HTTP with resumable Range requests and reports progress to
 * whichever listeners are set. For Android data packages, it then unpacks the zip and moves its
 * contents into place. download() chooses the target file and resets the shared static flags, then
 * runs the retry loop in downloadFile. During the transfer, other threads steer it through the
 * static cancelled, paused and ownerThreadId fields. Unpacking goes through the minizip methods,
 * which share the unzipDir, unzipPath and unzipDone fields and must be called open, then run, then
 * get-percentage, then close.
 */
package com.jalromex.emulator.tv.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

import com.jalromex.emulator.tv.model.GameInfo;

public class DownLoadUtil {
	
	public static DownLoadUtil instance = new DownLoadUtil();
	public static boolean downloading = false;
	/**
	 * Checked after every chunk read. Setting it stops the transfer and deletes the partial file.
	 */
	public static volatile boolean cancelled = false;
	/**
	 * Checked after every chunk read. Setting it stops the transfer, keeps the partial file for
	 * resuming, and triggers pauseListener.
	 */
	public static volatile boolean paused = false;
	/**
	 * Set by download() to the calling thread. If another call takes ownership, the earlier
	 * transfer returns false at its next chunk.
	 */
	public static volatile long ownerThreadId = 0;
	
	public ActionListener progressListener;
	public ProgressListener failListener;
	public ItemListener messageListener;
	public MessageListener statusListener;
	public ResultListener nameListener;
	public SelectionListener pauseListener;
	
	public static int downloadPercent;
	
	private int retryCount = 0;
	/**
	 * Byte offset for resuming. It starts at the existing file length and is sent as the start of
	 * the Range header.
	 */
	private long downloadedBytes = 0;
	
	// Unpacks with java.util.zip: open names the folder and the zip, run unpacks it whole.
	private String unzipDir;
	private String unzipPath;
	private int unzipDone;

	/**
	 * Only records the output folder and the zip path and resets progress. It always returns
	 * handle 1.
	 */
	public int minizipOpen(String appName, String appPath) {
		unzipDir = appName;
		unzipPath = appPath;
		unzipDone = 0;
		return 1;
	}

    /**
     * Unpacks every entry synchronously. Entries that would land outside the output folder are
     * skipped. Progress runs up to 99 as entries finish, and finally is set to 100 whatever the
     * outcome. For example, with 4 entries the values are 24, 49, 74 and 99, then 100. Returns 1
     * on success and 0 on IOException.
     */
    public int minizipRun(int zipHandle) {
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(unzipPath)) {
			int count = 0;
			for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = zip.entries(); e.hasMoreElements(); count++) {
				java.util.zip.ZipEntry entry = e.nextElement();
				File out = new File(unzipDir, entry.getName());
				if (!isWithinDir(new File(unzipDir), out)) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					java.nio.file.Files.copy(zip.getInputStream(entry), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
				unzipDone = 99 * (count + 1) / zip.size();
			}
			zip.close();
			return 1;
		} catch (IOException e) {
			return 0;
		} finally {
			unzipDone = 100;
		}
	}

    public void minizipClose(int zipHandle) {
	}

    public int minizipGetPercentage(int zipHandle) {
		return unzipDone;
	}
    
    private int unzipResult;
    private int unzipPercent = 0;
    private int zipHandle = 0;
    
	/**
	 * Returns the shared instance, creating one only if the field has been set to null.
	 */
	public static DownLoadUtil getInstance(){
		if(instance == null){
			instance = new DownLoadUtil();
		}
		return instance;
	}
	
	public DownLoadUtil() {
	}
	
	public final void setProgressListener(ActionListener listener) {
		progressListener = listener;
	}
	
	public final void setFailListener(ProgressListener listener){
		failListener = listener;
	}
	
	public final void setMessageListener(ItemListener listener){
		messageListener = listener;
	}
	
	public final void setStatusListener(MessageListener listener){
		statusListener = listener;
	}
	
	public final void setNameListener(ResultListener listener){
		nameListener = listener;
	}
	
	public final void setPauseListener(SelectionListener listener){
		pauseListener = listener;
	}	
	
	/**
	 * Sends the download percentage to progressListener through onProgress and to failListener
	 * through onStep.
	 */
	private void notifyProgress(GameInfo game, int percent) {
		if (progressListener != null) {
			progressListener.onProgress(game, percent);
		}
		
		if (failListener != null) {
			failListener.onStep(percent);
		}
	}
	
	/**
	 * Sends the same message and percentage to the item, message and result listeners. This is
	 * used for the "begin", "end" and "nospace" unpacking phases.
	 */
	private void notifyStatus(GameInfo game, int percent, String message) {
		if (messageListener != null) {
			messageListener.onItemError(game, message);
			messageListener.onItemProgress(game, percent);
		}
		
		if(statusListener != null){
			statusListener.onMessage(message);
			statusListener.onCode(percent);
		} 
		
		if(nameListener != null){
			nameListener.onResult(message);
			if(nameListener != null){				
			}
		}
	}
	
	/**
	 * Because minizipRun finishes before the loop starts, the loop polls once: it sleeps 100 ms,
	 * reads 100, reports "begin" with 100, and exits. The result of the run is left in unzipResult
	 * for the caller.
	 */
	private void unzip(GameInfo game, String outputDir, String inputPath ) {		
		zipHandle = minizipOpen(outputDir,inputPath);
		unzipPercent = 0;
		unzipResult = minizipRun(zipHandle);

		if (unzipResult == 0) {
			System.out.println("unzip error");
		}
        while(true){
        	if (unzipPercent == 100){
        		break;
        	}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
        	if(zipHandle != 0){ 
        		unzipPercent = minizipGetPercentage(zipHandle);
        	}
			notifyStatus(game, unzipPercent, "begin");
		}
        	minizipClose(zipHandle);
        	zipHandle = 0;
        }
	
	/**
	 * Makes up to 21 attempts, since retryCount is reset to 0 by download(). Exceptions are logged
	 * and retried. Any HTTP status other than 200 or 206 returns false at once, without retrying.
	 */
	private boolean downloadFile(GameInfo game, File file, boolean unzip) {
		
		while(retryCount <= 20) {
			retryCount ++; 
			long TotalLength = game.appSize;

			HttpClient client = new DefaultHttpClient();
			RandomAccessFile dlfile = null;
			InputStream input = null;
			try{ 
				HttpGet get = new HttpGet(game.downloadUrl);
				get.addHeader(new BasicHeader("Range", "bytes=" + this.downloadedBytes + "-" + TotalLength));
				HttpResponse response = client.execute(get);
				int code = response.getStatusLine().getStatusCode();
				if (code == 206 || code == 200) {
					downloading = true;
					// A 200 reply means the server ignored the Range header and is sending the
					// whole file, so writing restarts at offset 0.
					if (code == 200) {
						this.downloadedBytes = 0;
					}
					dlfile = new RandomAccessFile(file, "rwd");
					dlfile.seek(this.downloadedBytes);				                  
					byte[] bytes = new byte[1024];
					int bytesRead = 0;

					input = response.getEntity().getContent();
					// The percentage is the integer part of downloaded over appSize. For example,
					// 512,000 of 1,024,000 bytes gives 50. It reaches 100 only once the downloaded
					// bytes are at least appSize.
					int currentPercent = (int) (this.downloadedBytes * 100.0 / TotalLength);
					notifyProgress(game, currentPercent);
					
					while ((bytesRead = input.read(bytes, 0, bytes.length)) != -1) {
						if (cancelled){	
							break;
						}
						if (paused){
							break;
						}
						if(!isOwnerThread()){
							return false;
						}
						dlfile.write(bytes, 0, bytesRead);
						this.downloadedBytes += bytesRead;
						
						int percent = (int) (this.downloadedBytes * 100.0 / TotalLength);
						notifyProgress(game, percent);
						currentPercent = percent;
						
						int p = percent;
					     downloadPercent = p;
					}
					if(!isOwnerThread()){
						return false;
					}
					if(paused && pauseListener != null){
						pauseListener.onSelect(game,currentPercent);
					}
					if(cancelled){
						file.delete();
					}
					input.close();
					dlfile.close();
					// Unpacking happens only for data packages whose transfer completed without
					// cancel or pause. It needs at least 50 MiB to remain free after subtracting
					// the zip's uncompressed size.
					if (unzip && !cancelled && !paused && currentPercent == 100) {
						notifyStatus(game, 0, "begin");
						long zipSize = FileUtils.getZipUncompressedSize(file.getPath());
						if (AppUtils.getAvailableBytes() - zipSize >= 50 * 1024 * 1024) {
							// The output folder is the zip path without its extension. For
							// example, ".../data/foo.zip" unpacks into ".../data/foo".
							unzip(game, file.getPath().substring(0,file.getPath().lastIndexOf(".")), file.getPath());
							if (unzipResult == 0) {
								return false;
							}
							file.delete();
														
							int temp = 0;
							
							File fileExist = new File(file.getPath().substring(0, file.getPath().lastIndexOf(".")));
							File childs[] = fileExist.listFiles();
							// Any child whose path contains ".apk" is copied to the platform
							// download directory as gameRomName.apk. Every other child is copied
							// into the data package's target directory under its own name, then
							// removed.
							for (File child : childs) {
								if(child.getPath().contains(".apk")){
									File rootdir = new File(AppUtils.getDownloadDir(game.emulator) + game.gameRomName + ".apk");
									if (!isWithinDir(new File(AppUtils.getDownloadDir(game.emulator)), rootdir)) {
										continue;
									}
									if (!rootdir.exists()){
										rootdir.createNewFile();
									}
									FileUtils.copyFile(child, rootdir);
									child.delete();
								}else{
									temp = child.getPath().lastIndexOf("/");
									String target = game.dataPackage.targetDir + child.getPath().substring(temp + "/".length(), child.getPath().length());
									FileUtils.copyDirectory(child.getPath(), target);
									FileUtils.deleteDirectory(child.getPath());
								}
							}
							notifyStatus(game, 0, "end");
						} else {
							notifyStatus(game, 0, "nospace");
							// With too little space, "nospace" is reported and true is returned,
							// leaving the zip in place without unpacking it.
							return true;
						}
					}
					// True only when the file reached 100% and the transfer was neither cancelled
					// nor paused.
					return currentPercent == 100 && !cancelled && !paused;
				} else {
					return false;
				}
			} catch (Exception e) {
				System.out.println("download: Exception_ " + e.toString());
				String logText = new StringBuffer()
						.append(" Download Game ").append(game.gameRomName).append("\n")
						.append("HttpURLConnection getInputStream Error, ")
						.append(e.getMessage())
						.append("\n Try Again, Count " + retryCount)
						.append("\nat time " + System.currentTimeMillis()).toString();
				try {
					String loggerPath = StoragePaths.logDir;
			    	File loggerDir = new File(loggerPath);					    	
			    	if (!loggerDir.exists() || !loggerDir.isDirectory()) {
			    		loggerDir.mkdirs();
			    	}	
					File log =new File(loggerDir,"downloadLog.txt");
					if(!log.exists()){
						log.createNewFile();
					}			    	
			    	FileWriter fw = new FileWriter(log, true);
			    	PrintWriter pw = new PrintWriter(fw);
			    	pw.print(logText);
			    	pw.close();
			    	fw.close();	
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} finally {
				client.getConnectionManager().shutdown();
				closeQuietly(input);
				closeQuietly(dlfile);
			}
		}
		// Reached only after all retries have failed. The resume offset is stored on the first
		// queued game before the finish and cancel callbacks fire.
		AppShareApplication.downloadQueue.get(0).downloadSize = this.downloadedBytes;
		
		if (progressListener != null) {
			progressListener.onFinish();
		}
		if (failListener != null){
			failListener.onCancel();
		}
		return false;		
	}
	
	public static void deleteApk(GameInfo game){
		// Data package type 1 is stored as data/<gameRomName>.zip, and every other type as
		// <gameRomName>.apk. A path that escapes the Android directory is ignored.
		int type = GameDatabase.getInstance().getDataPackage(game.packName);
		String storagePath = StoragePaths.androidDir;		
        String filePath;
        if(type == 1){
             filePath = storagePath + "data/" + game.gameRomName + ".zip";        	 
        }else{ 
             filePath = storagePath + game.gameRomName + ".apk";
        }
		File file = new File(filePath);
		if (!isWithinDir(new File(storagePath), file)) {
			return;
		}
		if(file.exists()){
			file.delete();
		}	
	}
	
	/**
	 * Compares canonical paths with a trailing separator added to the folder. This means "/a/data"
	 * does not accept "/a/database/x". Any IOException counts as outside.
	 */
	private static boolean isWithinDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	private static void closeQuietly(java.io.Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}
	
	private static boolean isOwnerThread() {
		long id = Thread.currentThread().getId();
		return ownerThreadId == id;
		
	}

	/**
	 * Chooses the target file. An Android game with a data target directory goes to
	 * data/<gameRomName>.zip and is unpacked. Any other Android game goes to <gameRomName>.apk.
	 * Every other emulator uses <s>.zip. An existing file's length becomes game.downloadSize and
	 * the resume offset.
	 */
	public final boolean download(GameInfo game) {
		ownerThreadId = Thread.currentThread().getId();
		
		String dir = AppShareApplication.getInstance().getStoragePath();		
		String name = game.s;

		File file = null;
		boolean isUnzip = false;

		if(!new File(dir).exists()){
			  new File(dir).mkdirs();
        }	
				if("android".equalsIgnoreCase(game.emulator)){
					if(game.dataPackage != null && game.dataPackage.targetDir != null && !game.dataPackage.targetDir.isEmpty()){
						isUnzip = true;
						if(!(new File(dir + "data/")).exists()){
							new File(dir + "data/").mkdirs();
						}
						file = new File(dir + "data/" + game.gameRomName + ".zip");
						if (!isWithinDir(new File(dir + "data/"), file)) {
							return false;
						}
						if (!file.exists()){
							try {
								file = new File(dir + "data/" + game.gameRomName + ".zip");
								file.createNewFile();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}else {
							game.downloadSize = file.length();
						}
					}else{
						file = new File(dir + game.gameRomName + ".apk");
							if (!isWithinDir(new File(dir), file)) {
								return false;
							}
							if (!file.exists()){
								try {
									file = new File(dir + game.gameRomName + ".apk");
									file.createNewFile();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}else {
								game.downloadSize = file.length();
							}
					}
			}else{
					file = new File(dir + name + ".zip");
						if (!isWithinDir(new File(dir), file)) {
							return false;
						}
						if (!file.exists()){
							try {
								file =new File(dir + name + ".zip");
								file.createNewFile();
							} catch (IOException e1) {
								e1.printStackTrace();
								}
						}else {
						game.downloadSize = file.length();
					}
		}
		// These resets must happen right before the transfer, so a new call does not inherit the
		// retry count or the cancel and pause flags from an earlier one.
		retryCount = 0;
		downloadedBytes = file.length();
		cancelled = false;
		paused = false;
		return downloadFile(game, file, isUnzip);
	}
}
