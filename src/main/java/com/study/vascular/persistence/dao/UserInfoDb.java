package com.study.vascular.persistence.dao;

import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.bean.UserInfoBeanDao;
import com.study.vascular.persistence.callback.ResultCallback;

import java.util.List;

/**
 * 用户信息的数据库操作；flag 0 为研究参与者本人，1 为亲友，accountId 为主键
 */
public final class UserInfoDb {

    private UserInfoDb() {
    }

    private static final class Holder {
        private static final UserInfoDb INSTANCE = new UserInfoDb();
    }

    public static UserInfoDb getInstance() {
        return Holder.INSTANCE;
    }

    private UserInfoBeanDao dao() {
        return DbManager.getDaoSession().getUserInfoBeanDao();
    }

    /**
     * A profile with the same account id replaces the stored one.
     */
    public void save(UserInfoBean bean) {
        dao().insertOrReplace(bean);
    }

    public void asyncSave(UserInfoBean bean, ResultCallback<UserInfoBean> callback) {
        DbManager.asyncSession(callback).insertOrReplace(bean);
    }

    public void delete(UserInfoBean bean) {
        dao().delete(bean);
    }

    /**
     * The participant's own profile (flag 0), or null.
     */
    public UserInfoBean getCurrent() {
        return dao().queryBuilder()
                .where(UserInfoBeanDao.Properties.Flag.eq(0))
                .limit(1)
                .unique();
    }

    /**
     * Every profile, the participant's own first, then the relatives.
     */
    public List<UserInfoBean> getAllByUser() {
        return dao().queryBuilder()
                .orderAsc(UserInfoBeanDao.Properties.Flag)
                .list();
    }

    /**
     * Relatives (flag 1) not flagged as removed (effective 1), the rows the cloud keeps for the
     * study.
     */
    public void asyncQueryUnflagged(ResultCallback<List<UserInfoBean>> callback) {
        DbManager.asyncSession(callback).queryList(dao().queryBuilder()
                .where(UserInfoBeanDao.Properties.Flag.eq(1), UserInfoBeanDao.Properties.Effective.eq(1))
                .build());
    }

    /**
     * Removes every relative (flag 1).
     */
    public void deleteFlagged() {
        dao().queryBuilder()
                .where(UserInfoBeanDao.Properties.Flag.eq(1))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }
}
