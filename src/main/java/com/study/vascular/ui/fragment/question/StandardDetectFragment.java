/*
 * Shows a fixed list of five correct-measurement examples, each an image with a caption. initData
 * pairs two parallel resource arrays into CorrectData items. initView hands that list to a
 * ShowCorrectAdapter inside a RecyclerView whose layout manager refuses vertical scrolling.
 * initView also asks StatusBarUtils to set the status bar to bg_white.
 */
package com.study.vascular.ui.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.persistence.bean.CorrectData;
import com.study.vascular.ui.adapter.ShowCorrectAdapter;
import com.study.vascular.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class StandardDetectFragment extends BaseFragment {

    /**
     * Paired by index with correctTexts, so both arrays must keep the same length and order.
     */
    private static final int[] correctImages = {R.drawable.ic_correct_1, R.drawable.ic_correct_2, R.drawable.ic_correct_3,
            R.drawable.ic_correct_4, R.drawable.ic_correct_5};

    private static final int[] correctTexts = {R.string.show_correct_1, R.string.show_correct_2, R.string.show_correct_3,
            R.string.show_correct_4, R.string.show_correct_5};

    @BindView(R.id.rlv_show_correct)
    RecyclerView rlvShowCorrect;

    /**
     * Never cleared, so each initData call on the same instance appends five more items.
     */
    private List<CorrectData> correctData = new ArrayList<>(0);

    private ShowCorrectAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        // The loop runs to correctTexts.length, so a shorter correctImages would throw
        // ArrayIndexOutOfBoundsException. With five entries in each array, items 0 to 4 are built.
        for (int i = 0; i < correctTexts.length; i++) {
            correctData.add(new CorrectData(correctImages[i], correctTexts[i]));
        }
    }

    @Override
    public void initView(View view) {
        StatusBarUtils.setStatusBarColor(context, R.color.bg_white);
        rlvShowCorrect.setLayoutManager(new ScrollLinearLayoutManager(context));
        // The adapter receives this same list object, which initData has already filled.
        adapter = new ShowCorrectAdapter(context, correctData);
        rlvShowCorrect.setAdapter(adapter);
    }

    @Override
    public void bindListeners(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_standard_detect;
    }

    @Override
    public void releaseData() {

    }

    /**
     * canScrollVertically returns false, so the RecyclerView ignores vertical drags and vertical
     * scroll requests.
     */
    public class ScrollLinearLayoutManager extends LinearLayoutManager {
        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
