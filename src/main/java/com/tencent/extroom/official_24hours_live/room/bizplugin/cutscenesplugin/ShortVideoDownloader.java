/*
 * Caches videos into a fixed directory under external storage and tracks each URL's status in a
 * map. download() records a task keyed by URL and saves the file under the last segment of the
 * URL. If that file already exists it is marked successful at once; otherwise the download is
 * posted to the logic thread, and its completion callback sets success when the result is 0 and
 * failure for anything else. getStatus and getFilePath read the map, returning STATUS_FAIL and an
 * empty path for URLs never requested. stop() pauses every tracked URL on the logic thread.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.cutscenesplugin;

import android.content.Context;
import android.os.Environment;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.webview.offline.download.IDownLoadListener;
import com.tencent.falco.webview.offline.download.IOfflineDownLoader;
import com.tencent.falco.webview.offline.download.OfflineDownLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频下载器
 *
 */
public class ShortVideoDownloader {
	private static final String TAG = "ShortVideoDownloader";
	public static final int STATUS_DOWNLOADING = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAIL = 2;

	private IOfflineDownLoader mOfflineDownLoader;

	private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/now/";
	
	private Context mContext;
	// 下载队列
	private HashMap<String, Task> mTaskList;

	/**
	 * Creates the cache directory on construction if it does not exist.
	 */
	public ShortVideoDownloader(Context context) {
		mTaskList = new HashMap<String, ShortVideoDownloader.Task>();
		mOfflineDownLoader = new OfflineDownLoader();
		mContext = context;
		File file = new File(DOWNLOAD_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Holds one URL's status and target file. The map keys each task by its URL.
	 */
	class Task {
		// 下载状态
		int mStatus;
		// 视频下地址
		String mUrl = "";
		String mFilePath = "";
	}

	public void download(String url) {
		LogUtil.e(TAG, "ShortVideoDownloader-----download, url = " + url);
		// Each call creates a new Task and replaces any earlier entry for the same URL.
		Task task = new Task();
		task.mUrl = url;

		// Takes the text after the last slash, so "a/b/clip.mp4" becomes "clip.mp4". A URL with no
		// slash gives -1 + 1 = 0 and keeps the whole string.
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		
		task.mFilePath = DOWNLOAD_PATH+ fileName;

		// 先加入下载队列
		mTaskList.put(task.mUrl, task);

		// 如果参数文件已经存在，直接认为下载完成
		if (new File(task.mFilePath).exists()) {
			// Any file already at the path counts as downloaded, and no download task is posted.
			task.mStatus = STATUS_SUCCESS;
		} else {
			task.mStatus = STATUS_DOWNLOADING;
			// 如果targetPath文件不存在，才去做下载任务
			ThreadCenter.postLogicTask(new DownloadRunnable(task));
		}
	}

	class DownloadRunnable implements Runnable {
		Task task;

		DownloadRunnable(Task t) {
			task = t;
		}

		@Override
		public void run() {
			mOfflineDownLoader.startDownload(mContext, task.mUrl, task.mFilePath, new IDownLoadListener() {
				@Override
				public void onProgress(int progress) {
					LogUtil.e(TAG, "ShortVideoDownloader-----onProgress, progress = " + progress);
				}

				@Override
				public void onCompleted(String cllResult, int result) {
					LogUtil.e(TAG, "ShortVideoDownloader-----onCompleted, url = " + cllResult + ", errCode = " + result);
					// The task is looked up by the URL the downloader reports, and a result of 0
					// is the only value treated as success.
					if (result == 0) {
						mTaskList.get(cllResult).mStatus = (STATUS_SUCCESS);
					} else {
						mTaskList.get(cllResult).mStatus = (STATUS_FAIL);
					}
				}
			});
		}
	};

	/**
	 * An unknown URL reports STATUS_FAIL, which makes CutsenesLogic.play stream from the URL.
	 */
	public int getStatus(String url) {
		if(mTaskList.get(url) == null){
			return STATUS_FAIL;
		}
		return mTaskList.get(url).mStatus;
	}

	public String getFilePath(String url) {
		if(mTaskList.get(url) == null){
			return "";
		}
		LogUtil.e(TAG, "ShortVideoDownloader-----getFilePath, url = " + mTaskList.get(url).mFilePath);
		return mTaskList.get(url).mFilePath;
	}

	/**
	 * Pauses each tracked URL on the logic thread but leaves the map entries and their statuses in
	 * place.
	 */
	public void stop() {
		ThreadCenter.postLogicTask(new Runnable() {

			@Override
			public void run() {
				// 暂停所有下载
				try {
					for (Map.Entry<String, Task> entry : mTaskList.entrySet()) {
						mOfflineDownLoader.pauseDownload(entry.getValue().mUrl);
					}
				} catch (Exception e) {
					LogUtil.i(TAG, "pauseDownload error, e=" + e.toString());
				}

			}
		});
	}
}
