/*
 * Shows a list of CorrectData entries in a RecyclerView, each row an image resource plus an
 * instruction text. onCreateViewHolder inflates the row layout and the holder fills its two view
 * fields through ButterKnife. onBindViewHolder then copies the entry at the given position into
 * those views. A null list is treated as empty: getItemCount reports 0 and binding does nothing.
 */
package com.study.vascular.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.study.vascular.R;
import com.study.vascular.persistence.bean.CorrectData;

import java.util.List;

public class ShowCorrectAdapter extends RecyclerView.Adapter<ShowCorrectAdapter.CorrectViewHolder> {
    private Context context;
    private List<CorrectData> correctList;

    public ShowCorrectAdapter(Context context, List<CorrectData> correctList) {
        this.context = context;
        // The list is stored as given and not copied, so the caller must notify the adapter after
        // changing it.
        this.correctList = correctList;
    }

    @NonNull
    @Override
    public CorrectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params are still applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_correct, parent, false);
        return new CorrectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CorrectViewHolder holder, int position) {
        if (null != correctList) {
            holder.ivCorrectImg.setImageResource(correctList.get(position).getImgId());
            holder.tvCorrectIns.setText(correctList.get(position).getCorrectIns());
        }
    }

    @Override
    public int getItemCount() {
        return (null == correctList ? 0 : correctList.size());
    }

    public class CorrectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_correct_img)
        ImageView ivCorrectImg;
        @BindView(R.id.tv_correct_ins)
        TextView tvCorrectIns;

        public CorrectViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills ivCorrectImg and tvCorrectIns from itemView. Without this both stay null and
            // onBindViewHolder would fail on them.
            ButterKnife.bind(this, itemView);
        }
    }
}
