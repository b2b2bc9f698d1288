/*
 * Lists DetectResult records, one row per result, in list order. Each row shows a coloured shape
 * chosen by result type, the formatted detection time, and the velocity formatted with the tv_pwv
 * string pattern. A tap passes the row position to an optional listener, with fast repeats
 * ignored. The divider under a row is hidden only on the last row.
 */
package com.study.vascular.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.study.vascular.R;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.ResourceUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * 人体PWV检测结果适配器
 */

public class DetectResultAdapter extends RecyclerView.Adapter {

  /**
   * Optional; the click handler returns early while it is null.
   */
  private OnResultItemClickListener listener;

  /**
   * A null list gives zero rows, so onBindViewHolder only reads it when it has items.
   */
  private List<DetectResult> results;

  public DetectResultAdapter(List<DetectResult> results) {
    this.results = results;
  }

  public void setOnItemClickListener(OnResultItemClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detect_result, viewGroup, false);
    return new DetectResultViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
    // The cast holds because onCreateViewHolder only ever creates DetectResultViewHolder.
    DetectResultViewHolder holder = (DetectResultViewHolder) viewHolder;
    DetectResult result = results.get(i);
    holder.resultIcon.setImageResource(getResultDrawable(result.getType()));
    holder.timeText.setText(DateUtils.formatTime(result.getTime()));
    String velocityFormat = ResourceUtils.getString(R.string.tv_pwv);
    // The velocity goes through ConfigUtils.formatDecimal and then String.valueOf, and the
    // resulting string is passed as argument 0 to MessageFormat.format with the tv_pwv pattern.
    String velocity = String.valueOf(ConfigUtils.formatDecimal(result.getVelocity()));
    String formattedVelocity = MessageFormat.format(velocityFormat, velocity);
    holder.velocityText.setText(formattedVelocity);
    // Checks for a listener first and then the fast-click throttle; i is the position captured at
    // this bind.
    holder.rootView.setOnClickListener(v -> {
      if (listener == null) {
        return;
      }
      if (ClickUtils.getInstance().isFastClick(v)) {
        return;
      }
      listener.onItemClick(i);
    });

    // With 3 results only i == 2 hides its divider; visibility is set both ways because holders
    // are recycled.
    if (i == results.size() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return results == null ? 0 : results.size();
  }

  /**
   * Maps RESULT_SOFT, RESULT_LITTLE_HARD and RESULT_HARD to their shapes; any other type returns
   * 0.
   */
  private int getResultDrawable(int type) {
    int drawable = 0;
    switch (type) {
      case DetectResult.RESULT_SOFT:
        drawable = R.drawable.shape_result_normal;
        break;
      case DetectResult.RESULT_LITTLE_HARD:
        drawable = R.drawable.shape_result_little_hard;
        break;
      case DetectResult.RESULT_HARD:
        drawable = R.drawable.shape_result_hard;
        break;
      default:break;
    }
    return drawable;
  }


  /**
   * Looks up its views once at creation so binds reuse the stored references.
   */
  static class DetectResultViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private ImageView resultIcon;
    private TextView timeText;
    private TextView velocityText;
    private View divider;

    private DetectResultViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
      resultIcon = itemView.findViewById(R.id.iv_result_type);
      timeText = itemView.findViewById(R.id.tv_detect_time);
      velocityText = itemView.findViewById(R.id.tv_detect_velocity);
      divider = itemView.findViewById(R.id.view_line);
    }
  }

  public interface OnResultItemClickListener{
    void onItemClick(int position);
  }
}
