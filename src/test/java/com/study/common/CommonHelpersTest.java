/*
 * Exercises three shared helpers under Robolectric: the header interceptor, the log writer and the
 * time-zone-aware date formatter. The interceptor test pushes requests through a client whose last
 * interceptor records the outgoing request and answers locally, so no connection is ever opened.
 * The log test writes a line, flushes, disables the app config, writes again, then reads the one
 * file in the log folder to see which lines landed.
 */
package com.study.common;

import com.huawei.hiresearch.bridge.rest.interceptors.HeaderInterceptor;
import com.study.common.log.LogUtils;
import com.study.common.utils.AppConfig;
import com.study.common.utils.DateUtils;
import com.study.common.utils.FileUtils;
import com.study.common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    /** Sends one call through the interceptor and returns the request that would go out. */
    private static Request sentThrough(HeaderInterceptor interceptor) throws Exception {
        // A one-element array lets the lambda below hand the request back, since a lambda can only
        // capture effectively final locals.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    // Answering here instead of calling chain.proceed ends the chain, so nothing
                    // leaves the process; interceptors run in the order added, so what was
                    // recorded is what HeaderInterceptor passed on.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                })
                .build();
        // Closing the response releases its body.
        client.newCall(new Request.Builder().url("http://localhost/api").build()).execute().close();
        return sent[0];
    }

    @Test
    public void headerInterceptorSendsProjectCodeOnlyWhenNotEmpty() throws Exception {
        // An empty second argument still yields an Accept-Language header with an empty value,
        // while an empty third argument leaves Project-Code out.
        Request withEmpty = sentThrough(new HeaderInterceptor("ua", "", ""));
        assertEquals("application/json", withEmpty.header("Content-Type"));
        assertEquals("ua", withEmpty.header("User-Agent"));
        assertEquals("", withEmpty.header("Accept-Language"));
        assertNull(withEmpty.header("Project-Code"));

        // With null as the second argument the Accept-Language header is absent altogether.
        Request withCode = sentThrough(new HeaderInterceptor("ua", null, "P1"));
        assertEquals("P1", withCode.header("Project-Code"));
        assertNull(withCode.header("Accept-Language"));
    }

    @Test
    public void logLinesReachTheFeedbackLogFolderUntilTheAppExits() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp());
        LogUtils.init(RuntimeEnvironment.getApplication());
        LogUtils.i("Tag", "kept line");
        LogUtils.flushXlog(true);
        // Lines logged after the config is disabled must not reach the file, even when flushed.
        AppConfig.setEnabled(false);
        LogUtils.e("Tag", "after exit");
        LogUtils.flushXlog(true);

        File dir = new File(FileUtils.getAppFilesPath(RuntimeEnvironment.getApplication()) + "/xlogs");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("I/Tag: kept line"));
        assertFalse(text.contains("after exit"));
    }

    /**
     * The zone is passed in, so the day produced does not depend on the machine's default time
     * zone.
     */
    @Test
    public void uploadQueryDayIsTheDayInChinaTime() {
        // 2020-01-01 16:30 UTC is already 2 January in GMT+08:00.
        assertEquals("2020-01-02", DateUtils.formatTime(1577896200000L, "yyyy-MM-dd", "GMT+08:00"));
    }
}
