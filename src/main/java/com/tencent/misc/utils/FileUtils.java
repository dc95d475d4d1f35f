/*
 * Static file helpers for an Android app: reading text files, hashing files, copying files and
 * folders, measuring and emptying directories, finding mounted SD card paths and their sizes, and
 * loading JSON from offline packages. The offline JSON path needs init to store a Context first.
 * getJsonObject passes that static field to unZipOffline, which copies a bundled zip from assets
 * when the package folder is missing. readOfflineJson runs that load as a ThreadCenter logic task
 * and hands the parsed result, or a failure, to its callback as a UI task. The reading, copying
 * and size helpers catch their exceptions and return empty text, false, null or 0 instead of
 * throwing.
 */
package com.tencent.misc.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils {

	private static final String TAG = "Utils";
	/**
	 * Set by init and read only by getJsonObject; it stays null until init runs.
	 */
	static Context context;

	public interface OnGetDirectorySizeCallback {
		public void onGetDirectorySize(long size);
	}

	public interface OnCleanDirectoryAsyncCallback {
		public void onDirectoryCleaned();
	}
	public static void init(Context ctx){
		context = ctx;
	}


	/**
	 * Lines are joined with no separator, so a file holding two lines a and b reads as "ab". A
	 * missing file returns an empty string, and a read error returns whatever was read before it.
	 */
	public static String getTextFileContent(String path) {
		final StringBuilder builder = new StringBuilder();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fis == null) {
			return builder.toString();
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}

		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}

		return builder.toString();
	}

	/**
	 * 文件夹是否存在
	 * @param folderPath 文件夹路径
	 * @return 
	 */
	public static boolean isFolderExists(final String folderPath) {
		final File folder = new File(folderPath);
		// True for any existing path, whether it is a directory or a plain file.
		return !folder.exists() ? false : true;
	}

	/**
	 * 得到文件的md5信息
	 * 
	 * @param file
	 * @return
	 */
	public static byte[] getFileMD5(final File file) {
		// Returns null for directories, missing paths and any read or digest error; otherwise
		// returns the 16-byte MD5 digest of the whole file, read in 1024-byte chunks.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			return digest.digest();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * 复制单个文件
	 * 
	 * @param sourcePath
	 *            String 源件文件路径 如：c:/fqf.txt
	 * @param destinationPath
	 *            String 复制後路径 如：f:/new/fqf.txt
	 * @return boolean
	 */
	public static boolean copyFile(String sourcePath, String destinationPath)  {
		// Becomes true only after every byte is written and flushed. A missing source leaves it
		// false, although missing destination parent folders may already have been created.
		boolean result = false;

		try {
			File destinationDir = new File(destinationPath);
			// A bare file name has no parent, so getParentFile returns null here; the resulting
			// exception is caught and the copy reports false.
			if (!destinationDir.getParentFile().exists()) {
				destinationDir.getParentFile().mkdirs();

				if (destinationDir.exists()) {
					// 如果目标文件已经存在，删除它。
					destinationDir.delete();
				}
			}
	
			File sourceFile = new File(sourcePath);
			if (sourceFile.exists()) {
				InputStream in = null;
				FileOutputStream fs = null;
				try {
					in = new FileInputStream(sourcePath);
					// FileOutputStream truncates an existing destination, so a copy over an
					// existing file replaces its content.
					fs = new FileOutputStream(destinationDir);
					byte[] buffer = new byte[1024];
					int byteread = 0; // 读取的字节数
					while ((byteread = in.read(buffer)) != -1) {
						fs.write(buffer, 0, byteread);
					}
					fs.flush();
					result = true;
				} finally {
					IOUtils.closeQuietly(fs);
					IOUtils.closeQuietly(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 复制整个文件夹内容 并保持原来的文件夹结构
	 * @param oldPath String 原文件路径 如：c:/fqf
	 * @param newPath String 复制後路径 如：f:/fqf/ff
	 * @return boolean
	 */
	public boolean copyFolder(String oldPath, String newPath) {
		// This is an instance method, unlike the other helpers. Any exception is swallowed and
		// yields false, including the null list that file.list returns when oldPath is not a
		// readable directory.
		boolean result = false;

		try {
			(new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			File file = new File(oldPath);
			String[] fileList = file.list();
			File temp = null;
			for (int i = 0; i < fileList.length; i++) {
				// Accepts oldPath with or without a trailing separator, so "a/" and "a" both give
				// "a/x" for an entry named x.
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + fileList[i]);
				} else {
					temp = new File(oldPath + File.separator + fileList[i]);
				}

				if (temp.isFile()) {
					FileInputStream input = null;
					FileOutputStream output = null;
					try {
						input = new FileInputStream(temp);
						output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
						byte[] b = new byte[1024 * 5];
						int len = 0;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
					} finally {
						IOUtils.closeQuietly(output);
						IOUtils.closeQuietly(input);
					}
				}
				// Subfolders recurse under the same rules. The first failing subfolder stops the
				// walk and returns false, leaving earlier copies in place.
				if (temp.isDirectory()) {
					// 如果是子文件夹 递归复制
					if (!copyFolder(oldPath + "/" + fileList[i], newPath + "/" + fileList[i])) {
						return false;
					}
				}
			}
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 读取离线包json
	 * @param file
	 * @param cb
	 */
	public static void readOfflineJson(final String file,final IJsonRead cb) {
        // Null arguments return silently, and no callback fires.
        if(file == null || cb == null){
            return;
        }
        final int bid_player = 3883;
		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI task because it may copy and unpack the bundled package before
				// reading the file.
				final Object obj = getJsonObject(bid_player + "", file);
				ThreadCenter.postDefaultUITask(new Runnable() {

					@Override
					public void run() {
					    // getJsonObject yields only a JSONObject, a JSONArray or null, so exactly
					    // one callback fires per call.
					    if(obj != null){
					        if(obj instanceof JSONObject){
                                cb.onSucceed((JSONObject)obj);
                            }else if(obj instanceof JSONArray){
                                cb.onSucceed((JSONArray) obj);
                            }
                        }else{
					        //TODO 解析失败 原因以后再加
                            cb.onFail("原因以后补上");
                        }
					}
				});
			}
		});
	}

	/**
	 * 读取离线包中的json
	 * @param bid 根据bid解压zip
	 */
	public static Object getJsonObject(final String bid,final String offlineFile) {
		//获取离线包zip文件
		unZipOffline(context, bid);
		//从离线包zip包中读json
		String json = getTextFileContent((HtmlOffline.getOfflineDir(bid) + bid + "/" + offlineFile)).trim();
		// Strips a leading character 65279 (U+FEFF, the byte order mark), which trim leaves in
		// place. A file saved with a BOM then still starts with { or [.
		if (json.length() > 0 && json.charAt(0) == 65279) {
            json = json.substring(1, json.length());
        }
        // Only text starting with { or [ is parsed. Anything else, including an empty or missing
        // file, and any parse error, returns null.
        if (json.startsWith("{")) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {

            }
        }else if(json.startsWith("[")){
            try {
                return new JSONArray(json);
            } catch (JSONException e) {

            }
        }
        return null;
	}

	/**
	 * The context parameter hides the static field; getJsonObject passes the field set by init.
	 */
	public static void unZipOffline(Context context, final String bid) {
		// Looks for the unpacked folder at the offline dir for bid plus bid. Only when it is
		// absent is bid.zip copied from assets into the zip dir and handed to
		// HtmlOffline.doUpdateZip.
		String filePath = (HtmlOffline.getOfflineDir(bid) + bid);
		boolean isExist = isFolderExists(filePath);

		if (!isExist) {
			LogUtil.v("unZipOffline", "path not found, copy assets file to offline " + bid);
			 String dstDir = HtmlOffline.getOfflineZipDir(bid);
			 HtmlOffline.copyAssetsFile(context, bid + ".zip", dstDir + bid + ".zip");
			 HtmlOffline.doUpdateZip(bid);
		}else{
			LogUtil.v("unZipOffline", "file exist bid " + bid);
		}
	}


	/**
	 * 得到app的一级目录名称
	 * 
	 * @return
	 */
	public static String getAppDirectoryName() {
		return "now";
	}
	/**
	 * 得到app的二级目录名称
	 * 
	 * @return
	 */
	public static String getAppUsersDirectoryName() {
		return "users";
	}

	/**
	 * 得到SDCARD根目录
	 * 
	 * @return
	 */
	public static String getSDCardRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * Picks the largest listed mount other than the primary external storage path. It is returned
	 * only when above 800 MiB (838,860,800 bytes). A null or empty list, or only smaller mounts,
	 * gives null.
	 */
	private static String getSecondSDCardRootPathInternel(List<String> mountPathList) {
		
		String sRet = "";
		String ePath = Environment.getExternalStorageDirectory().getPath();
		long mExTotalSize = 0;
		if (mountPathList != null && mountPathList.size() > 0) {
			for (String str : mountPathList) {
				if (!TextUtils.equals(str, ePath)) {
					long cSize = getDevTotalSize(str);
					if(cSize > mExTotalSize){
						sRet = str;
						mExTotalSize = cSize;
					}
				}
			}
		}

		if(mExTotalSize > 800 * 1024 * 1024)
			return sRet;
		else
			return null;
	}


	public static List<String> getAllExterSdcardRootPath() {
		List<String> list = new ArrayList<String>();
		try {
			Runtime runtime = Runtime.getRuntime();
			// Parses the output of the mount command; any failure returns the paths collected so
			// far.
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				// Each keyword test matches anywhere in the line, so a keyword in the device, type
				// or option fields drops the whole mount.
				if (line.contains("secure")) continue;
				if (line.contains("asec")) continue;
				if (line.contains("media")) continue;
				if (line.contains("system") || line.contains("cache")
						|| line.contains("sys") || line.contains("data")
						|| line.contains("tmpfs") || line.contains("shell")
						|| line.contains("root") || line.contains("acct")
						|| line.contains("proc") || line.contains("misc")
						|| line.contains("obb")) {
					continue;
				}


				// Keeps FAT, FUSE or NTFS mounts whose second space-separated column contains sd
				// in any case, once each. For example, "/dev/fuse /storage/sdcard1 fuse rw" adds
				// /storage/sdcard1.
				if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						String mountPath = columns[1];
						if (mountPath != null && !list.contains(mountPath) && mountPath.toLowerCase().contains("sd")) {
							LogUtil.i(TAG, "getAllExterSdcardRootPath " + columns[1]);
							list.add(columns[1]);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 得到设备的总空间的大小
	 * 
	 * @param path
	 * @return
	 */
	public static long getDevTotalSize(String path) {
		// Stays 0 when StatFs throws, for example on an invalid path.
		long size = 0;
		try {
			StatFs sf = new StatFs(path);
			// API 18 and later use the long getters. Older levels widen the int results to long
			// before multiplying, so 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000
			// without int overflow.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				size = sf.getBlockSizeLong() * sf.getBlockCountLong();
			} else {
			long blocsize = sf.getBlockSize();
			long totalBlocks = sf.getBlockCount();
				size = totalBlocks * blocsize;
			}
		} catch (Exception e) {
			LogUtil.i(TAG, "getDevTotalSize e path=" + path);
			e.printStackTrace();
		} 
		return size;

	}

	/**
	 * 获得设备的剩余空间大小
	 * 
	 * @return
	 */
	public static long getDevRemainingSize(String path) {
		long size = 0;
		try {
			StatFs sf = new StatFs(path);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// Counts only the blocks available to applications, not all free blocks; the
				// result is 0 on failure.
				size = sf.getBlockSizeLong() * sf.getAvailableBlocksLong();
			} else {
			long blocsize = sf.getBlockSize();
			long availaBlock = sf.getAvailableBlocks();
				size = availaBlock * blocsize;
			}
		} catch (Exception e) {
			LogUtil.i(TAG, "getDevRemainingSize e path=" + path);
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Recursive sum of file lengths. A missing path or an unlistable directory adds 0, and
	 * directories themselves add nothing beyond their contents.
	 */
	private static long getDirectorySizeInternal(File dir) {
		long dirSize = 0;
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					long tempSize = getDirectorySizeInternal(file);
					dirSize = dirSize + tempSize;
				}
			}
		} else {
			dirSize = dirSize + dir.length();
		}
		return dirSize;
	}

	/**
	 * 获取一个文件夹的大小
	 * @param path
	 * @return
	 */
	public static long getDirectorySize(final String path) {
		final File dir = new File(path);
		return getDirectorySizeInternal(dir);
	}

	/**
	 * 释放指定的文件夹内容，保留文件夹信息
	 * 
	 * @param dir
	 */
	private static void cleanDirectoryInternal(File dir) {
		// Deletes files only and recurses into every subfolder, so the full folder tree remains;
		// delete results are ignored.
		if (!dir.exists()) {
			return;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					cleanDirectoryInternal(file);
				}
			}
		} else {
			dir.delete();
		}
	}

	/**
	 * 释放指定的文件夹内容，保留文件夹信息
	 * 
	 * @param path
	 */
	public static void cleanDirectory(final String path) {
		final File dir = new File(path);
		cleanDirectoryInternal(dir);
	}

	/**
	 * 在文件夹中，找到最早被修改的文件
	 * 
	 * @param dir
	 * @return
	 */
	public static File getEarliestFile(File dir) {
		File file = null;
		// Starting at Long.MAX_VALUE lets the first existing entry win. The strict less-than keeps
		// the earlier listed entry on ties. Only direct children are checked, folders included.
		long dateTakenInMillis = Long.MAX_VALUE;
		if (dir == null) {
			return file;
		}
		if (!dir.exists()) {
			return file;
		}
		if (!dir.isDirectory()) {
			return file;
		}
		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			for (File vFile : files) {
				if (vFile != null && vFile.exists()) {
					long lastModified = vFile.lastModified();
					if (lastModified < dateTakenInMillis) {
						file = vFile;
						dateTakenInMillis = lastModified;
					}
				}
			}
		}
		return file;
	}

	/**
	 * 返回该Path下全部文件的大小
	 * 
	 * @param path
	 * @return
	 */
	public static long getFileSize(File path) {
		// Gives the same total as getDirectorySize, but a null argument returns 0.
		long sum = 0;
		if (path != null && path.exists()) {
			if (!path.isDirectory()) {
				sum = path.length();
			} else {
				File[] files = path.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						sum += getFileSize(file);
					}
				}
			}
		}
		return sum;
	}

	/**
	 * 得到文件夹中文件的个数
	 * 
	 * @param dir
	 * @return
	 */
	public static int getFileCount(File dir) {
		int count = 0;
		if (dir == null) {
			return count;
		}
		if (!dir.exists()) {
			return count;
		}
		if (!dir.isDirectory()) {
			return 0;
		}
		// Counts direct children only, folders included, not files nested deeper.
		File[] files = dir.listFiles();
		if (files != null) {
			count = files.length;
		}
		return count;
	}

	/**
	 * 返回assets文件路径
	 * 
	 * @param name
	 * @return
	 */
	public static String getAssetFile(String name) {
		if (name == null) {
			return null;
		}
		return "file:///android_asset/" + name;
	}

	/**
	 * 得到离线包文件的路径
	 * 
	 * @param bid
	 * @return
	 */
	public static String getOfflineFilePath(final String bid,final String filePath) {
		// Uses the same layout getJsonObject reads from: the offline dir for bid, then bid, then
		// the relative path.
		return HtmlOffline.getOfflineDir(bid) + bid +"/"+filePath;
	}

}
