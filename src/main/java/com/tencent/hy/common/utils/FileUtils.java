/*
 * Static helpers for storage paths, disk space, recursive size and cleanup of directory trees,
 * file copying and hashing, and loading JSON from offline packages. The JSON path runs
 * readOfflineJson on a logic thread and calls getJsonObject. getJsonObject first calls
 * unZipOffline, which unpacks the zip bundled in assets when the package folder is missing. It
 * then reads the text with getTextFileContent and parses it, and the result is handed back on the
 * UI thread. getJsonObject uses the static context, so init must run before any JSON read.
 */
package com.tencent.hy.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.offline.utils.OfflineUtils;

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

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含一些文件操作
 */
public final class FileUtils {

	private static final String TAG = "Utils";
	/**
	 * Shared context set by init and passed to unZipOffline from getJsonObject; it stays null
	 * until init is called.
	 */
	static Context context;
	
	public static void init(Context context)
	{
		FileUtils.context = context;
	}


	/**
	 * 获取SDCard根目录路径
	 * 
	 * @return SDCard根目录路径
	 */
	public static String getSDCardRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 获取第二张SDCard根目录路径（容量最大且超过上限的非主SDCard）
	 * 
	 * @return SDCard根目录路径
	 */
	private static String getSecondSDCardRootPathInternel(List<String> sdcards) {
		String secondPath = null;
		long secondSDSize = 0;
		// Entries equal to the primary external storage path are skipped, so only other mount
		// points compete.
		String primaryPath=Environment.getExternalStorageDirectory().getPath();
		if(sdcards!=null && sdcards.size()>0){
			 for (String s:sdcards) {
				 if(!TextUtils.equals(s, primaryPath)){
				// getDevTotalSize returns 0 for a path StatFs cannot read, so such entries never
				// beat the starting size of 0.
				long size=getDevTotalSize(s);
				if(size>secondSDSize){
					secondSDSize=size;
					secondPath=s;
				}
			  }
			}
		}
		 
		// The largest card is returned only when its total exceeds MAX_CACHE_SIZE (800 MB); a 512
		// MB card gives null even if it is the only candidate.
		if(secondSDSize>MAX_CACHE_SIZE){
			return secondPath;
		}else{
			return null;
		}	
	}

