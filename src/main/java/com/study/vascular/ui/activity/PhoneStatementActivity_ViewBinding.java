/*
 * Binds PhoneStatementActivity's tvJump by id and clears it again in unbind, which may run only
 * once.
 */
package com.study.vascular.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class PhoneStatementActivity_ViewBinding implements Unbinder {
    private PhoneStatementActivity target;

    @UiThread
    public PhoneStatementActivity_ViewBinding(PhoneStatementActivity target, View source) {
        this.target = target;
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneStatementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvJump = null;
        }
    }
}
