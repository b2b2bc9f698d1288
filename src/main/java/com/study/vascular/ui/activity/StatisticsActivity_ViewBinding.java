/*
 * Butter Knife binding for StatisticsActivity: finds the four tab views, casts them to
 * CustomTabView into the activity's fields and attaches a debounced click listener to each that
 * forwards to onClickView. The views are also kept in this object so unbind can remove those
 * listeners after clearing the fields.
 */
package com.study.vascular.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.vascular.R;
import com.study.vascular.ui.view.CustomTabView;

/**
 * 统计界面
 */
public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the activity fields are cleared
   * separately.
   */
  private View viewDay;

  private View viewWeek;

  private View viewMonth;

  private View viewYear;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names both the field and the click method that need
    // this view.
    view = Utils.findRequiredView(source, R.id.ctv_day, "field 'mCtvDay' and method 'onClickView'");
    // Throws if the view found is not a CustomTabView.
    target.mCtvDay = Utils.castView(view, R.id.ctv_day, "field 'mCtvDay'", CustomTabView.class);
    viewDay = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a rapid double tap triggers one switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onClickView can choose the tab by its id.
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_week, "field 'mCtvWeek' and method 'onClickView'");
    target.mCtvWeek = Utils.castView(view, R.id.ctv_week, "field 'mCtvWeek'", CustomTabView.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_month, "field 'mCtvMonth' and method 'onClickView'");
    target.mCtvMonth = Utils.castView(view, R.id.ctv_month, "field 'mCtvMonth'", CustomTabView.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_year, "field 'mCtvYear' and method 'onClickView'");
    target.mCtvYear = Utils.castView(view, R.id.ctv_year, "field 'mCtvYear'", CustomTabView.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtvDay = null;
    target.mCtvWeek = null;
    target.mCtvMonth = null;
    target.mCtvYear = null;

    // Each anonymous listener captures target, so removing them stops the views from holding on to
    // the activity after unbind.
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
  }
}
