package com.study.vascular.persistence.dao;

import android.content.Context;

import com.study.vascular.persistence.bean.DaoMaster;
import com.study.vascular.persistence.bean.DaoSession;
import com.study.vascular.persistence.callback.DbAsyncCallbackAdapter;
import com.study.vascular.persistence.callback.ResultCallback;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * Opens the app database once (from the Application) and holds the session every *Db helper uses.
 */
public final class DbManager {

    private static final String DB_NAME = "vascular.db";

    private static DaoSession daoSession;

    private DbManager() {
    }

    public static void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME) {
        };
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * A new async session whose completion reaches callback on the main thread. A null callback
     * only logs the completion.
     */
    static AsyncSession asyncSession(ResultCallback<?> callback) {
        AsyncSession asyncSession = daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(new DbAsyncCallbackAdapter(callback));
        return asyncSession;
    }
}
