/*
 * Subclass of UserInfoSyncer whose onObjectSaved hook sets the object's "effective" field to 2.
 */
package com.study.vascular.ui.presenter;

import com.parse.ParseObject;

public class EffectiveFlagSetter extends UserInfoSyncer {
    @Override
    protected void onObjectSaved(ParseObject object) {
        object.put("effective", 2);
    }
}
