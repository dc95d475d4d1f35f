/*
 * Runs one outgoing HTTP request against a list of candidate addresses and turns the outcome into
 * a ProbeParams result code. It retries and follows redirects along the way. executeRequest stamps
 * request.startTime and hands off to executeWithRetry, which builds the address list and runs one
 * attempt per loop pass. After a pass it may fill a ReportData and pass it to ReportDispatcher and
 * request.onReport. Requests are expected to come from buildRequest, which fills host, port,
 * scheme, path and body. A result code is 0 for success, the HTTP status for other non-redirect
 * responses, and a negative value for local failures.
 */
package app.net.request;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods and no fields, so all per-call state lives in the HttpRequest and in
 * local variables.
 */
public final class HttpRequestHelper {

    /**
     * startTime is set before anything else because executeWithRetry measures both startDelay and
     * the request timeout from it. Any Throwable escaping the retry loop, errors included, becomes
     * a result with code -19 instead of propagating.
     */
    public static ProbeParams executeRequest(HttpRequest request) {
        long costTime;
        try {
            request.startTime = System.currentTimeMillis();
            String message = "doRequest... key:" + request.key;
            NetLog.debug();
            ProbeParams probeParams = executeWithRetry(request);
            costTime = System.currentTimeMillis() - request.startTime;
            message = "endRequest... key:" + request.key + "costTime: "
                    + costTime;
            NetLog.debug();
            return probeParams;
        } catch (Throwable e) {
            ProbeParams probeParams = new ProbeParams();
            probeParams.code = -19;
            return probeParams;
        }
    }

