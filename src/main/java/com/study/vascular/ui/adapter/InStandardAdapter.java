/*
 * Shows a list of standard-description strings, one EnterTextView row per string, inflated from
 * item_in_standard with the view bound through ButterKnife. Each bind hands the string to setTexts
 * and applies the colorGray5 text colour. A null list gives zero rows.
 */
package com.study.vascular.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.study.vascular.R;
import com.study.vascular.ui.view.EnterTextView;

import java.util.List;

/**
 * 标准说明列表适配器
 */

public class InStandardAdapter extends RecyclerView.Adapter<InStandardAdapter.StandardViewHolder> {

  private Context context;

  private List<String> standards;

  public InStandardAdapter(Context context, @Nullable List<String> standards) {
    this.context = context;
    // May be null; getItemCount then reports 0.
    this.standards = standards;
  }

  @NonNull
  @Override
  public StandardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_in_standard, viewGroup, false);
    return new StandardViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull StandardViewHolder standardViewHolder, int i) {
    if (standards != null) {
      // The string is passed through EnterTextView's own setTexts rather than setText.
      standardViewHolder.tvStandards.setTexts(standards.get(i));
      // The colour is reapplied on every bind, so recycled rows always show colorGray5.
      standardViewHolder.tvStandards.setTextColor(context.getResources().getColor(R.color.colorGray5));
    }
  }

  @Override
  public int getItemCount() {
    // Zero rows for a null list keeps onBindViewHolder from reading it.
    return standards == null ? 0 : standards.size();
  }



  public class StandardViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_standards)
    EnterTextView tvStandards;

    public StandardViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
