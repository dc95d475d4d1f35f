/*
 * Builds a zip of the app's log files and posts it as a multipart upload tagged with a feedback id
 * taken from the launching URI. onCreate reads the id and sets the archive path, then hands the
 * work to a background logic task and finishes the activity at once. That task runs
 * prepareLogFile, which zips the log directories through zipFolders and the recursive zipFiles,
 * and then upload, which sends the archive with its MD5 and account cookies. The fields fid and
 * zipDestPath are set on the main thread before the task is posted, and the task reads them.
 */
package com.tencent.now.app.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.component.utils.AppConfig;
import com.tencent.falco.apng.apngdrawable.Md5;
import com.tencent.falco.base.ILogService;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.NowRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedbackLogUploadActivity extends Activity
{
    private static final String TAG = "FeedbackLogUploadActivity";
    // 正式地址
    private static final String URL = "https://api.aisee.qq.com/upload-attach?appId=YOUR_APP_ID&pid=1&data=";
    //问题反馈id
    private String fid = "";
    //缓存需要上送的日志
    private String zipDestPath;
    /**
     * Used from the background task as well as onCreate.
     */
    private Logger logger = LoggerFactory.getLogger(FeedbackLogUploadActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_upload);

        // 获取默认的Intent
        Intent intent = getIntent();

        logger.info("FeedbackLogUploadActivity  call back:");

        //问题反馈id
        Uri uri = intent.getData();
        // With no URI data the method returns before posting the task, so no upload runs and
        // finish() is not reached.
        if (uri == null)
        {
            return;
        }
        // The data parameter holds JSON whose id field becomes fid.
        String query = uri.getQueryParameter("data");
        try
        {
            // A missing or non-JSON parameter throws and is caught here, and optString returns an
            // empty string when id is absent, so fid is empty in both cases.
            fid = new JSONObject(query).optString("id");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        logger.info("FeedbackLogUploadActivity  call back:" + fid);

        // 缓存日志路径
        zipDestPath = Environment.getExternalStorageDirectory().getPath() +
                "/" + Falco.getService(ILogService.class).getConfig().logFilePath + "/aisee_temp_log.zip";

        // Zipping and the blocking network call run on the logic thread because upload uses a
        // synchronous execute().
        ThreadCenter.postLogicTask(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Level 0 is passed to getLogPath to pick which log directories are archived.
                    if (!prepareLogFile(0))
                    {
                        logger.warn("prepare file fail~~~");
                        return;
                    }

                    // 执行上传操作
                    File zipFile = new File(zipDestPath);
                    // The MD5 is computed after zipping, so it describes the finished archive that
                    // is sent.
                    upload(URL,
                            zipFile.getAbsolutePath(),
                            zipFile.getName(),
                            Md5.getFileMD5String(zipFile), fid);

                } catch (Exception e)
                {
                    logger.error(e.toString());
                }
            }
        });
        // The activity closes without waiting for the posted task to finish.
        FeedbackLogUploadActivity.this.finish();
    }

    /**
     * 压缩日志文件到缓存目录
     *
     * @param logLevel 传给getLogPath()的日志类型
     */
    boolean prepareLogFile(int logLevel) throws IOException
    {
        File zipFile = new File(zipDestPath);
        // Any archive left from an earlier run is deleted first, so the new zip does not include
        // old content.
        if (zipFile.exists()) zipFile.delete();
        else zipFile.createNewFile();
        File logFile[] = Falco.getService(ILogService.class).getLogPath(logLevel);

        // A zipping failure is only logged, and the method still returns true, so the upload then
        // runs on whatever file exists at zipDestPath.
        try
        {
            // 压缩日志到对应路径
            zipFolders(logFile, zipDestPath);
        } catch (Exception e)
        {
            logger.warn(" upload fail ,e=" + e.toString());
        }
        return true;
    }


    static void upload(String url, String source, String fileName,
                       String fileMd5, String id) throws Exception
    {
        // For example, account 12345 gives "uin=o12345;skey=...", followed by the version and
        // client-type pairs, all separated by semicolons. An absent skey becomes empty text.
        String cookies = "uin=o" + AppRuntime.getAccount().getOriginalQQ() +
                ";skey=" + (AppRuntime.getAccount().getSKey() != null ? new String(AppRuntime.getAccount().getSKey()) : "");
        cookies += ";versioncode=" + AppConfig.getVersionCode();
        cookies += ";__client_type=" + AppConfig.getClientType();

        Headers headers = new Headers.Builder()
                .add("Cookie", cookies)
                .build();

        // Only the connect timeout is set to 15 seconds. Read and write use the client defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // The form sends the file name as fileType, the archive MD5, a needBind flag set to true
        // and the file bytes.
        RequestBody fileBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileType", fileName)
                .addFormDataPart("fileMd5", fileMd5)
                .addFormDataPart("needBind", String.valueOf(true))
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(source)))
                .build();

        // The target is the class constant followed by the encoded feedback id from FeedbackUtil.
        Request request = new NowRequest.Builder()
                .url(URL + FeedbackUtil.getUpLoadData(id))
                .headers(headers)
                .post(fileBody)
                .build();

        Response response = client.newCall(request).execute();
        boolean success = response.isSuccessful();

        // Closing the body releases the connection whether or not the call succeeded.
        if (response.body() != null)
        {
            response.body().close();
        }
        if (!success)
        {
            // A non-2xx status turns into an exception, which the background task catches and
            // logs.
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * 压缩
     *
     * @param earlyFolderList 日志目录文件
     * @param zipFileStr      指定的zip的路径(含文件名)
     * @throws Exception 异常
     */
    public void zipFolders(File[] earlyFolderList, final String zipFileStr) throws Exception
    {
        // A null or empty list returns before any output stream is opened, so no zip is written.
        if (earlyFolderList == null
                || earlyFolderList.length == 0)
        {
            return;
        }

        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFileStr));
        try
        {
            for (File folder : earlyFolderList)
            {
                // Passing the parent path separately keeps entry names relative to it. For
                // /sdcard/logs/a this is zipFiles("/sdcard/logs/", "a", zipOut).
                zipFiles(folder.getParent() + File.separator, folder.getName(), zipOut);
            }
            zipOut.finish();
            zipOut.close();
        } catch (Exception e)
        {
            // The stream is finished and closed on failure too, so the file handle is released
            // before the exception is rethrown.
            zipOut.finish();
            zipOut.close();
            throw e;
        }
    }

    /**
     * 递归压缩文件夹
     *
     * @param folderPath 被压缩的文件夹全路径
     * @param filePath   文件路径
     * @param zipOut     压缩流
     * @throws Exception 调用的地方捕捉异常
     */
    private void zipFiles(final String folderPath, final String filePath,
                          final ZipOutputStream zipOut)
            throws Exception
    {
        if (zipOut == null)
        {
            return;
        }

        File file = new File(folderPath + filePath);
        if (file.isFile())
        {
            //压缩文件
            FileInputStream inputStream = null;
            int byteNumber = 0;
            try
            {
                // The entry name is the relative path, such as a/x.log, so the folder layout is
                // kept inside the zip.
                ZipEntry zipEntry = new ZipEntry(filePath);
                inputStream = new FileInputStream(file);
                zipOut.putNextEntry(zipEntry);
                //每次读取100K大小的内容
                byte[] byts = new byte[100 * 1000];
                while (true)
                {
                    byteNumber = inputStream.read(byts);
                    if (byteNumber == -1)
                    {
                        break;
                    }
                    zipOut.write(byts, 0, byteNumber);
                }
            } finally
            {
                // The input is closed and the entry is closed even when reading fails, so the next
                // putNextEntry call starts from a closed entry.
                IOUtils.closeQuietly(inputStream);
                try
                {
                    zipOut.closeEntry();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        } else
        {
            //压缩文件夹
            String fileList[] = file.list();
            //没有子文件和压缩
            if (fileList.length <= 0)
            {
                // The trailing separator marks the entry as a directory, so an empty folder still
                // appears in the archive.
                ZipEntry ze = new ZipEntry(filePath + File.separator);
                zipOut.putNextEntry(ze);
                zipOut.closeEntry();
            }
            //子文件和递归
            for (int i = 0; i < fileList.length; i++)
            {
                // Children extend the relative path, so the recursion builds nested entry names
                // under the same folderPath.
                zipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
            }
        }
    }
}
