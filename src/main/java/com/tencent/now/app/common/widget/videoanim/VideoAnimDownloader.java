/*
 * Downloads video files through OfflineDownLoader into one directory under the app's SD card path.
 * Each file is named by the MD5 hex of its URL plus the text after the URL's last dot. Callers
 * register IDownLoadListener objects per URL, and each download's own listener forwards progress
 * and completion to that URL's list, dropping the list on completion. onCreate must run first
 * because it stores the Context every download uses, and onDestroy cancels everything.
 */
package com.tencent.now.app.common.widget.videoanim;

import android.content.Context;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.misc.Optional;
import com.tencent.falco.webview.offline.download.IDownLoadListener;
import com.tencent.falco.webview.offline.download.OfflineDownLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

public class VideoAnimDownloader implements RuntimeComponent , IVideoAnimDownloader{
	static final String TAG = "VideoAnimDownloader";
	/**
	 * Computed once when the class loads; every generated path is this prefix plus a file name.
	 */
	static final String DOWNLOAD_PATH = FalcoUtils.FileSystem.getAppSDCardPath()+"videoanim/";
	Context mContext;
	OfflineDownLoader  mOfflineDownLoader = new OfflineDownLoader();
	/**
	 * Memoizes URL-to-path results and holds every URL that produced a path, including ones only
	 * checked by isFileExist, so cancelAllDownload cancels all of them.
	 */
	HashMap<String,String> fileNameCache = new HashMap<>();
	/**
	 * Maps each URL to the listeners waiting on it; an entry is removed on completion or when its
	 * last listener is cancelled.
	 */
	HashMap<String,List<IDownLoadListener>> mLoadListenerHashMap = new HashMap<>();

	@Override
	public void onCreate(Context context) {
		// The application Context is kept so that the component does not hold on to the Context
		// that created it.
		mContext = context.getApplicationContext();
		checkFilePathExist();
	}

	void checkFilePathExist(){
		File file =new File(DOWNLOAD_PATH);
		if  (!file .exists())
		{
			LogUtil.d(TAG, TAG+": "+file.mkdirs());
		}
	}

	@Override
	public void onDestroy() {
		cancelAllDownload();
	}

	@Override
	public void preDownload(String url){
		// Pre-download runs only on Wi-Fi, and it skips URLs whose file already exists.
		if(!checkIsWifiStatus()){
			LogUtil.i(TAG, "preDownload: current network status isn't wifi!");
			return ;
		}
		checkFilePathExist();
        LogUtil.i(TAG, "download start: %s ", url);
        if(isFileExist(url)) {
            LogUtil.w(TAG, "download: file already exists!");
            return ;
        }
        generateFilePath(url).ifPresent(new Consumer<String>() {
            @Override
            public void accept(String filePath) throws Exception {
                // No listener is registered here, so progress and completion reach only listeners
                // that downloadNow has added for the same URL.
                mOfflineDownLoader.startDownload(mContext, url, filePath, new IDownLoadListener() {
                    @Override
                    public void onCompleted(String url, int errorCode) {
                        LogUtil.i(TAG, "onCompleted  url:%s,errorCode:%d", url, errorCode);
                        List<IDownLoadListener> list = mLoadListenerHashMap.get(url);
                        if (list != null) {
                            for (IDownLoadListener l : list) {
                                l.onCompleted(url, errorCode);
                            }
                            // Dropping the list after notifying means a later downloadNow for this
                            // URL starts with a fresh list.
                            mLoadListenerHashMap.remove(url);
                        }
                    }

                    @Override
                    public void onProgress(int percent) {
                        LogUtil.d("VideoAnimDownloader", "onProgress: %d", percent);
                        List<IDownLoadListener> list = mLoadListenerHashMap.get(url);
                        if (list != null) {
                            for (IDownLoadListener l : list) {
                                l.onProgress(percent);
                            }
                        }
                    }
                });
            }
        });
	}

	private boolean checkIsWifiStatus() {
		return FalcoUtils.Network.isWiFi();
	}