	/**
	 * 通过mount命令获取所有外置SDCard根目录路径
	 */
	public static List<String> getAllExterSdcardRootPath() {
		List<String> list=new ArrayList<String>() ;
		try {
			// Runs the mount command and reads its output one mount entry per line; on any
			// exception the entries collected so far are returned.
			Process pq = Runtime.getRuntime().exec("mount");
			InputStream  is_mount = pq.getInputStream();
			InputStreamReader sr_mount = new InputStreamReader(is_mount);
			BufferedReader mount_br = new BufferedReader(sr_mount);
			String mount_line = null;
			while ((mount_line = mount_br.readLine()) != null) {
				// Each test is a plain substring match on the whole line, so the word may sit in
				// the device, the mount point or the options.
				if (mount_line.contains("secure")) continue;
				if (mount_line.contains("asec")) continue;
				if (mount_line.contains("media")) continue;
				if (mount_line.contains("system")) continue;
				if (mount_line.contains("cache")) continue;
				if (mount_line.contains("sys")) continue;
				if (mount_line.contains("data")) continue;
				if (mount_line.contains("tmpfs")) continue;
				if (mount_line.contains("shell")) continue;
				if (mount_line.contains("root")) continue;
				if (mount_line.contains("acct")) continue;
				if (mount_line.contains("proc")) continue;
				if (mount_line.contains("misc")) continue;
				if (mount_line.contains("obb")) continue;
				// Only lines naming fat, fuse or ntfs filesystems remain candidates.
				if (mount_line.contains("fat") || mount_line.contains("fuse") || mount_line.contains("ntfs")) {
					String tmps[] = mount_line.split(" ");
					if (tmps != null) {
						if (tmps.length > 1) {
							// Field 1 of the space-split line is taken as the mount point; a line
							// "dev /storage/sdcard1 vfat rw" yields "/storage/sdcard1".
							String s = tmps[1];
							if (s != null) {
								// Each mount point is kept once, and only when it contains "sd" in
								// any letter case.
								if (!list.contains(s) && s.toLowerCase().contains("sd")) {
									LogUtil.i(TAG, "getAllExterSdcardRootPath "+tmps[1]);
									list.add(tmps[1]);
								}
							}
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
	 * 获取App数据存储路径
	 * 
	 * @return App数据存储路径
	 */
	public static String getAppDataPath() {
		// getDir creates the directory if it is missing; MODE_PRIVATE keeps it private to the app.
		return ProtocolContext.getInstance().getApplicationContext()
				.getDir(getAppDirectoryName(), Context.MODE_PRIVATE).getPath();
	}

	/**
	 * 获取App用户存储路径(包括USER数据存储路径和LOG存放路径)
	 * 
	 * @return App用户存储路径
	 */
	public static String getAppUsersPath() {
		// The result is the private app directory plus "/users"; unlike getAppTempPath, this
		// folder is not created here.
		return getAppDataPath() + "/" + getAppUsersDirectoryName();
	}

	/**
	 * 获取App临时存储路径
	 * 
	 * @return App临时存储路径
	 */
	public static String getAppTempPath() {
		String dir = getAppDataPath() + "/temp";
		File file = new File(dir);

		// Creates the temp folder on demand, so callers can write into the returned path directly.
		if (!file.exists()) {
			file.mkdirs();
		}

		return dir;
	}

	/**
	 * 获取文件目录总空间大小 相应的path应为“/mnt/sdcard”的格式
	 * 
	 * @param path
	 * @return 空间大小
	 */
	public static long getDevTotalSize(String path) {
		long size = 0;
		try {
			StatFs fs = new StatFs(path);
			// API 18 added the long getters; older devices cast to long before multiplying so the
			// product does not overflow int, e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				size = fs.getBlockCountLong() * fs.getBlockSizeLong();
			} else {
				size = (long) fs.getBlockCount() * fs.getBlockSize();
			}
		} catch (Exception e) {
			LogUtil.i(TAG, "getDevTotalSize e path=" + path);
			e.printStackTrace();
		}
		return size;

	}

	/**
	 * 获取文件目录剩余空间大小 相应的path应为“/mnt/sdcard”的格式
	 * 
	 * @param path
	 * @return 空间大小
	 */
	public static long getDevRemainingSize(String path) {
		long size = 0;
		try {
			StatFs fs = new StatFs(path);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// Counts only blocks available to the app, with the same API split as
				// getDevTotalSize.
				size = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
			} else {
				size = (long) fs.getAvailableBlocks() * fs.getBlockSize();
			}
		} catch (Exception e) {
			LogUtil.i(TAG, "getDevRemainingSize e path=" + path);
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 获取文件或目录的大小（实现）
	 * 
	 * @param file
	 *            文件或目录
	 * @return 文件或目录的大小
	 */
	private static long getDirectorySizeInternal(File file) {
		long size = 0;
		// Recurses into directories and sums file lengths; a directory whose listing is null or
		// empty contributes 0.
		if (file.isDirectory()) {
			File[] files = file.listFiles();

			if (files != null && files.length > 0) {
				for (File f : files) {
					size += getDirectorySizeInternal(f);
				}
			}
		} else {
			size += file.length();
		}
		return size;
	}

	/**
	 * A missing path yields 0, because it is not a directory and File.length returns 0 for it.
	 */
	public static long getDirectorySize(String path) {
		return getDirectorySizeInternal(new File(path));
	}

	/**
	 * 删除文件或目录下的所有文件（实现），目录本身保留
	 * 
	 * @param file
	 *            文件或目录
	 */
	private static void cleanDirectoryInternal(File file) {

		// Only regular files are deleted; every subdirectory, like the root itself, is left in
		// place but emptied.
		if (!file.exists()) {
			return;
		}

		if (file.isDirectory()) {
			File[] files = file.listFiles();

			if (files != null && files.length > 0) {
				for (File f : files) {
					cleanDirectoryInternal(f);
				}
			}
		} else {
			file.delete();
		}
	}

	public static void cleanDirectory(String path) {

		cleanDirectoryInternal(new File(path));
	}


	/**
	 * 获取最早修改的文件或目录
	 * 
	 * @param dir
	 *            目录
	 * @return 最早修改的文件或目录
	 */
	public static File getEarliestFile(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File earliestFile = null;

			// Starting at Long.MAX_VALUE lets the first existing entry win; on equal times the
			// entry listed first is kept, and listFiles order is not defined.
			long earliestTime = Long.MAX_VALUE;

			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file != null && file.exists()) {
						long modifiedTime = file.lastModified();

						if (modifiedTime < earliestTime) {
							earliestTime = modifiedTime;

							earliestFile = file;
						}
					}
				}
			}

			// Null comes back for an empty directory as well as for a null, missing or
			// non-directory argument.
			return earliestFile;
		}

		return null;
	}

	/**
	 * 获取文件（包括目录的大小）
	 * 
	 * @param file
	 *            文件
	 * @return 文件的大小
	 */
	public static long getFileSize(File file) {
		long size = 0;

		// Same sum as getDirectorySize, but a null or missing file gives 0 directly.
		if (file != null && file.exists()) {
			if (!file.isDirectory()) {
				size = file.length();
			} else {
				File[] files = file.listFiles();

				if (files != null && files.length > 0) {
					for (File f : files) {
						size += getFileSize(f);
					}
				}
			}
		}
		return size;
	}

	/**
	 * 获取目录中文件的个数
	 * 
	 * @param dir
	 *            目录
	 * @return 文件的个数
	 */
	public static int getFileCount(File dir) {
		int count = 0;

		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();

			// Counts direct entries, files and subdirectories alike, without recursing.
			if (files != null) {
				count = files.length;
			}
		}

		return count;
	}

	private static final String FILE_ANDROID_ASSET = "file:///android_asset/";

	/**
	 * 获取assets中文件的url
	 */
	public static String getAssetFile(String src) {
		if (src == null) {
			return null;
		}
		return FILE_ANDROID_ASSET + src;
	}
	
	
	public static void unZipFromAssets(Context context, String bid) {
		// The package counts as present when a folder named after the bid exists under the
		// OfflineUtils html dir.
		String offlineFile = OfflineUtils.getHtmlDir(bid) + bid;

		// When absent, bid + ".zip" is copied from assets into the temp dir and unpacked; an
		// existing folder is left untouched, so a newer asset zip is not applied.
		if (!isFolderExists(offlineFile)) {
			LogUtil.v("unZipOffline", "path not found, copy assets file to offline " + bid);
			// 拷贝assets文件包到临时目录
			String temDir = OfflineUtils.getTempDir(bid);
			OfflineUtils.copyAssetsFile(context, bid + ".zip", temDir + bid + ".zip");
			// 解压
			OfflineUtils.unZip(bid);
		} else {
			LogUtil.v("unZipOffline", "file exist bid " + bid);
		}
	}

	/**
	 * 解压本地zip文件
	 * 
	 * @param bid
	 */
	public static void unZipOffline(Context context, String bid) {

		// Same flow as unZipFromAssets but through the HtmlOffline directories; getJsonObject
		// calls this one before each read.
		String offlineFile = HtmlOffline.getOfflineDir(bid) + bid;

		if (!isFolderExists(offlineFile)) {
			LogUtil.v("unZipOffline", "path not found, copy assets file to offline " + bid);
			// 拷贝assets文件包到临时目录
			String temDir = HtmlOffline.getOfflineZipDir(bid);
			// The copy comes first so the zip is in the offline zip dir before doUpdateZip runs
			// for the bid.
			HtmlOffline.copyAssetsFile(context, bid + ".zip", temDir + bid + ".zip");
			// 解压
			HtmlOffline.doUpdateZip(bid);
		} else {
			LogUtil.v("unZipOffline", "file exist bid " + bid);
		}

	}

	/**
	 * 获取离线包中文件的路径
	 * 
	 * @param bid
	 * @param fileName
	 */
	public static String getOfflineFilePath(String bid, String fileName) {

		// Builds the same path that getJsonObject reads: offline dir, then bid, "/", fileName.
		return HtmlOffline.getOfflineDir(bid) + bid + "/" + fileName;
	}

	/**
	 * 获取文件的内容
	 * 
	 * @param path
	 *            文件的完整路径
	 * @return 文件内容
	 */
	public static String getTextFileContent(String path) {
		FileInputStream is = null;
		StringBuilder builder = new StringBuilder();

		// A missing file is logged and yields an empty string, never null.
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			LogUtil.i("getTextFileContent", "FileNotFoundException happen!");
			e.printStackTrace();
		}

		if (is == null) {
			return builder.toString();
		}

		String line = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			// readLine strips line breaks and they are not added back, so "{\n\"a\":1\n}" comes
			// back as "{\"a\":1}"; bytes are decoded with the platform default charset.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			is.close();
		} catch (IOException e) {
			LogUtil.i("getTextFileContent", "IOException happen! e = " + e.getMessage());
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * 判断某个路径是否存在
	 * 
	 * @param path
	 */
	public static boolean isFolderExists(String path) {
		// Despite the name, returns true for any existing path, file or directory.
		File file = new File(path);

		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * 计算文件的md5
	 * 
	 * @param file
	 * @return md5
	 */
	public static byte[] getFileMD5(File file) {
		// Directories and missing paths give null.
		if (!file.isFile()) {
			return null;
		}
		byte buffer[] = new byte[1024];
		MessageDigest digest = null;
		int len;
		FileInputStream in = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Streams the file through the digest in 1 KB chunks, so large files are not held in
			// memory; the result is the raw 16-byte MD5, not hex text.
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				digest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or digest error returns null; the stream is closed in finally either way.
			return null;
		} finally {
			IOUtils.closeQuietly(in);
		}
		return digest.digest();
	}

	/**
	 * 复制文件到指定目录
	 * 
	 * @param originFilePath
	 * @param newFilePath
	 */
	public static boolean copyFile(String originFilePath, String newFilePath) {
		FileInputStream input = null;
		FileOutputStream output = null;
		boolean ret = false;

		try {
			// 目标目录不存在时先创建目录

			File newFile = new File(newFilePath);
			// Creates the destination's parent folders when absent; an existing destination file
			// is overwritten by FileOutputStream.
			if (!newFile.getParentFile().exists()) {
				newFile.getParentFile().mkdirs();
				if (newFile.exists()) {
					newFile.delete();
				}
			}

			// 如果源文件存在，将源文件写入新的文件路径中
			if (new File(originFilePath).exists()) {
				// A missing source returns false after at most creating the parent folders.
				input = new FileInputStream(originFilePath);
				output = new FileOutputStream(newFile);
				byte[] b = new byte[1024];
				int len = 0;
				while ((len = input.read(b)) != -1) {
					output.write(b, 0, len);
				}
				output.flush();

				// True only after all bytes are written and flushed; any exception sets it back to
				// false, and both streams are closed in finally.
				ret = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			ret = false;
		} finally {
			IOUtils.closeQuietly(input);
			IOUtils.closeQuietly(output);
		}
		return ret;
	}

	/**
	 * 复制文件夹
	 * 
	 * @param sourcePath
	 * @param newPath
	 */
	public boolean copyFolder(String sourcePath, String newPath) {
		FileInputStream input = null;
		FileOutputStream output = null;

		try {
			(new File(newPath)).mkdirs();
			File fromDir = new File(sourcePath);
			// list returns null for a missing or unreadable source; the loop then throws and the
			// method returns false.
			String[] file = fromDir.list();
			File temp = null;

			for (int i = 0; i < file.length; i++) {
				// A separator is added only when sourcePath lacks one, so "/a/" and "/a" with
				// entry "b" both give "/a/b".
				if (sourcePath.endsWith(File.separator)) {
					temp = new File(sourcePath + file[i]);
				} else {
					temp = new File(sourcePath + File.separator + file[i]);
				}

				if (temp.isFile()) {
					input = new FileInputStream(temp);
					// Files keep their names in the target folder, overwriting any file already
					// there.
					output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
					byte[] b = new byte[1024 * 5];
					int len = 0;
					while ((len = input.read(b)) != -1) {
						output.write(b, 0, len);
					}
					output.flush();
					// Each pair of streams is closed right after its copy so handles do not pile
					// up over the loop; finally only covers the pair open when an exception hits.
					IOUtils.closeQuietly(input);
					IOUtils.closeQuietly(output);
				}
				if (temp.isDirectory()) {
					// Subfolders recurse with a "/" join; the first failing subfolder returns
					// false, and files already copied stay in place.
					if (!copyFolder(sourcePath + "/" + file[i], newPath + "/" + file[i])) {
						return false;
					}
				}
			}
		} catch (Exception ex) {
			return false;
		} finally {
			IOUtils.closeQuietly(input);
			IOUtils.closeQuietly(output);
		}
		return true;
	}

	/**
	 * 异步解析json文件
	 * 
	 * @param bid
	 *            离线包id
	 * @param file
	 *            json文件名
	 * @param cb
	 *            回调接口
	 */
	public static void readOfflineJson(final String bid, final String file, final IJsonRead cb) {

		// Bad arguments return silently, so the callback is never invoked for them.
		if (TextUtils.isEmpty(bid) || file == null || cb == null) {
			return;
		}

		// Parsing, including a possible unzip, runs on the logic thread; the result is delivered
		// on the UI thread so callbacks can touch views.
		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				final Object obj = getJsonObject(bid, file);

				ThreadCenter.postDefaultUITask(new Runnable() {
					@Override
					public void run() {
						// getJsonObject returns only a JSONObject, a JSONArray or null, so exactly
						// one callback method runs per call.
						if (obj != null) {
							if (obj instanceof JSONObject) {
								cb.onSucceed((JSONObject) obj);
							} else if (obj instanceof JSONArray) {
								cb.onSucceed((JSONArray) obj);
							}
						} else {
							// Null stands for a missing file, unrecognised text or a parse error
							// alike, so onFail always gets the same fixed message.
							cb.onFail("\u539f\u56e0\u4ee5\u540e\u8865\u4e0a");
						}
					}
				});

			}
		});

	}
	
	
	public static void readOfflineJson(final String file, final IJsonRead cb) {

		if (file == null || cb == null) {
			return;
		}

		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				// The bid is picked by AppConfig.isPluginMode(); the rest matches the
				// three-argument overload.
				final Object obj = getJsonObject(AppConfig.isPluginMode() ? "2894" : "3883", file);

				ThreadCenter.postDefaultUITask(new Runnable() {
					@Override
					public void run() {
						if (obj != null) {
							if (obj instanceof JSONObject) {
								cb.onSucceed((JSONObject) obj);
							} else if (obj instanceof JSONArray) {
								cb.onSucceed((JSONArray) obj);
							}
						} else {
							cb.onFail("\u539f\u56e0\u4ee5\u540e\u8865\u4e0a");
						}
					}
				});

			}
		});

	}
	
	public static void readOfflineJsonForPlugin(final String file, final IJsonRead cb) {

		if (file == null || cb == null) {
			return;
		}

		ThreadCenter.postLogicTask(new Runnable() {
			@Override
			public void run() {
				// Always reads from bid "3883", the bid readOfflineJson uses when not in plugin
				// mode.
				final Object obj = getJsonObject("3883", file);

				ThreadCenter.postDefaultUITask(new Runnable() {
					@Override
					public void run() {
						if (obj != null) {
							if (obj instanceof JSONObject) {
								cb.onSucceed((JSONObject) obj);
							} else if (obj instanceof JSONArray) {
								cb.onSucceed((JSONArray) obj);
							}
						} else {
							cb.onFail("\u539f\u56e0\u4ee5\u540e\u8865\u4e0a");
						}
					}
				});

			}
		});

	}

	public static Object getJsonObject(String bid, String file) {
		// Unpacks the package first if its folder is missing, so the file path below can be read
		// right away.
		unZipOffline(context, bid);
		
		String filePath = HtmlOffline.getOfflineDir(bid) + bid + "/" + file;
		LogUtil.i("getJsonObject", "localFilePath =  " + filePath);
		// A missing file arrives as an empty string, which matches neither branch below and ends
		// in null.
		String content = getTextFileContent(filePath);
		LogUtil.i("getJsonObject", "content =  " + content);
		
		if (content != null) {
			content = content.trim();
			int len = content.length();
			
			// 去掉UTF-8 BOM
			if (len > 0 && content.charAt(0) == '\uFEFF') {
				// Drops a leading byte order mark so the brace test below sees the first real
				// character.
				content = content.substring(1);
			}
			// The first character picks the parser, "{" for an object and "[" for an array; any
			// other start or malformed JSON returns null.
			if (content.startsWith("{")) {
				try {
					return new JSONObject(content);
				} catch (JSONException e) {
					return null;
				}
			} else if (content.startsWith("[")) {
				try {
					return new JSONArray(content);
				} catch (JSONException e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * 获取App相应的文件目录名称
	 * 
	 * @return 相应的文件目录名称
	 */
	public static String getAppDirectoryName() {
		// getDir is called with this name, so getAppDataPath and every path built on it live in
		// this folder.
		return "now";
	}

	/**
	 * 获取App用户相应的文件目录名称
	 * 
	 * @return 用户相应的文件目录名称
	 */
	public static String getAppUsersDirectoryName() {
		return "users";
	}

	/** 第二张SDCard的最小容量（800MB） */
	private static final int MAX_CACHE_SIZE = 800 * 1024 * 1024;

	/**
	 * 获取目录大小的回调接口
	 */
	public interface OnGetDirectorySizeCallback {
		// 获取目录大小完成
		public void onGetDirectorySize(long dirSize);
	}

	/**
	 * 目录清理的回调
	 */
	public interface OnCleanDirectoryAsyncCallback {
		// 目录清理完成
		public void onDirectoryCleaned();
	}
}
