/*
 * Runs as a crash-collection service: each start reads crash details from the intent, writes one
 * log into the app's crash folder and schedules CrashUploadTask. When the intent carries a list of
 * Throwable texts it writes a Java crash log from them; otherwise it writes a jni log. Each log
 * joins header lines, filtered logcat output capped near one megabyte and the decoded opened-pages
 * file, all written with writeUTF, then gzip-compressed and encoded in place through
 * M8CodecBridge. An optional plain-text backup copy goes to an internal or external folder.
 */
package com.ucweb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.ucweb.bridge.M8CodecBridge;
import com.ucweb.j.CrashReporter;
import com.ucweb.j.device.DeviceInfo;
import com.ucweb.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

public class RemoteSaveLogService extends Service {
	
	/**
	 * These statics keep "unknown" until onStartCommand overwrites them from the intent;
	 * getStringExtra yields null for an absent extra, so a file name can then contain "null".
	 */
	static private String appVersion = "unknown";
	static private String buildSeq = "unknown";
	static private boolean backupEnabled = false;
	/**
	 * 0 puts backups in dataDir/crashlog; any other value puts them in a crash folder on external
	 * storage.
	 */
	static private int backupType = 1;
	static private String lastVisitedUrl = "unknown";
	private ArrayList throwableList = null;
	/**
	 * Process id sent by the starting app; onDestroy kills it when non-negative, and -1 means none
	 * was given.
	 */
	private int pid = -1;
	private Process logcatProcess = null;
	/**
	 * Created lazily by postRetry and bound to the looper of the calling thread, which for service
	 * callbacks is the main thread.
	 */
	private Handler handler = null;
	
	/**
	 * Builds dataDir/crash/UCATV_version(buildSeq)_model_release_deviceId_timestamp_crashType plus
	 * a suffix: type 0 adds "_jni.log.jm", any other type adds "_java.log.jm".
	 */
	private static String buildLogFilePath(Context ctx, final int type){
		String logFolder = ctx.getApplicationInfo().dataDir + "/crash";
		StringBuffer strPath = new StringBuffer();
		final String str1 = Build.MODEL;
		final String str2 = Build.VERSION.RELEASE;
		
		String strModel = "unknown";
		String strVer = "unknown";
		try {
			// A space becomes '-', so a model "Mi Box 3" becomes "Mi-Box-3".
			strModel = str1.replaceAll("[^0-9a-zA-Z-.]", "-");
			strVer = str2.replaceAll("[^0-9a-zA-Z-.]", "-");
		} catch (Exception e) {	
			strModel = "unknown";
		}
		
		// Colons and underscores are stripped so the id does not add extra '_' separators to the
		// name.
		String zcid = DeviceInfo.getDeviceId().replace(":", "").replace("_", "");
		
		// Second resolution: two logs of the same type in the same second get the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dt = sdf.format(new Date());
		
		String crashType = "unknown";
		// "fg" when dataDir/crash exists, otherwise "bg" when dataDir/crashbg exists, otherwise
		// "unknown".
		try {
            String fgpath = ctx.getApplicationInfo().dataDir + "/crash";
            File crfile = new File(fgpath);
            if (crfile.exists()) {
                crashType = "fg";
            } else {
                String bgpath = ctx.getApplicationInfo().dataDir + "/crashbg";
                File crbgfile = new File(bgpath);
                if (crbgfile.exists()) {
                    crashType = "bg";
                }
            }
        } catch(Exception e) {
		}

		strPath.append(logFolder)
		       .append("/UCATV_")
		       .append(appVersion)
		       .append("(")
		       .append(buildSeq)
		       .append(")_")
		       .append(strModel)
		       .append("_")
		       .append(strVer)
		       .append("_")
		       .append(zcid)
		       .append("_")
		       .append(dt)
		       .append("_")
		       .append(crashType)
		       .append((type == 0) ? "_jni.log.jm" : "_java.log.jm");		
		return strPath.toString();
	}
	
