package com.study.vascular.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for the help texts; setTexts shows a whole text, line breaks included.
 */
public class EnterTextView extends AppCompatTextView {

    public EnterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String texts) {
        setSingleLine(false);
        setText(texts);
    }
}
