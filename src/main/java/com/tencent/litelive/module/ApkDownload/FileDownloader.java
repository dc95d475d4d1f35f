/*
 * Downloads one URL into a target file over OkHttp and reports progress and the final result
 * through a DownloaderListener on the UI thread. Start, pause and cancel requests each post a task
 * to the logic thread after 100ms. Starting resumes from the current file length with an HTTP
 * Range request, and the response is appended only when the server answers 206. Pause and cancel
 * set a shared flag that the copy loop in save checks between chunks, so a stopped transfer leaves
 * its partial file in place for the next start.
 */
package com.tencent.litelive.module.ApkDownload;

import android.content.Context;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.common.NowRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

public class FileDownloader {
	private static final String TAG       = "FileDownloader";
	
	protected Context           mContext;
	protected Call              mCall;		
	protected OkHttpClient      mClient;
	
	/**
	 * Set by pause and cancel and cleared by start. Read in the save loop to stop copying without
	 * reporting a result.
	 */
	private boolean             mCancelImmediately        = false;
	
	/** 下载URL */
	protected String            mDownUrl;
	
	/** 目标文件 */
	protected String            mTargetFile;
	
	/** 错误码 */
	public static final int     ERROR_CODE_SAVE_EXCEPTION = -1;	
	public static final String  ERROR_MSG_SAVE_EXCEPTION  = "保存文件异常";
	
	public static final int     ERROR_CODE_HTTP_FAILED    = -2;
	public static final String  ERROR_MSG_HTTP_FAILED     = "http 返回错误";
	
	/**
	 * 下载结果回调
	 */
	protected DownloaderListener        mCallback;
	
	public FileDownloader(Context context, String downurl, String targetfile, DownloaderListener callback)
	{
		mContext    = context;
		mDownUrl    = downurl;
		mTargetFile = targetfile;
		mCallback   = callback;
		
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		mClient = builder.build();
	}
	
	/** 
	 *  开始下载 
	 *  */
	public synchronized void startDownload()
	{
		// Clearing the flag before posting lets a restart follow a pause without the new copy loop
		// stopping on the old request.
		mCancelImmediately = false;
		ThreadCenter.postDelayedLogicTask(new Runnable() {

			@Override
			public void run() {
				startDownload_inner();
			}
		}, 100);
	}