	/**
	 * Reads the whole file, decodes it with M8CodecBridge.nativeM8Decode and returns it as a
	 * string with one trailing newline removed; returns null for a missing file, a null decode
	 * result or an IOException.
	 */
	private static String readDecodedFile(String filePath) {
        String info = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream instream = new FileInputStream(file);

                byte[] buf = new byte[(int) file.length()];
                instream.read(buf);
                instream.close();
                byte[] decodedBuf = M8CodecBridge.nativeM8Decode(buf);
                if (decodedBuf != null) {
                    int len = decodedBuf.length;
                    // Example: decoded bytes "a\nb\n" give "a\nb"; an empty result gives "".
                    if (len > 0 && decodedBuf[len-1] == '\n') {
                        info = new String(decodedBuf, 0, len-1);
                    } else {
                        info = new String(decodedBuf);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return info;
    }
	
	/**
	 * Queues a CrashUploadTask on the handler thread; onStartCommand calls this at its end on both
	 * paths and also in its catch blocks.
	 */
	private void postRetry() {
		if (handler == null)
			handler = new Handler();
		handler.post(new CrashUploadTask(this));
	}
	
	/**
	 * Gzips the whole source file in memory, encodes the compressed bytes with nativeM8Encode and
	 * writes them to targetPath; returns false for empty arguments, a missing or over-512 MB
	 * source, an empty gzip result, a null encoding or any exception.
	 */
	private static boolean compressAndEncode(final String filePath, final String targetPath) {
        if ((filePath == null) || (filePath == "") ||
	            (targetPath == null) || (targetPath == ""))
        {
	            return false;
	    }

	    File file = new File(filePath);
	    // 512 * 1024 * 1024 = 536,870,912 bytes, which fits in an int, so the buffer length cast
	    // below cannot overflow.
	    if ((!file.exists()) || (file.length() > 512 * 1024 * 1024))
        {
            return false;
        }

	    boolean inPlace = false;
	    String filePath2 = targetPath;
        // Same source and target: output goes to target + ".tmp" first, because opening the target
        // for writing would truncate the source before it is read.
        if (filePath2.equals(filePath)) {
            inPlace = true;
	            filePath2 = filePath2 + ".tmp";
        }
	    File file2 = new File(filePath2);
	    FileInputStream inFile = null;
	    FileOutputStream outFile = null;

	    try {
	        if (file2.exists()) {
	             file2.delete();
	        }
	        file2.createNewFile();

	        inFile = new FileInputStream(file);
	        outFile = new FileOutputStream(file2);
	        byte buf[] = new byte[(int) file.length()];
	        inFile.read(buf);
	        inFile.close();

	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        GZIPOutputStream gzip = new GZIPOutputStream(baos);
	        gzip.write(buf);
	        baos.flush();
	        baos.close();
	        gzip.close();
	        // Taken after gzip.close so the gzip trailer is included; closing a
	        // ByteArrayOutputStream has no effect, so the earlier close loses nothing.
	        buf = baos.toByteArray();			
	        if (buf == null || buf.length <= 0) {
	            outFile.close();
	            return false;
	        }

	        byte[] gz_buf = M8CodecBridge.nativeM8Encode(buf);
	        if (gz_buf == null || gz_buf.length < 0) {
	            outFile.close();
	            return false;
	        }
	        outFile.write(gz_buf);
	        outFile.flush();
	        outFile.close();
	        // Replaces the original with the encoded .tmp file.
	        if (inPlace) {
	            file.delete();
	            file2.renameTo(file);
	        }
	        return true;
	    } catch (Exception e) {
	        // Streams are closed quietly so a second failure stays inside this method; a partly
	        // written target may remain.
	        FileUtils.closeQuietly(inFile);
	        FileUtils.closeQuietly(outFile);
	        return false;
	    }
	}
	
	/**
	 * Deletes one file, the first in CrashLogComparator order, when the folder holds ten or more
	 * (12 files leave 11), then creates the folder if it is missing.
	 */
	private static void prepareCrashDir(String dir) {
		File dstOld = new File(dir);
		if (dstOld.exists() && dstOld.isDirectory()) {
			File[] files = dstOld.listFiles();    				    				
			if (files != null && files.length >= 10) {
				Arrays.sort(files, new CrashLogComparator());
				files[0].delete();
			}
		}
		if (! dstOld.exists())
			dstOld.mkdirs();
	}

	/**
	 * writeUTF rejects text whose modified UTF-8 form exceeds 65535 bytes; a char takes at most 3
	 * bytes, so chunks of 21845 chars always fit, e.g. 50000 chars go as 21845, 21845 and 6310.
	 */
	private static void writeUTFInParts(DataOutputStream dos, String s) throws IOException {
		final int maxChars = 65535 / 3;
		int i = 0;
		// do-while writes one empty record for an empty string, so every message yields at least
		// one entry.
		do {
			int end = Math.min(s.length(), i + maxChars);
			dos.writeUTF(s.substring(i, end));
			i = end;
		} while (i < s.length());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind to this service.
		return null;
	}

	/**
	 * Releases CrashReporter, kills the process whose pid came in the intent when one was given,
	 * then kills this service's own process.
	 */
	public void onDestroy() {
		super.onDestroy();

		CrashReporter.release();

		if (pid >= 0)
			android.os.Process.killProcess(pid);		
		android.os.Process.killProcess(android.os.Process.myPid());		
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips collection and only schedules the upload task.
		if (intent == null) {
			postRetry();
			return Service.START_NOT_STICKY;
		}
		
		CrashReporter.init(this);
		
		final long tm1 = System.currentTimeMillis();
		System.loadLibrary("BrowserShell_UC");
		final long tm2 = System.currentTimeMillis();
		final String buf1 = "loadLibrary used time: " + (tm2 - tm1);
		// Default -1 means onDestroy kills only this process.
		pid = intent.getIntExtra("com.ucweb.crashcollector.UCMobile.MyPid", -1);
		appVersion = intent.getStringExtra("com.ucweb.app.Version");
		buildSeq = intent.getStringExtra("com.ucweb.app.BuildSeq");
		backupEnabled = intent.getBooleanExtra("com.ucweb.app.crashbackupflag", false);
		backupType = intent.getIntExtra("com.ucweb.app.crashbackuptype", 1);
        lastVisitedUrl = intent.getStringExtra("last_visited_url");

		// A non-null list selects the Java crash path; null selects the jni path in the else
		// branch.
		throwableList = intent
				.getStringArrayListExtra("com.ucweb.crashcollector.UCMobile.Throwable");

		if (throwableList != null) {
			FileOutputStream stream = null;
			DataOutputStream dos = null;
			BufferedReader reader = null;
			BufferedWriter backupWriter = null;
			String logFilePath = null;
			String dataDirCrash = getApplicationInfo().dataDir + "/crash";
			String sdcardCrash;
			String backupLogDir = "";

			try {
				prepareCrashDir(dataDirCrash);
				if (backupType == 0) {
					backupLogDir = getApplicationInfo().dataDir + "/crashlog";
				} else {
					sdcardCrash = Environment.getExternalStorageDirectory()
							+ "/crash";
					backupLogDir = sdcardCrash;
				}
				if (backupEnabled) {
					File dir = new File(backupLogDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
				}

				// Type 1 gives a "_java.log.jm" name; dataDir/crash was just created, so the crash
				// type here is "fg".
				logFilePath = buildLogFilePath(getApplicationContext(), 1);

				// Moves the file into the backup folder and drops the trailing ".jm", so
				// .../crash/X_java.log.jm becomes <backupDir>/X_java.log.
				String backupLogPath = logFilePath.replace(dataDirCrash, backupLogDir);
				backupLogPath = backupLogPath.substring(0, backupLogPath.length() - 3);				

				stream = new FileOutputStream(logFilePath);
				dos = new DataOutputStream(stream);
				if (backupEnabled) {
					backupWriter = new BufferedWriter(new FileWriter(backupLogPath));
					backupWriter.write("LAST_VISITED_URL: " + lastVisitedUrl + "\n");
					backupWriter.write("Crash log (" + Build.MODEL + "_" + Build.VERSION.RELEASE	+ ").\n");
					backupWriter.write("\n");
				}

				dos.writeUTF("LAST_VISITED_URL: " + lastVisitedUrl + "\n");
				dos.writeUTF("Crash log (" + Build.MODEL + "_" + Build.VERSION.RELEASE + ").\n");

				Iterator iter = throwableList.iterator();
				while (iter.hasNext()) {
					String msg = (String) iter.next();
					writeUTFInParts(dos, msg);
					if (backupEnabled) {
						backupWriter.write(msg);
						backupWriter.write("\n");
					}
				}

				boolean bExtraLogCollected = false;
				// -d dumps and exits, -b main reads the main buffer, -v time adds timestamps, and
				// -s with *:S keeps only the listed tags.
				String source[] = new String[] {"logcat",
				    	"-d", "-b", "main", "-v", "time",
				    	"-s", "dalvikvm", "System.err", "ActivityManager", "WindowManager", "UcAssert", "*:S"};
				logcatProcess = Runtime.getRuntime().exec(source);
				reader = null;
				reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 8096);
				String lineBuff;
				int nLogBytes = 0;
				for (;;) { 
					lineBuff = reader.readLine();
					if (lineBuff == null)
						break;
					// The cap is checked before each write and counts chars without line breaks,
					// so the output can exceed 1,048,576 chars by up to one line.
					if (nLogBytes >= 1024 * 1024) {
						bExtraLogCollected = true;
						break;
					}
					if (backupEnabled) {
						backupWriter.write(lineBuff);
						backupWriter.write("\n");
					}
					
					dos.writeUTF(lineBuff);
					dos.writeUTF("\n");
					nLogBytes += lineBuff.length();
				}
				// logcat -c clears the buffer so the next crash log does not repeat these lines;
				// waitFor lets it finish before both processes are destroyed.
				String clogsrc[] = new String[] {"logcat", "-c"};
				Process clearProcess = Runtime.getRuntime().exec(clogsrc);
				clearProcess.waitFor();
				clearProcess.destroy();
				logcatProcess.destroy();

				reader.close();
				reader = null;
				
				// Marks that the dump was cut at the cap.
				if (bExtraLogCollected) {
					if (backupEnabled) {
						backupWriter.write(">>>>>>>>>>>>>>>>DLog file NOT integrate, xxx bytes truncated! <<<<<<<<<<<<<<<<");
						backupWriter.write("\n");
					}
					
					dos.writeUTF(">>>>>>>>>>>>>>>>DLog file NOT integrate, xxx bytes truncated! <<<<<<<<<<<<<<<<");
					dos.writeUTF("\n");
				}
				
				// Appended only when the file exists and decodes to non-null bytes.
				String str_pages =  readDecodedFile(getApplicationInfo().dataDir + "/UCMobile/userdata/openedpages.ini");
                if (str_pages != null) {
                    dos.writeUTF("pages info:\n");
                    writeUTFInParts(dos, str_pages);
                    if (backupEnabled) {
                        backupWriter.write("pages info:\n");
                        backupWriter.write(str_pages);
                        backupWriter.write("\n");
                    }
                }
				

				// This end marker is written only on the Java path.
				dos.writeUTF("Back traces ends.\n");
				dos.flush();
				dos.close();
				stream.flush();
				stream.close();
				// The boolean result is ignored; if encoding fails before the rename, the plain
				// writeUTF log stays in place.
				compressAndEncode(logFilePath, logFilePath);				

				if (backupEnabled) {
					backupWriter.flush();
					backupWriter.close();
				}				
			} catch (IOException e) {
				e.printStackTrace();
				postRetry();
			} catch (Throwable t) {
				t.printStackTrace();
				postRetry();
			} finally {
				FileUtils.closeQuietly(dos);
				FileUtils.closeQuietly(stream);
				FileUtils.closeQuietly(backupWriter);
				FileUtils.closeQuietly(reader);
			}				
		} else {
			// The jni path dumps logcat, adding the DEBUG tag, without Throwable text or the
			// device header line.
			FileOutputStream stream = null;
			DataOutputStream dos = null;			
			String sdcardCrash; 
			String dataDirCrash;
			String backupLogDir;
			String MARK = "log ";
			
			try {
				dataDirCrash = getApplicationInfo().dataDir + "/crash";
				if (backupType == 0) {
					backupLogDir = getApplicationInfo().dataDir + "/crashlog";
				} else {
					sdcardCrash = Environment.getExternalStorageDirectory() + "/crash";
					backupLogDir = sdcardCrash;
				}
				// Named before prepareCrashDir runs, so when dataDir/crash is missing the crash
				// type can be "bg" or "unknown".
				String logFilePath = buildLogFilePath(getApplicationContext(), 0);
				String msg1 = MARK + "jni log: log file name:" + logFilePath;

				prepareCrashDir(dataDirCrash);
				if (backupEnabled) {
					File dir = new File(backupLogDir);
					if (!dir.exists())
						dir.mkdirs();
				}

				String backupLogPath = logFilePath.replace(dataDirCrash, backupLogDir);
				backupLogPath = backupLogPath.substring(0, backupLogPath.length() - 3);
				
				// Waits one second before the logcat dump.
				Thread.sleep(1000);
				
				String source[] = new String[] {
						"logcat",
				    	"-d", "-b", "main", "-v", "time",
				    	"-s", "dalvikvm", "DEBUG", "System.err", "ActivityManager", "WindowManager", "UcAssert", "*:S"};
				logcatProcess = Runtime.getRuntime().exec(source);
				
				BufferedReader reader = null;
				reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 8096);				
				stream = new FileOutputStream(logFilePath);
				dos = new DataOutputStream(stream);
				BufferedWriter backupWriter = null;
				if (backupEnabled) {
					backupWriter = new BufferedWriter(new FileWriter(backupLogPath));
					backupWriter.write("LAST_VISITED_URL: " + lastVisitedUrl + "\n");
				}
				dos.writeUTF("LAST_VISITED_URL: " + lastVisitedUrl + "\n");
				String lineBuff;
				boolean bExtraLogCollected = false;
				int nLogBytes = 0;
				for (;;) { 
					lineBuff = reader.readLine();
					if (lineBuff == null)
						break;
					if (nLogBytes >= 1024 * 1024) {
						bExtraLogCollected = true;
						break;
					}
					if (backupEnabled) {
						backupWriter.write(lineBuff);
						backupWriter.write("\n");
					}
					
					dos.writeUTF(lineBuff);
					dos.writeUTF("\n");
					nLogBytes += lineBuff.length();
				}
				String clogsrc[] = new String[] {"logcat", "-c"};
				Process clearProcess = Runtime.getRuntime().exec(clogsrc);
				clearProcess.waitFor();
				clearProcess.destroy();
				logcatProcess.destroy();

				reader.close();
				reader = null;
				
				if (bExtraLogCollected) {
					if (backupEnabled) {
						backupWriter.write(">>>>>>>>>>>>>>>>DLog file NOT integrate, xxx bytes truncated! <<<<<<<<<<<<<<<<");
						backupWriter.write("\n");
					}
					
					dos.writeUTF(">>>>>>>>>>>>>>>>DLog file NOT integrate, xxx bytes truncated! <<<<<<<<<<<<<<<<");
					dos.writeUTF("\n");
				}
                
  		       String str_pages =  readDecodedFile(getApplicationInfo().dataDir + "/UCMobile/userdata/openedpages.ini");
                if (str_pages != null) {
                    dos.writeUTF("pages info:\n");
                    writeUTFInParts(dos, str_pages);
                    if (backupEnabled) {
                        backupWriter.write("pages info:\n");
                        backupWriter.write(str_pages);
                        backupWriter.write("\n");
                    }
                }

				// No "Back traces ends." line is written on this path.
				dos.close();
				stream.flush();
				stream.close();
				compressAndEncode(logFilePath, logFilePath);				

				if (backupEnabled) {
					backupWriter.flush();
					backupWriter.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
				postRetry();
				
			} catch (Throwable t) {
				t.printStackTrace();
				postRetry();
				
			}
			
		}
		// Also runs after a caught failure, so a failed write posts the upload task twice.
		postRetry();
		// START_NOT_STICKY keeps the system from restarting the service with a null intent after
		// it is killed.
		return Service.START_NOT_STICKY;
	}

}
