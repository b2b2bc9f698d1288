package com.study.vascular.manager;

import com.study.vascular.persistence.bean.DaoSession;
import com.study.vascular.persistence.dao.DbManager;

/**
 * The app's database session: on exit it lets go of the entities it keeps cached.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        DaoSession session = DbManager.getDaoSession();
        if (session != null) {
            session.clear();
        }
    }
}
