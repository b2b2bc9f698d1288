/*
 * Declares tag-and-action inserts and building a LoginPresenter task from a DbTaskConfig.
 */
package com.study.vascular.persistence.callback;

import com.study.vascular.manager.LoginPresenter;

public interface DatabaseHandler {
    void insertWithTag(String tag, int action);

    LoginPresenter createTask(LoginPresenter.DbTaskConfig taskConfig);
}
