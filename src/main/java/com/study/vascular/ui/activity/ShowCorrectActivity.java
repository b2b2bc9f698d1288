/*
 * Builds a vertical list of five image-and-text entries from two parallel resource arrays.
 * initView attaches a ShowCorrectAdapter to the RecyclerView, backed by correctDataList. initData
 * fills that same list object with one CorrectData per index. The toolbar and status bar are set
 * to white with dark title and icon colours.
 */
package com.study.vascular.ui.activity;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.persistence.bean.CorrectData;
import com.study.vascular.ui.adapter.ShowCorrectAdapter;
import com.study.vascular.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准姿势图
 */
public class ShowCorrectActivity extends BaseActivity {

    /**
     * Paired by index with correctTexts: entry i of each array forms one row, so both arrays must
     * keep the same order and initData needs this array to be at least as long as correctTexts.
     */
    private static final int[] correctImages = {R.drawable.ic_correct_1, R.drawable.ic_correct_2, R.drawable.ic_correct_3, R.drawable.ic_correct_4, R.drawable.ic_correct_5};
    private static final int[] correctTexts = {R.string.show_correct_1, R.string.show_correct_2, R.string.show_correct_3, R.string.show_correct_4, R.string.show_correct_5};

    /**
     * Starts empty and is filled only by initData; the adapter is given this exact list object in
     * initView.
     */
    private List<CorrectData> correctDataList = new ArrayList<>(0);
    private ShowCorrectAdapter adapter;
    @BindView(R.id.rlv_show_correct)
    RecyclerView rlvShowCorrect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_correct;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.standard_correct);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.color.bg_white);
        // the title and the back arrow are dark on the white bar
        toolbar.setTitleTextColor(getResources().getColor(R.color.stats_text_dark));
        // getNavigationIcon returns null when the toolbar has no navigation icon, and setTint
        // would then throw, so this line needs one to be set already.
        toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.stats_text_dark));
        StatusBarUtils.setStatusBarColor(this,R.color.bg_white);

        rlvShowCorrect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShowCorrectAdapter(this, correctDataList);
        rlvShowCorrect.setAdapter(adapter);

    }

    @Override
    public void initData(Intent savedInstanceState) {
        // The loop is bounded by correctTexts.length, so a shorter correctImages array would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < correctTexts.length; i++) {
            correctDataList.add(new CorrectData(correctImages[i], correctTexts[i]));
        }
    }
}
