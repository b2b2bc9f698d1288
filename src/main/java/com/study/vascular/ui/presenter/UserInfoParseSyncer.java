/*
 * Hands the Parse object found by a user-info save to UserManager before the save starts.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseObject;
import com.study.vascular.manager.UserManager;

public class UserInfoParseSyncer extends UserInfoSyncer {

    @Override
    protected void onObjectSaved(ParseObject oldObject) {
        UserManager.getInstance().syncParseObject(oldObject);
    }
}
