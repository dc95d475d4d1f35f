/*
 * Contract for app file operations: creating, copying, moving, compressing and deleting files or
 * directories, locating app data and SD card paths, and a file-to-SHA1 method.
 */
package com.tencent.component.appx.utils.inter;

public interface IAppFileSystem
{
	boolean createDir(String dirName);

	String getAppDataPath();

	String getAppSDCardPath();

	String getSDCardRootPath();

	boolean copyFile(String srcFilePath, String dstFilePath);

	boolean copyDir(String srcDirPath, String dstDirPath);

	boolean moveFile(String srcFilePath, String dstDirPath);

	boolean compress(String srcDirPath, String srcFileName);

	boolean deleteFile(String filePath);

	boolean deleteDirectory(String dirPath);

	String fileToSHA1(String filePath);

	String convertHashToString(byte[] hash);
}
