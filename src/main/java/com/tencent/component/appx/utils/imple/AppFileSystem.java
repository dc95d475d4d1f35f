/*
 * File helpers built on java.io: paths for external storage and the app's private data root,
 * copying, moving and deleting files and directory trees, SHA-1 of a file, and zipping a file or
 * directory. Most operations report failure by returning false or null instead of throwing.
 * Zipping recurses through compress, compressDirectory and compressFile, writing one entry per
 * regular file named by its path relative to the input's parent.
 */
package com.tencent.component.appx.utils.imple;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.component.appx.utils.inter.IAppFileSystem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppFileSystem implements IAppFileSystem{
	Context context;
	
	public AppFileSystem(Context ctx){
		context = ctx;
	}
	
	@Override
	public String getSDCardRootPath() {
		// The result ends with a separator, so callers can append names directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	@Override
	public String getAppDataPath() {
		// getDir returns a directory inside the app's private data directory, so its parent is
		// that data directory.
		return context.getDir(null, Context.MODE_PRIVATE).getParentFile().getAbsolutePath() + File.separator;
	}

	@Override
	public String getAppSDCardPath() {
		// Builds the fixed tencent/now folder path under the external storage root; the folder is
		// not created here.
		return getSDCardRootPath() + "tencent" + File.separator + "now" + File.separator;
	}
	
	@Override
	public boolean copyFile(String oldPath, String newPath) {
		boolean result = false;
		
		try { 
			File speNew = new File(newPath);
			// When the parent already exists, any existing target is overwritten because
			// FileOutputStream truncates it on open.
			if (!speNew.getParentFile().exists()) { //如果文件夹不存在
				speNew.getParentFile().mkdirs(); //创建目录
				if(speNew.exists()){ //删除已有文件
					speNew.delete();
				}
			}
			
			File speOld = new File(oldPath);
			// A missing source returns false before any stream is opened, though the target's
			// parent directories may already have been made.
			if(!speOld.exists()){
				return false;
			}
			
			InputStream inStream = new FileInputStream(oldPath); // 读入原文件
			FileOutputStream fs = new FileOutputStream(speNew);
			// Copies in 1024-byte chunks until read returns -1.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, length);
			}
			
			fs.flush();
			inStream.close();
			fs.close();
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public boolean deleteFile(String file) {
		File f = new File(file);
		// Returns true once delete has been called, without checking delete's own result;
		// directories and missing paths return false.
		if(f.isFile() && f.exists()){
			try {
				f.delete();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return false;
	}

	@Override
	public boolean createDir(String path) {
		File newPath = new File(path);
		// mkdirs also returns false when the directory already exists, so false does not always
		// mean failure.
		return newPath.mkdirs();
	}

	@Override
	public boolean deleteDirectory(String filePath) {
		if(TextUtils.isEmpty(filePath)) return false;
		if (!filePath.endsWith(File.separator)) {
			filePath += File.separator;
		}
		File dirFile = new File(filePath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Children go first, recursing into subdirectories, because delete fails on a non-empty
		// directory; the method still returns true when some deletes fail.
		File[] files = dirFile.listFiles();
		if(files ==null) return false;
		for (int i = 0; i < files.length; i++) {
			if(files[i]==null) continue;
			if (files[i].isFile()) {
				deleteFile(files[i].getAbsolutePath());
				System.out.println(files[i].getAbsolutePath() + " delete suc");
				continue;
			} else {
				deleteDirectory(files[i].getAbsolutePath());
			}
		}
		
		dirFile.delete();

		return true;
	}

	@Override
	public boolean moveFile(String file, String dir) {
		boolean result = false;
		File f =  new File(file);
		if(f.exists() && f.isFile()){
			File target = new File(dir);
			
			// dir is used as the complete destination path: moving /a/b.txt with dir /x/y produces
			// the file /x/y, not /x/y/b.txt.
			result = f.renameTo(target);
		}
		
		return result;
	}

	@Override
	public boolean copyDir(String oldPath, String newPath) {
		boolean result = false;
		
		try {
			(new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
			File a = new File(oldPath);
			// list returns null when oldPath is not a readable directory; the NullPointerException
			// in the loop is caught and the method returns false.
			String[] dirs = a.list();
			File temp = null;
			for (int i = 0; i < dirs.length; i++) {
				// Handles oldPath with or without a trailing separator when building child paths.
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + dirs[i]);
				} else {
					temp = new File(oldPath + File.separator + dirs[i]);
				}
				
				if (temp.isFile()) {
					FileInputStream input = new FileInputStream(temp);
					FileOutputStream output = new FileOutputStream(newPath + "/"
							+ (temp.getName()).toString());
					byte[] b = new byte[1024 * 5];
					int len;
					while ((len = input.read(b)) != -1) {
						output.write(b, 0, len);
					}
					output.flush();
					input.close();
					output.close();
				}
				
				if (temp.isDirectory()) {
					// The recursive call's result is ignored, so a failed subdirectory copy still
					// leaves this call returning true.
					copyDir(oldPath + "/" + dirs[i], newPath + "/" + dirs[i]);
				}
			}
			
			result = true;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	@Override
	public String fileToSHA1(String filePath) {
		// null is returned for any failure, such as a missing or unreadable file.
		String result = null;
		InputStream is = null;
		try {
			is = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			int numRead = 0;
			// The loop ends when read returns -1; reads that return zero bytes add nothing to the
			// digest.
			while (numRead != -1) {
				numRead = is.read(buffer);
				if (numRead > 0)
					digest.update(buffer, 0, numRead);
			}
			result = convertHashToString(digest.digest());
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ee) {
				}
			}
		}
		
		return result;
	}
	
	@Override
	public String convertHashToString(byte[] byteStream) {
		String hashString = "";
		for (int i = 0; i < byteStream.length; i++) {
			// Adding 0x100 forces three hex digits, and dropping the first keeps a zero-padded
			// pair: byte 0x0a gives 0x10a, then "10a", then "0a".
			hashString += Integer
					.toString((byteStream[i] & 0xff) + 0x100, 16)
					.substring(1);
		}
		
		return hashString.toLowerCase();
	}
	
	/**
	 * Read chunk size for zip entries.
	 */
	private static final int BUFFER = 8192;
	
	@Override
	public boolean compress(String inputFile, String outputFile) {
		try{
			File in = new File(inputFile);
			File out = new File(outputFile);
			
			FileOutputStream fos = null;
			CheckedOutputStream checkedOutputStream = null;
			ZipOutputStream zos = null;
			
			if(!in.exists()){
				// A missing input is thrown as FileNotFoundException and caught below, which turns
				// it into false.
				throw new FileNotFoundException(inputFile+ "不存在！");
			}
			
			fos = new FileOutputStream(out);
			
			checkedOutputStream = new CheckedOutputStream(fos, new CRC32());
			zos = new ZipOutputStream(checkedOutputStream);
			
			// The empty prefix puts a single file at the zip root; a directory such as /a/logs
			// gives entries like logs/x.txt.
			compress(in, zos, "");
			// Closing zos writes the zip's central directory and closes the streams it wraps,
			// including fos.
			zos.close();
			
			if(fos !=null){
				fos.close();
			}
			
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	void compress(File sourceFile, ZipOutputStream zos, String prefix) throws IOException {
		if (sourceFile.isDirectory()) {
			compressDirectory(sourceFile, zos, prefix);
		}else {
			compressFile(sourceFile, zos, prefix);
		}
	}
	
	/**
	 * Each child gets the prefix plus this directory's name and a slash, so zipping d holding
	 * e/f.txt yields d/e/f.txt. Empty directories produce no entry, and a null listFiles result
	 * throws a NullPointerException that compress(String, String) turns into false.
	 */
	void compressDirectory(File dir, ZipOutputStream zos, String prefix) throws IOException {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			compress(files[i], zos, prefix + dir.getName() + "/");
		}
	}

	void compressFile(File file, ZipOutputStream zos, String dir) throws IOException {
		if (!file.exists()) {
			return;
		}
		
		BufferedInputStream bis = null;
		
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			
			// The entry name is the accumulated directory prefix plus the file name; the entry is
			// closed by the next putNextEntry or by close.
			ZipEntry entry = new ZipEntry(dir + file.getName());
			zos.putNextEntry(entry);
			
			int count;
			byte data[] = new byte[BUFFER];

			while ((count = bis.read(data, 0, BUFFER)) != -1) {
				zos.write(data, 0, count);
			}
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
	}
}
