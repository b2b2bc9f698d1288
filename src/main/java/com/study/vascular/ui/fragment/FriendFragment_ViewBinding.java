/*
 * Binds FriendFragment's friend list and wires its two click targets, then undoes both in unbind.
 * btn_add calls onClickView and tv_friends_tips calls onClickDelete, each through
 * DebouncingOnClickListener, which drops a click that follows another too closely. The two
 * clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.study.vascular.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    private View btnAdd;

    private View tvFriendsTips;

    @UiThread
    public FriendFragment_ViewBinding(FriendFragment target, View view) {
        this.target = target;

        target.mRlvFriends = Utils.findRequiredViewAsType(view, R.id.rlv_friends, "field 'mRlvFriends'",
            RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_add, "method 'onClickView'");
        btnAdd = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_friends_tips, "method 'onClickDelete'");
        tvFriendsTips = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind throws instead of running twice.
        this.target = null;

        target.mRlvFriends = null;
        // Removing the listeners stops these views from calling into the fragment after unbinding.
        btnAdd.setOnClickListener(null);
        btnAdd = null;
        tvFriendsTips.setOnClickListener(null);
        tvFriendsTips = null;
    }
}