	/**
	 * 暂停下载
	 */
	public synchronized void pauseDownload()
	{
		mCancelImmediately  = true;
		ThreadCenter.postDelayedLogicTask(new Runnable() {

			@Override
			public void run() {
				pauseDownload_inner();
			}
		}, 100);
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload()
	{
        mCancelImmediately  = true;
		ThreadCenter.postDelayedLogicTask(new Runnable() {

			@Override
			public void run() {
				cancelDownload_inner();
			}
		}, 100);

	}
	
	/**
	 *  开始下载实现
	 */
	private synchronized void startDownload_inner()
	{
		File file        = new File(mTargetFile);
		// A file left by an earlier download makes the request resume from its length. With no
		// file, the download starts at 0.
		long starsPoint  = file.exists() ? file.length() : 0;
		
		download(starsPoint);		
	}
	
	/**
	 * 暂停下载实现
	 */
	private synchronized void pauseDownload_inner()
	{
	    if( mCall != null ) {
	    	mCall.cancel();
        }
	}
	
	/**
	 * 取消下载实现
	 */
	private synchronized void cancelDownload_inner()
	{
        if( mCall != null ) {
        	mCall.cancel();
        }
	}

	/**
	 * 新建Call，记录下载任务相关信息
	 * @param startsPoint 开始下载的位置
	 * @return
	 */
	private synchronized Call newCall(long startsPoint)
	{
			NowRequest.Builder        reqBuilder      = new NowRequest.Builder();
			reqBuilder.url(mDownUrl);

			//区分是继续下载还是重新下载
			if( startsPoint != 0 ) {
				// Asking for identity encoding keeps the byte offsets in the Range header aligned
				// with the bytes already on disk.
				reqBuilder.header("Accept-Encoding", "identity");
				String range = "bytes=" + startsPoint + "-";
				reqBuilder.header("RANGE", range);
			}


		Request request = reqBuilder.build();
		return mClient.newCall(request);


	}
	
	/**
	 * 下载
	 */
	private synchronized void download(final long startsPoint)
	{
		Call call = newCall(startsPoint);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {
				notifyResult(false, ERROR_CODE_HTTP_FAILED, ERROR_MSG_HTTP_FAILED);
				NowRequest.reportRequest(-2);
			}

			@Override
			public void onResponse(Call arg0, Response arg1) throws IOException {
                int errcode = arg1.code();   //获取http错误码

                //http返回错误码时返回错误，不保存
                if(!arg1.isSuccessful())
                {
                    notifyResult(false, errcode, ERROR_MSG_HTTP_FAILED);
                }
                else
                {
                    // Only a 206 Partial Content reply is treated as a continuation. A 200 means
                    // the full body came back, so the file is rewritten from offset 0.
                    save(arg1, errcode == 206 ? startsPoint : 0);
                }

			}
		});
		
	}
	
	/**
	 * 保存结果到本地
	 * @param response
	 * @param startPoint
	 */
	private synchronized void save(Response response, long startPoint)
	{
		// save to target file
		InputStream inputStream      = response.body().byteStream();		
		long        readSize         = startPoint;
		// The total counts the bytes already on disk. For example, a 4000-byte file resumed with a
		// 6000-byte body gives a total of 10000, and progress starts at 4000.
		long        totalSize        = response.body().contentLength() + readSize;
  		byte[]      bytes            = new byte[1024];
		int         bytesRead        = -1;
		
		OutputStream outputStream   = null;
		try 
		{
			File sdFile          = new File(mTargetFile);			
			if( !sdFile.exists() ) {
				sdFile.getParentFile().mkdirs();
				sdFile.createNewFile();
			}
            // The stream appends on a resume and truncates on a fresh download.
            outputStream         = new FileOutputStream(sdFile, startPoint != 0);

			while ((bytesRead       = inputStream.read(bytes)) != -1) 
			{
				// wait releases this object's monitor for up to 1ms on each chunk, which lets the
				// synchronized pause and cancel tasks run while save holds the lock.
				wait(1);
				if( mCancelImmediately )
					break;
				outputStream.write(bytes, 0, bytesRead);
				readSize   += bytesRead;
				notifyProgress(readSize, totalSize);				
			}		
			// Success requires either every expected byte or, when the server gave no length (a
			// negative contentLength), the stream reaching its end. A short stream reports a save
			// error. A loop stopped by the cancel flag before the total is reached reports
			// nothing.
			if( readSize == totalSize || (bytesRead == -1 && response.body().contentLength() < 0) )  {
				notifyResult(true, 0, "");
			} else if( bytesRead == -1 ) {
				notifyResult(false, ERROR_CODE_SAVE_EXCEPTION, ERROR_MSG_SAVE_EXCEPTION);
			}
			
		} 
		catch (IOException e)
		{
			notifyResult(false, ERROR_CODE_SAVE_EXCEPTION, ERROR_MSG_SAVE_EXCEPTION);
			e.printStackTrace();
		} 
		catch (InterruptedException e) 
		{
			notifyResult(false, ERROR_CODE_SAVE_EXCEPTION, ERROR_MSG_SAVE_EXCEPTION);
			e.printStackTrace();
		}
		finally {
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(outputStream);
		}
	}
	
	/** 通知结果 */
	private synchronized void notifyResult(final boolean bSueeceded, final int errcode, final String errmsg)
	{
		// Both callbacks run on the UI thread after 100ms, and a null listener is skipped.
		ThreadCenter.postDefaultUITask(new Runnable() {
			
			@Override
			public void run() {
				if( mCallback != null )
					mCallback.result(bSueeceded, errcode, errmsg);
			}
		}, 100);
	}
	
	/** 通知进度 */
	private synchronized void notifyProgress(final long totalBytes, final long contentLength)
	{
		ThreadCenter.postDefaultUITask(new Runnable() {
			
			@Override
			public void run() {
				if( mCallback != null )
					mCallback.progress(totalBytes, contentLength);
			}
		}, 100);
	}
	
	public interface  DownloaderListener
	{
	    public void result(boolean bSueeceded, int errcode, String errmsg);
	    public void progress(long readbytes, long totalbytes);
	}
}
