/*
 * Screen that shows a statement layout with a toolbar title, opened through the static start
 * helper. It also declares a layout manager that refuses vertical scrolling.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;

/**
 * 声明详情页面
 */
public class StatementDetailActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_statement_detail_v1;
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData(Intent savedInstanceState) {
    // The toolbar title is set in initData, not initView.
    setToolbarTitle(getString(R.string.known));
  }


  /**
   * Starts the activity with a plain intent and no extras.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, StatementDetailActivity.class));
  }

  /**
   * A non-static inner class, so an instance needs an enclosing activity. Returning false from
   * canScrollVertically stops a RecyclerView that uses it from scrolling vertically.
   */
  public class ScrollLinearLayoutManager extends LinearLayoutManager {

    @Override
    public boolean canScrollVertically() {
      return false;
    }

    protected ScrollLinearLayoutManager() {
      super(null);
    }
  }

}