	@Override
	public IDownLoadListener downloadNow(final String url, IDownLoadListener listener) {
		checkFilePathExist();

		// Listeners accumulate per URL; adding the same one twice makes it receive each callback
		// twice.
		List<IDownLoadListener> list = mLoadListenerHashMap.get(url);
		if(list == null){
			list = new ArrayList<>();
		}
		list.add(listener);
		mLoadListenerHashMap.put(url,list);

		LogUtil.i(TAG, "downloadNow: cancel previous task!%s" ,url);
        generateFilePath(url).ifPresent(new Consumer<String>() {
            @Override
            public void accept(String filePath) throws Exception {
                mOfflineDownLoader.startDownload(mContext, url, "0", filePath,
                        new IDownLoadListener() {
                            @Override
                            public void onCompleted(String url, int errorCode) {
                                LogUtil.i(TAG, "onCompleted  url:%s,errorCode:%d", url, errorCode);
                                List<IDownLoadListener> list = mLoadListenerHashMap.get(url);
                                if (list != null) {
                                    for (IDownLoadListener l : list) {
                                        l.onCompleted(url, errorCode);
                                    }
                                    mLoadListenerHashMap.remove(url);
                                }
                            }

                            @Override
                            public void onProgress(int percent) {
                                LogUtil.d(TAG, "onProgress: %d", percent);
                                List<IDownLoadListener> list = mLoadListenerHashMap.get(url);
                                if (list != null) {
                                    for (IDownLoadListener l : list) {
                                        l.onProgress(percent);
                                    }
                                }
                            }
                        }, null);
            }
        });

		// Returns the caller's own listener so that it can be passed back to cancelDownload.
		return listener;
	}

	@Override
	public void cancelDownload(String url,IDownLoadListener listener) {
		if(listener == null) return;
		List<IDownLoadListener> list = mLoadListenerHashMap.get(url);
		if(list != null) {
			list.remove(listener);
			// The shared download is cancelled only when its last listener goes; e.g. with two
			// listeners, cancelling one leaves the download running for the other.
			if(list.size() == 0 ) {
				mLoadListenerHashMap.remove(url);
				mOfflineDownLoader.cancelDownload(url);
			}
		}
	}

	@Override
	public void cancelAllDownload() {
		// Listeners are cleared first, so the forwarding listeners find no list and no caller
		// receives further callbacks.
		mLoadListenerHashMap.clear();
		Iterator<String> it = fileNameCache.keySet().iterator();
		while(it.hasNext()) {
			mOfflineDownLoader.cancelDownload(it.next());
		}
	}

	@Override
	public Optional<String> generateFilePath(String url) {
		if (fileNameCache.get(url) != null) {
			return Optional.of(fileNameCache.get(url));
		}
		// Example: for "clips/anim.mp4" the suffix is "mp4" and the path is DOWNLOAD_PATH plus the
		// MD5 hex of the whole URL plus ".mp4". The last dot anywhere in the URL counts. With no
		// dot, or with a dot only at index 0, the result is empty.
		int index = url.lastIndexOf('.');
		if (index > 0) {
			String fileName = url.substring(index + 1);
			fileName = String.format("%s.%s", stringToMD5(url), fileName);
			final String filePath = DOWNLOAD_PATH + fileName;
			LogUtil.i(TAG, "download filePath:%s", filePath);
			fileNameCache.put(url, filePath);
			return Optional.of(filePath);
		}
		return Optional.empty();
	}

	@Override
	public boolean isFileExist(String videoUrl) {
		// Also fills fileNameCache for this URL; a URL that yields no path counts as absent.
		Optional<String> optional = generateFilePath(videoUrl);
		if(optional.isPresent()){
			LogUtil.d(TAG, "isFileExist: filePath(%s)", optional.get());
			File file = new File(optional.get());
			return file.exists();
		}
		return false;
	}


	private String stringToMD5(String word) {
		MessageDigest mdInst = null;
		try {
			mdInst = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		try {
			mdInst.update(word.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		byte[] md = mdInst.digest();
		StringBuilder sb = new StringBuilder(md.length * 2);

		for (byte aMd : md) {
			// Masking with 0xFF maps the signed byte to 0..255, and values up to 0xF get a leading
			// zero so that each byte yields two hex digits; e.g. byte -1 becomes "ff" and 10
			// becomes "0a".
			int tmp = aMd & 0xFF;
			if (tmp <= 0xF) {
				sb.append("0");
			}

			sb.append(Integer.toHexString(tmp));
		}

		return sb.toString();
	}


}
