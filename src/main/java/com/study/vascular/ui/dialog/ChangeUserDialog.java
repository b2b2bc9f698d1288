/*
 * Bottom-anchored dialog that lists the users stored in UserInfoDb and lets the user pick one or
 * start adding an account. onViewCreated builds the RecyclerView over the friends list and wires
 * the two add-account views to onClick. onStart sizes and positions the window. onResume reloads
 * friends from the database and refreshes the adapter each time the dialog comes to the front.
 * Tapping a row goes through onItemClick to selectUser, which dismisses the dialog before calling
 * the listener set through setListener.
 */
package com.study.vascular.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.study.vascular.R;
import com.study.vascular.manager.LoginPresenter;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.common.ItemClickListener;
import com.study.vascular.ui.adapter.FriendAdapter;
import com.study.vascular.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换用户的对话框
 */
public class ChangeUserDialog extends DialogFragment implements View.OnClickListener, ItemClickListener {

    private static final String TAG = "ChangeUserDialog";
    /**
     * Optional: selectUser skips the callback when this is null.
     */
    private ItemClickListener<UserInfoBean> listener;
    private Context context;
    private FriendAdapter friendAdapter;
    /**
     * This same list object is passed to FriendAdapter in initRecyclerView. onResume clears and
     * refills it in place rather than assigning a new list, then notifies the adapter.
     */
    private List<UserInfoBean> friends = new ArrayList<UserInfoBean>(0);

    public ChangeUserDialog() {
    }

    public ChangeUserDialog setListener(ItemClickListener<UserInfoBean> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the LinearLayoutManager and for LoginPresenter in onClick.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ww_dialog_standard);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_user, container);
        // Converts 130 dp to pixels with dpToPx; at a density of 2.0 this gives 260 px.
        view.setMinimumHeight(dpToPx(130));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        // Both steps need the inflated view, so they run here rather than in onCreateView.
        bindAddAccountButtons(view);
    }

    private void initRecyclerView(View v) {
        RecyclerView rlvChangeUser = v.findViewById(R.id.rlv_change_user);
        rlvChangeUser.setLayoutManager(new LinearLayoutManager(context));
        friendAdapter = new FriendAdapter(friends, R.layout.item_change_friend);
        friendAdapter.setOnItemClickListener(this);
        rlvChangeUser.setAdapter(friendAdapter);
    }

    private void bindAddAccountButtons(View v) {
        v.findViewById(R.id.iv_add_account).setOnClickListener(this);
        v.findViewById(R.id.tv_add_account).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // getDialog can return null, and then the window setup is skipped.
        if (dialog != null) {
            Window window = dialog.getWindow();
            configureWindow(window);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // friendAdapter is created in onViewCreated, which runs before onResume, so it is set by
        // this point.
        friends.clear();
        friends.addAll(UserInfoDb.getInstance().getAllByUser());
        friendAdapter.notifyDataSetChanged();
    }

    /**
     * 设置窗口的背景、宽度和位置
     */
    private void configureWindow(Window window) {
        window.setBackgroundDrawableResource(R.drawable.ww_bg_dialog);
        WindowManager.LayoutParams wlp = window.getAttributes();
        int screenWidth = getScreenWidth();
        int padding = 4;
        // The window is the screen width less 4 dp on each side. Example: 1080 px at density 3.0
        // gives dpToPx(4) = 12, so the width is 1080 - 24 = 1056.
        wlp.width = screenWidth - dpToPx(padding) * 2;
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y lifts the window 4 dp above the bottom edge, matching the side
        // margins.
        wlp.y = (int) dpToPx(padding);
        wlp.dimAmount = (float) 0.2;
        window.setAttributes(wlp);
    }

    private int getScreenWidth() {
        return getActivity().getResources().getDisplayMetrics().widthPixels;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example: 3
        // dp at density 1.5 is 4.5, which becomes 5. This needs getActivity to be non-null, so it
        // is called only while attached.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity().getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The image and the text both route here; a quick repeat tap is dropped.
        if (ClickUtils.getInstance().isFastDoubleClick(v)) {
            return;
        }
        // Passes the current user's study id and 1 to insertWithTag, so UserInfoDb must hold a
        // current user when this runs.
        LoginPresenter.create(getActivity(), context).insertWithTag(UserInfoDb.getInstance().getCurrent().getUserStudyId(), 1);
    }

    /**
     * 先关闭对话框，再回调选中的用户
     *
     * @param friend 要切换到的友人对象
     */
    public void selectUser(UserInfoBean friend) {
        // The dialog is dismissed before the listener runs, so the callback never sees it still
        // showing.
        dismiss();
        if (null != listener) {
            listener.onItemClick(friend);
        }
    }

    @Override
    public void onItemClick(Object o) {
        // The cast holds because the adapter is built only over friends, a list of UserInfoBean.
        selectUser((UserInfoBean) o);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