    /**
     * Parses the URL after UrlUtils.normalize and copies its host and port into a new HttpRequest;
     * java.net.URL reports port -1 when the URL names none. The HTTPS flag comes from the raw url
     * argument, compared case-insensitively, not from the normalized one. A malformed URL is
     * rethrown as InvalidUrlException carrying the raw string.
     */
    public static HttpRequest buildRequest(String url, byte[] body)
            throws InvalidUrlException {
        try {
            URL u = new URL(UrlUtils.normalize(url));
            int[] ports = new int[1];
            ports[0] = u.getPort();
            HttpRequest httpRequest = new HttpRequest(u.getHost(), ports);
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://")) {
                httpRequest.isHttps = true;
            }
            // getFile keeps the query string, so "/a/b?x=1" is stored whole as the path.
            httpRequest.path = u.getFile();
            httpRequest.body = body;
            return httpRequest;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new InvalidUrlException("url format error:" + url);
        }
    }

    /**
     * Checks whether one attempt, timed from requestStartMS, ran past the per-attempt limit. The
     * limit is more than 6000 ms in short-timeout mode and more than 10000 ms otherwise.
     * executeWithRetry uses it to stop retrying after a slow attempt.
     */
    private static boolean isTimedOut(long requestStartMS) {
        if (NetworkStatus2.useShortTimeout()) {
            return System.currentTimeMillis() - requestStartMS > 6000;
        } else if (NetworkStatus2.useMediumTimeout()) {
            return System.currentTimeMillis() - requestStartMS > 1000 * 10;
        } else {
            return System.currentTimeMillis() - requestStartMS > 1000 * 10;
        }
    }

    /**
     * Runs attempts until one succeeds, a terminal code appears, or the counter passes
     * request.retryTimes, then returns the ProbeParams of the last attempt. Attempt i uses address
     * i % size, so with three addresses and retryTimes 4 the counted attempts use indexes 0, 1, 2,
     * 0, 1. Redirect passes can reuse a counter value, so the loop may run more passes than
     * retryTimes + 1.
     */
    private static ProbeParams executeWithRetry(HttpRequest request) {
        ProbeParams probeParams = new ProbeParams();
        ServerListBuilder serverBuilder = new ServerListBuilder(request);
        List<HostAddress> hlist = serverBuilder.addresses;
        String first = serverBuilder.listInfo;
        // lastAddIndex marks the final list entry, which both the Host-header choice and the
        // timeout fallback treat specially.
        int lastAddIndex = hlist.size() - 1;
        int size = hlist.size();
        // Time already spent before the first attempt, recorded in every report as startDelay.
        int totalCostTime = (int) (System.currentTimeMillis() - request.startTime);
        // jumpUrl carries a pending redirect target between passes; null or empty means none.
        String jumpUrl = "";
        String responseContentType = "";
        boolean stopRetry = false;
        boolean isJump = false;
        int jumpCount = 0;
        int i = 0;
        // Counted attempts run for i from 0 through retryTimes inclusive, unless stopRetry or a
        // break ends the loop earlier.
        while (i <= request.retryTimes && !stopRetry) {
            long start = System.currentTimeMillis();
            probeParams = new ProbeParams();
            ReportData reportData = new ReportData();
            reportData.listInfo = first;
            reportData.startDelay = totalCostTime;
            reportData.listType = serverBuilder.listType;
            boolean isLastTry = false;
            // isLastTry decides whether a failed report gets failFlag 1; a 200 response also sets
            // it.
            if (i == request.retryTimes) {
                isLastTry = true;
            }
            org.apache.a.f.b.h_2 activeClient = null;
            // stage of this attempt, written into the report when an exception occurs
            int step = 2;
            try {
                int index = i % size;
                // The Host and x-tx-host headers naming the original host are added only on passes
                // that use an index below the last one. With three addresses, that means passes on
                // indexes 0 and 1.
                if (index < lastAddIndex) {
                    reportData.useHostHeader = true;
                    request.addHeader("Host", request.host);
                    request.addHeader("x-tx-host", request.host);
                }
                HostAddress address = (HostAddress) hlist.get(index);
                reportData.address = address;
                reportData.tag = request.tag;
                reportData.isHttps = request.isHttps;
                reportData.retryTimes = request.retryTimes;
                // Once the total time since request.startTime passes request.timeout, this pass
                // switches to the last address and sets stopRetry, so the while condition ends the
                // loop after it. reportData.address still holds the address chosen above.
                if (System.currentTimeMillis()
                        - request.startTime > request.timeout) {
                    // out of time: use the last address and stop after this attempt
                    address = (HostAddress) hlist.get(hlist
                            .size() - 1);
                    stopRetry = true;
                    reportData.timedOut = true;
                }
                StringBuilder stringBuilder;
                String host;
                // A pending redirect is used as the full URL and skips address and path building,
                // so reportData.url stays unset for that pass. Clearing jumpUrl sends the next
                // pass back to the address list unless a new redirect arrives.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // follow the redirect target as it is
                    reportData.jumpUrl = jumpUrl;
                    host = jumpUrl;
                    jumpUrl = null;
                } else {
                    if (request.isHttps) {
                        if (address.port != -1) {
                            stringBuilder = new StringBuilder("https://");
                            stringBuilder.append(address.ip);
                            stringBuilder.append(":");
                            stringBuilder.append(address.port);
                            host = stringBuilder.toString();
                        } else {
                            host = "https://" + address.ip;
                        }
                    } else if (address.port != -1) {
                        stringBuilder = new StringBuilder("http://");
                        stringBuilder.append(address.ip);
                        stringBuilder.append(":");
                        stringBuilder.append(address.port);
                        host = stringBuilder.toString();
                    } else {
                        stringBuilder = new StringBuilder("http://");
                        stringBuilder.append(address.ip);
                        host = stringBuilder.toString();
                    }
                    String path = request.path;
                    // A path without a leading slash gets one inserted, so "api/v1" and "/api/v1"
                    // both yield "<host>/api/v1". An empty path leaves the bare host.
                    if (!TextUtils.isEmpty(path)) {
                        if (path.startsWith("/")) {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append(host);
                            stringBuilder.append(path);
                            host = stringBuilder.toString();
                        } else {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append(host);
                            stringBuilder.append("/");
                            stringBuilder.append(path);
                            host = stringBuilder.toString();
                        }
                    }
                    reportData.url = host;
                }
                step = 3;
                String message = "retry:" + i + ",url:" + host
                        + ",isJump:" + isJump + ",accessIP:" + address;
                NetLog.info();
                org.apache.a.b.a.g_2 httpGet = new org.apache.a.b.a.e_2(host);
                // A copy of the request headers that the loops below iterate over.
                Map hashMap = new HashMap();
                hashMap.putAll(request.headers);
                int headerTotal = hashMap.size();
                // On a normal pass, request headers and the optional X-Online-Host set to
                // request.host are sent only if at least one header exists. On a redirect pass,
                // the isJump block below copies the headers unconditionally and points
                // X-Online-Host at the redirect target's host.
                if (headerTotal > 0 && !isJump) {
                    for (String key : (Set<String>) hashMap.keySet()) {
                        httpGet.b(key, (String) hashMap.get(key));
                    }
                    if (NetworkStatus2.useOnlineHost) {
                        httpGet.b("X-Online-Host", request.host);
                    }
                }
                // Every pass carries this header with the SDK version and the key suffixed by the
                // counter; key "k" on counter 2 gives "key:k-2".
                httpGet.b("Halley-sdk", "sdk:" + SdkInfo.getVersion() + "" + " key:" + request.key + "-" + i);
                if (isJump) {
                    for (String key : (Set<String>) hashMap.keySet()) {
                        httpGet.b(key, (String) hashMap.get(key));
                    }
                    if (NetworkStatus2.useOnlineHost) {
                        httpGet.b("X-Online-Host", UrlUtils.getHost(host));
                    }
                }
                byte[] body = request.body;
                // A body is attached only when it is non-null and non-empty.
                if (body != null && body.length > 0) {
                    ((org.apache.a.b.a.e_2) httpGet).a(new org.apache.a.e.d_2(body));
                }
                step = 4;
                org.apache.a.i.b_2 params = new org.apache.a.i.b_2();
                org.apache.a.b.b.a_2.a(params, false);
                org.apache.a.f.b.h_2 httpClient = new org.apache.a.f.b.h_2(params);
                NetworkStatus2.configure(httpClient);
                int http_connect_time_out;
                int http_read_time_out;
                // Connect and read limits in seconds, chosen by network mode: 5/5, 10/10, 15/10,
                // or 10/20 by default. They are stored in milliseconds below.
                if (NetworkStatus2.useShortTimeout()) {
                    http_connect_time_out = 5;
                    http_read_time_out = 5;
                } else if (NetworkStatus2.useMediumTimeout()) {
                    http_connect_time_out = 10;
                    http_read_time_out = 10;
                } else if (NetworkStatus2.useLongConnectTimeout()) {
                    http_connect_time_out = 15;
                    http_read_time_out = 10;
                } else {
                    http_connect_time_out = 10;
                    http_read_time_out = 20;
                }
                httpClient.a().a("http.connection.timeout", Integer.valueOf(http_connect_time_out * 1000));
                httpClient.a().a("http.socket.timeout", Integer.valueOf(http_read_time_out * 1000));
                httpClient.a(new org.apache.a.f.b.i_2(0, false));
                step = 5;
                // activeClient is assigned only here, so a failure before this point leaves
                // nothing to shut down in finally.
                activeClient = httpClient;
                // buildTime covers everything since the pass started, up to the network call.
                reportData.buildTime = (int) (System.currentTimeMillis() - start);
                long connectStart = System.currentTimeMillis();
                org.apache.a.r_2 basicHttpResponse = httpClient.a(httpGet);
                probeParams.connectTime = (int) (System.currentTimeMillis() - connectStart);
                step = 6;
                message = "connectTime:" + probeParams.connectTime;
                NetLog.info();
                int statusCode = basicHttpResponse.a().b();
                probeParams.response = basicHttpResponse;
                // The content type is kept across passes so later reports carry the last one seen.
                if (basicHttpResponse != null && basicHttpResponse.c("Content-Type") != null) {
                    responseContentType = basicHttpResponse.c("Content-Type").d();
                }
                reportData.connectTime = probeParams.connectTime;
                step = 7;
                if (statusCode == 200) {
                    InputStream f = basicHttpResponse.b().f();
                    step = 8;
                    isLastTry = true;
                    if (request.readBody) {
                        // The whole body must fit in a buffer of maxResponseSize bytes allocated
                        // up front. If that allocation fails, the stream is closed and -8 is
                        // returned, and finally still reports the pass.
                        int bufferSize = request.maxResponseSize;
                        byte[] buffer;
                        try {
                            buffer = new byte[bufferSize];
                        } catch (OutOfMemoryError oom) {
                            oom.printStackTrace();
                            try {
                                f.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                            probeParams.code = -8;
                            reportData.errorMessage = "OutOfMemory buffSize:" + bufferSize;
                            reportData.responseSize = bufferSize;
                            return probeParams;
                        }
                        long readStart = System.currentTimeMillis();
                        int total = 0;
                        // Reads until the buffer is full or the stream ends; a single read may
                        // return fewer bytes than asked, hence the loop.
                        while (total < bufferSize) {
                            int read = f.read(buffer, total, bufferSize - total);
                            if (read == -1) {
                                break;
                            }
                            total += read;
                        }
                        step = 9;
                        probeParams.readTime = (int) (System.currentTimeMillis() - readStart);
                        reportData.readTime = probeParams.readTime;
                        reportData.responseSize = total;
                        // Success needs total strictly below bufferSize. With maxResponseSize
                        // 1024, a 1000-byte body yields code 0 and a 1024-byte body yields -1,
                        // since the stream is not read past the buffer.
                        if (total < bufferSize) {
                            try {
                                probeParams.data = new byte[total];
                            } catch (OutOfMemoryError oom) {
                                oom.printStackTrace();
                                try {
                                    f.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                                probeParams.code = -8;
                                reportData.errorMessage = "OutOfMemory buffSize:" + bufferSize;
                                return probeParams;
                            }
                            System.arraycopy(buffer, 0, probeParams.data, 0, total);
                            probeParams.code = 0;
                        } else {
                            // the buffer was filled completely, so the body may be larger
                            reportData.errorMessage = "Response data too long,size:" + total;
                            probeParams.code = -1;
                        }
                        try {
                            f.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    } else {
                        // With readBody off, the stream stays open and the code is 0. finally then
                        // skips shutting the client down, so the caller can still consume
                        // probeParams.response.
                        NetLog.debug();
                        probeParams.code = 0;
                    }
                    // Only code 0 returns here; a -1 too-long result falls through, and the loop
                    // keeps trying further addresses.
                    if (probeParams.code == 0) {
                        reportData.failFlag = 0;
                        return probeParams;
                    }
                } else if (statusCode == 301 || statusCode == 302
                        || statusCode == 303 || statusCode == 307) {
                    // -21 marks a redirect that will be followed; finally does not report passes
                    // ending with this code.
                    probeParams.code = -21;
                    step = 10;
                    org.apache.a.d_2 location = basicHttpResponse.c("location");
                    if (location != null) {
                        jumpUrl = location.d();
                        message = "jumpUrl:" + jumpUrl;
                        NetLog.debug();
                    }
                    reportData.redirected = true;
                    isJump = true;
                    // A redirect without a location header gets -6 and clears jumpUrl, so the
                    // counter advances as for a normal failure. With followRedirect off, the code
                    // is -7 and the method returns.
                    if (TextUtils.isEmpty(jumpUrl)) {
                        probeParams.code = -6;
                        jumpUrl = null;
                    } else if (!request.followRedirect) {
                        NetLog.debug();
                        probeParams.code = -7;
                        return probeParams;
                    }
                } else {
                    // Any other status, for example 404, becomes the result code itself, and the
                    // loop moves on to the next attempt.
                    probeParams.code = statusCode;
                }
            } catch (Exception e) {
                NetLog.error();
                reportData.exceptionName = e.getClass().getSimpleName();
                reportData.errorMessage = step + " " + UrlUtils.getErrorText(e);
                // With no connection, every exception maps to -4, which ends the loop in finally.
                // Otherwise the exception type picks a code from -10 to -22, or -3 for any other
                // type.
                probeParams.code = NetworkStatus2.isConnected()
                        ? e instanceof org.apache.a.c.f_2 ? -10
                        : e instanceof SocketTimeoutException ? -11
                        : e instanceof org.apache.a.x ? -13
                        : e instanceof UnknownHostException ? -14
                        : e instanceof org.apache.a.c.l_2 ? -15
                        : e instanceof IllegalArgumentException ? -16
                        : e instanceof IllegalStateException ? -22
                        : e instanceof SocketException ? -12 : -3 : -4;
                // An error text mentioning "Permission" replaces the mapped code with -18.
                if (reportData.errorMessage.contains("Permission")) {
                    probeParams.code = -18;
                }
            } finally {
                // The report key and index use the counter before it is advanced below.
                reportData.key = request.key + "-" + i;
                reportData.retryIndex = i;
                // a pending redirect does not use up a retry, unless there are too many of them
                if (TextUtils.isEmpty(jumpUrl)) {
                    i++;
                    jumpCount = 0;
                } else if (++jumpCount > 6) {
                    i++;
                    probeParams.code = -5;
                    jumpCount = 0;
                }
                // A pass is reported only when an app id is configured and the pass was not a
                // followed redirect. A Throwable from the dispatcher or onReport is swallowed, so
                // the loop continues.
                if (!(TextUtils.isEmpty(SdkInfo.getAppId())
                        || probeParams.code == -21)) {
                    probeParams.costTime = (int) (System.currentTimeMillis() - request.startTime);
                    reportData.code = probeParams.code;
                    reportData.contentType = responseContentType;
                    reportData.costTime = probeParams.costTime;
                    reportData.tryTime = (int) (System.currentTimeMillis() - start);
                    reportData.jumpUrl = jumpUrl;
                    reportData.requestSize = request.body != null ? request.body.length : 0L;
                    reportData.lastTry = isLastTry;
                    if (isLastTry && reportData.code != 0) {
                        reportData.failFlag = 1;
                    }
                    reportData.extraInfo = request.extraInfo;
                    try {
                        ReportDispatcher.getInstance().submit(new ProbeTask(reportData));
                        request.onReport(reportData);
                        String ip = reportData.address.ip;
                        reportData.toString();
                        String key = reportData.key;
                        reportData.toString();
                        NetLog.debug();
                    } catch (Throwable e3) {
                        e3.printStackTrace();
                    }
                }
                // The client is shut down unless the attempt succeeded without reading the body,
                // in which case the open response is left to the caller.
                if (activeClient != null && (request.readBody || probeParams.code != 0)) {
                    activeClient.b().b();
                }
                // Code -4, code -17, or an attempt longer than the isTimedOut limit stops further
                // passes. A break here also overrides a return from the try block, but the same
                // probeParams object is returned after the loop.
                if (probeParams.code == -4 || probeParams.code == -17 || isTimedOut(start)) {
                    break;
                }
            }
        }
        // If the loop body never ran, for example with negative retryTimes, this is the fresh
        // ProbeParams created at the top.
        return probeParams;
    }
}
