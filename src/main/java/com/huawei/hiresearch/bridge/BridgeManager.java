/*
 * Keeps one platform connection per research project code. init records the application context,
 * the base URL and the default project, and empties the cache. getInstance then builds a manager
 * the first time a code is asked for and returns that same manager afterwards. Each manager owns
 * its project's SharedPreferences file, an OkHttp client whose interceptors add the request
 * headers and the session, and the Retrofit api interfaces that every provider reaches through it.
 * Providers are made lazily, and each is tied to the manager that made it.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.bridge.rest.api.BridgeServiceApi;
import com.huawei.hiresearch.bridge.rest.api.DataUploadApi;
import com.huawei.hiresearch.bridge.rest.interceptors.HeaderInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.SessionAuthenticator;
import com.huawei.hiresearch.bridge.rest.interceptors.WarningHeaderInterceptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 一个研究项目的平台连接：请求带上项目编码与当前会话，各provider共用这里的api。
 * 按项目管理BridgeManager：init给出应用的平台地址与默认项目，每个项目编码只建一个BridgeManager。
 */
public class BridgeManager {
    /**
     * Keyed by project code. Both static synchronized methods guard it with the class lock.
     */
    private static final Map<String, BridgeManager> MANAGERS = new HashMap<>();
    private static Context appContext;
    private static String baseUrl;
    private static String defaultProjectCode;

    private final SharedPreferences preferences;
    private final AuthenticationProvider authenticationProvider;
    private final BridgeServiceApi bridgeServiceApi;
    private final DataUploadApi dataUploadApi;
    private BridgeDataProvider bridgeDataProvider;
    private CommonProvider commonProvider;
    private StudyProjectProvider studyProjectProvider;

    /**
     * @param baseUrl     研究平台地址，来自应用的配置
     * @param projectCode 默认项目编码，getInstance(Context)返回它的管理器
     */
    public static synchronized void init(Context context, String baseUrl, String projectCode) {
        // The application context lives as long as the process, so this static field holds on to
        // no activity.
        appContext = context.getApplicationContext();
        BridgeManager.baseUrl = baseUrl;
        defaultProjectCode = projectCode;
        // Managers built for an earlier address are dropped, so the next getInstance call builds
        // them again against the new baseUrl. Managers already handed out keep the old one.
        MANAGERS.clear();
    }

    /**
     * Returns null before init or for an empty project code.
     */
    public static synchronized BridgeManager getInstance(String projectCode) {
        // A null baseUrl means init has not supplied an address yet.
        if (baseUrl == null || projectCode == null || projectCode.isEmpty()) {
            return null;
        }
        BridgeManager manager = MANAGERS.get(projectCode);
        if (manager == null) {
            // Built while the class lock is held, so two threads asking for the same code get one
            // manager.
            manager = new BridgeManager(appContext, baseUrl, projectCode);
            MANAGERS.put(projectCode, manager);
        }
        return manager;
    }

    public static BridgeManager getInstance(Context context) {
        // Returns the default project's manager, or null when init has not run or gave no default
        // code.
        return getInstance(defaultProjectCode);
    }

    BridgeManager(Context context, String baseUrl, String projectCode) {
        // Each project gets its own preferences file, so code "p1" uses hiresearch_bridge_p1 and
        // the stored sessions of different projects do not overwrite each other.
        this.preferences = context.getSharedPreferences("hiresearch_bridge_" + projectCode, Context.MODE_PRIVATE);
        // Made before the client because the session authenticator needs it. Its constructor reads
        // getPreferences(), so preferences must be assigned first.
        this.authenticationProvider = new AuthenticationProvider(this);
        // The same object is added as an interceptor and as OkHttp's authenticator, which OkHttp
        // consults on 401 answers.
        SessionAuthenticator sessionAuthenticator = new SessionAuthenticator(authenticationProvider);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(System.getProperty("http.agent"),
                        Locale.getDefault().toLanguageTag(), projectCode))
                .addInterceptor(sessionAuthenticator)
                .authenticator(sessionAuthenticator)
                .addInterceptor(new WarningHeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
        // Retrofit rejects a base URL without a trailing slash, so one is appended when missing:
        // "x/api" becomes "x/api/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Both api interfaces share this client, so uploads carry the same headers and session as
        // other calls.
        this.bridgeServiceApi = retrofit.create(BridgeServiceApi.class);
        this.dataUploadApi = retrofit.create(DataUploadApi.class);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public BridgeServiceApi getBridgeServiceApi() {
        return bridgeServiceApi;
    }

    public DataUploadApi getDataUploadApi() {
        return dataUploadApi;
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    /**
     * Each provider is made on the first call, under the instance lock, so a manager hands out a
     * single one of each kind.
     */
    public synchronized BridgeDataProvider getBridgeDataProvider() {
        if (bridgeDataProvider == null) {
            bridgeDataProvider = new BridgeDataProvider(this);
        }
        return bridgeDataProvider;
    }

    public synchronized CommonProvider getCommonProvider() {
        if (commonProvider == null) {
            commonProvider = new CommonProvider(this);
        }
        return commonProvider;
    }

    public synchronized StudyProjectProvider getStudyProjectProvider() {
        if (studyProjectProvider == null) {
            studyProjectProvider = new StudyProjectProvider(this);
        }
        return studyProjectProvider;
    }
}
