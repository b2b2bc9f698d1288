/*
 * A CommonDialog with only the positive button, built from a title, a message and a confirm
 * listener.
 */
package com.widgets.extra.dialog;

import android.content.Context;
import android.view.View;

/**
 * 只有一个确认按钮的提示框
 */
public class TipDialog extends CommonDialog {

    public TipDialog() {
        // Set in the constructor so the negative button is hidden. The positive button keeps the
        // default ww_ok text, since this builder sets no other.
        singleButton = true;
    }

    public static class Builder {
        private final Context context;
        private final TipDialog dialog = new TipDialog();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            dialog.title = context.getText(title);
            return this;
        }

        public Builder setMessage(int message) {
            dialog.content = context.getText(message);
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        public TipDialog build() {
            return dialog;
        }
    }
}
