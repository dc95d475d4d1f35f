/*
 * Posts a byte body to a URL through CgiClient with a configurable Content-type header. The
 * response body is read fully into a string and handed to a listener.
 */
package com.tencent.now.framework.report;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.CgiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpChannel {
    public String TAG = getClass().getSimpleName();
    /**
     * Sent as the Content-type value; it stays empty unless setHeader is called before
     * postRequest.
     */
    private String mHeaderDomain = "";

    public HttpChannel() {

    }

    public HttpChannel setHeader(String headerDomain) {
        this.mHeaderDomain = headerDomain;

        return this;
    }

    /**
     * Always returns true. Success is reported through onSucess, and any exception from building,
     * executing or reading the request goes to onError. A response that is not successful triggers
     * neither callback.
     */
    public boolean postRequest(final String urlDomain, final byte[] value,
                               final OnResponseListner msg) {
        LogUtil.v(TAG, urlDomain);

        try {
            CgiClient.CgiRequest request = new CgiClient.CgiRequest();

            request
                    .post(urlDomain,
                            value)
                    .addHeader("Content-type", mHeaderDomain);

            final CgiClient.CgiResponse cgiResponse = CgiClient.getInstance().execute(request);
            if (cgiResponse.isSuccessful()) {
                onSucessResopond(cgiResponse, msg);

            }

            LogUtil.i(TAG, "postRequest.ResponseCode" + "." + 0);
        } catch (Exception e) {
            onError(msg, e);

        }

        return true;
    }

    private void onError(final OnResponseListner msg, Exception e) {
        msg.onError(e.toString());
    }

    private void onSucessResopond(CgiClient.CgiResponse cgiResponse, final OnResponseListner msg)
            throws IOException {
        // A null stream yields no callback. Otherwise the body is copied in 1024-byte chunks and
        // decoded with the platform default charset.
        InputStream is = cgiResponse.stream();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        if (is != null) {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            msg.onSucess(new String(baos.toByteArray()));
        }
    }

    public interface OnResponseListner {
        public void onError(String errMsg);

        public void onSucess(String resonseMsg);
    }
}
