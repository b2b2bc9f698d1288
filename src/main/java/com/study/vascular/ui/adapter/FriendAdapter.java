/*
 * Lists UserInfoBean users with an avatar and a name, inflating whichever layout resource the
 * caller passes in. showDivider switches between two modes. When it is false, the first row's name
 * gets a "oneself" suffix and dividers are left alone. When it is true, there is no suffix and
 * every row but the last shows its divider. Taps pass the UserInfoBean to an ItemClickListener,
 * while long presses pass the position to an OnItemLongClickListener. Both are throttled by
 * ClickUtils.
 */
package com.study.vascular.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.study.vascular.R;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.ui.common.ItemClickListener;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ImageUtils;

import java.util.List;

/**
 * 用户选择界面
 */

public class FriendAdapter extends RecyclerView.Adapter {

  private static final String TAG = "FriendAdapter";

  private List<UserInfoBean> users;

  private ItemClickListener<UserInfoBean> itemClickListener;

  private OnItemLongClickListener longClickListener;

  /**
   * Also decides whether the first row gets the "oneself" suffix, so it changes more than divider
   * visibility.
   */
  private boolean showDivider = false;

  /**
   * The layout must contain iv_user_icon and tv_user_name; view_line is only used when showDivider
   * is true.
   */
  private int layoutResId;

  public FriendAdapter(List<UserInfoBean> users, int layoutRes) {
    this.users = users;
    this.layoutResId = layoutRes;
  }

  /**
   * Only rows bound after this call see the new value; visible rows keep their old look until
   * rebound.
   */
  public void setShowDivider(boolean showDivider) {
    this.showDivider = showDivider;
  }

  public void setOnItemClickListener(ItemClickListener<UserInfoBean> clickListener) {
    this.itemClickListener = clickListener;
  }

  public void setOnLongClickListener(OnItemLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
    return new FriendViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
    FriendViewHolder friendHolder = (FriendViewHolder) holder;
    final UserInfoBean user = users.get(i);
    Context ctx = friendHolder.rootView.getContext();
    // The photo string goes to ImageUtils.decodeBitmap. An empty string or a null decode result
    // both fall back to ic_avatar_small, so a recycled row never keeps an earlier user's avatar.
    String userPhoto = user.getUserPhoto();
    if (!TextUtils.isEmpty(userPhoto)) {
      Bitmap avatar = ImageUtils.decodeBitmap(userPhoto);
      if (avatar != null) {
        friendHolder.avatarView.setImageBitmap(avatar);
      } else {
        friendHolder.avatarView.setImageResource(R.drawable.ic_avatar_small) ;
      }
    } else {
      friendHolder.avatarView.setImageResource(R.drawable.ic_avatar_small);
    }
    String name = user.getUsername();
    // With dividers off, row 0 shows its username followed by the change_user_oneself string.
    if (!showDivider && i == 0) {
      name += ctx.getString(R.string.change_user_oneself);
    }
    friendHolder.nameText.setText(name);
    // The click passes the user object captured at bind time, not a position.
    friendHolder.rootView.setOnClickListener(v -> {
      if (itemClickListener == null) {
        return;
      }
      if (ClickUtils.getInstance().isFastClick(v)) {
        return;
      }
      itemClickListener.onItemClick(user);
    });
    // The long press is consumed only when a long-click listener handles it.
    friendHolder.rootView.setOnLongClickListener(v -> {
      // A long press within the fast-click window returns false, so it is left unconsumed, just as
      // when no listener is set.
      if (ClickUtils.getInstance().isFastClick(v)) {
        return false;
      }
      if (longClickListener != null) {
        longClickListener.onItemLongClick(i);
        return true;
      }
      return false;
    });
    // With dividers off, the divider keeps whatever visibility the layout or an earlier bind gave
    // it.
    if (!showDivider) {
      return;
    }
    // The last row hides its divider, and every other row shows it again for recycled holders.
    if (i == users.size() - 1) {
      friendHolder.divider.setVisibility(View.GONE);
    } else {
      friendHolder.divider.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public int getItemCount() {
    return users == null ? 0 : users.size();
  }

  /**
   * Caches the views from findViewById; divider stays null if the layout has no view_line.
   */
  static class FriendViewHolder extends RecyclerView.ViewHolder {

    private View rootView;

    private ImageView avatarView;

    private TextView nameText;

    private View divider;

    private FriendViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
      avatarView = itemView.findViewById(R.id.iv_user_icon);
      nameText = itemView.findViewById(R.id.tv_user_name);
      divider = itemView.findViewById(R.id.view_line);
    }
  }

  public interface OnItemLongClickListener{
    void onItemLongClick(int position);
  }
}
