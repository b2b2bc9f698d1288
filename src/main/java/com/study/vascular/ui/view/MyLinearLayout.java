/*
 * Wraps LinearLayout so that its measured height never exceeds four fifths of the screen height,
 * while the width spec passes through unchanged.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.study.vascular.utils.DisplayUtils;

public class MyLinearLayout extends LinearLayout {

    private Context context;

    public MyLinearLayout(Context context) {
        super(context);
        setContext(context);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算控件的高度，宽度不变
        int widthmeasureSpec = widthMeasureSpec;
        int heightmeasureSpec = heightMeasureSpec;
        // The parent's height spec is replaced by an AT_MOST limit. For example, a 2000 px screen
        // gives a limit of 1600 px. If reading the screen height throws, the exception is printed
        // and the parent's original spec is used.
        try {
            // 高度最多为屏幕高度的4/5，模式为 AT_MOST
            int height = DisplayUtils.getScreenHeight() * 4 / 5;
            heightmeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 按照修改后的高度参数进行measure
        super.onMeasure(widthmeasureSpec, heightmeasureSpec);
    }

}
