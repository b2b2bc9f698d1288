package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ac;
import okhttp3.v;

/**
 * 提取Bridge-Api-Status中的警告信息
 */
public class WarningHeaderInterceptor implements v {
    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public ac intercept(v.a_2 chain) throws IOException {
        if (chain == null) {
            throw new IOException("chain is empty");
        }

        // Warnings are read after the request proceeds, and the response is returned unchanged.
        ac response = chain.a(chain.a());

        logWarning(response);

        return response;
    }

    private void logWarning(final ac response) {
        String warnings = response.j().a("Bridge-Api-Status");
        if (warnings != null && warnings.length() > 0) {
            // Split on "; " exactly, so "a; b" logs two lines but "a;b" logs one; a null or empty
            // header logs nothing.
            List<String> warningList = Arrays.asList(warnings.trim().split("; "));
            for (String warning : warningList) {
                Logger.w(TAG, "logWarning", response.e().d().toString() + " " + warning);
            }
        }
    }
}
