/*
 * Shows a styled DialogFragment whose content comes from package fields that a Builder or a
 * subclass fills before the view is made. onCreateView reads those fields to fill the layout, asks
 * onCreateBody for an extra view and builds check boxes for TYPE_CHECK. The positive button
 * dismisses and then calls onPositive; subclasses extend onPositive to report their own values
 * after calling super. The negative button only dismisses and calls its listener.
 */
package com.widgets.extra.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.vascular.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用对话框：标题、内容、可选图标和勾选项，一个或两个按钮
 */
public class CommonDialog extends DialogFragment {

    /**
     * 带勾选项的对话框
     */
    public static final int TYPE_CHECK = 5;

    /**
     * These fields are read when the view is made or a button is used, so they must be set before
     * the dialog is shown.
     */
    CharSequence title;
    CharSequence content;
    CharSequence positiveText;
    CharSequence negativeText;
    int iconRes;
    /**
     * When true, the negative button is hidden and gets no click handler.
     */
    boolean singleButton;
    float lineSpacingExtra;
    /**
     * The defaults of 0 extra and multiplier 1 keep the content's normal line spacing.
     */
    float lineSpacingMultiplier = 1;
    int dialogType;
    String[] checkItems;
    OnCheckListener checkListener;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    DialogInterface.OnDismissListener dismissListener;
    /**
     * Holds one box per check item of the current view, in item order; onPositive reads their
     * checked state.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    public interface OnCheckListener {
        /**
         * @param selected 确认时已勾选的项
         */
        void onCheck(List<String> selected);
    }

    public CommonDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title; the layout's own title view is used.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ww_dialog_standard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ww_dialog_common, container, false);
        // Zero means no icon; the icon view is then left as the layout defines it.
        if (iconRes != 0) {
            ImageView icon = view.findViewById(R.id.ww_iv_icon);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        // The title and content views are hidden when their text is null or empty.
        setText(view.findViewById(R.id.ww_tv_title), title);
        TextView tvContent = view.findViewById(R.id.ww_tv_content);
        setText(tvContent, content);
        tvContent.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        if (content instanceof Spanned) {
            // 内容里的可点击链接需要它才能响应点击
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ViewGroup body = view.findViewById(R.id.ww_fl_body);
        View bodyView = onCreateBody(inflater, body);
        // A null body leaves the body container as the layout defines it.
        if (bodyView != null) {
            body.addView(bodyView);
            body.setVisibility(View.VISIBLE);
        }
        // Check boxes appear only when the type is TYPE_CHECK and items are given; either one
        // alone shows none.
        if (dialogType == TYPE_CHECK && checkItems != null) {
            LinearLayout checks = view.findViewById(R.id.ww_ll_checks);
            // Cleared first so that a view made again does not keep boxes from the earlier view,
            // which onPositive would also report.
            checkBoxes.clear();
            for (String item : checkItems) {
                CheckBox box = new CheckBox(inflater.getContext());
                box.setText(item);
                checks.addView(box);
                checkBoxes.add(box);
            }
            checks.setVisibility(View.VISIBLE);
        }
        TextView positive = view.findViewById(R.id.ww_btn_positive);
        // With no text set, the button falls back to the ww_ok string; the negative button
        // likewise falls back to ww_cancel.
        positive.setText(positiveText != null ? positiveText : getString(R.string.ww_ok));
        // Dismiss comes before onPositive. The check boxes are still held in checkBoxes, so their
        // state can be read after the dialog closes.
        positive.setOnClickListener(v -> {
            dismiss();
            onPositive(v);
        });
        TextView negative = view.findViewById(R.id.ww_btn_negative);
        if (singleButton) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText != null ? negativeText : getString(R.string.ww_cancel));
            negative.setOnClickListener(v -> {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            });
        }
        return view;
    }

    /**
     * 子类在内容下方放置的控件
     */
    View onCreateBody(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * Collects the text of each checked box, in the order the boxes were added, and passes the
     * list to the check listener even when it is empty; then the positive listener runs.
     * Subclasses call super first, so these two listeners run before the subclass's own.
     */
    void onPositive(View v) {
        if (checkListener != null) {
            List<String> selected = new ArrayList<>();
            for (CheckBox box : checkBoxes) {
                if (box.isChecked()) {
                    selected.add(box.getText().toString());
                }
            }
            checkListener.onCheck(selected);
        }
        if (positiveListener != null) {
            positiveListener.onClick(v);
        }
    }

    /**
     * Empty text hides the view and leaves whatever text it had; otherwise the text is set and
     * visibility is not touched.
     */
    private static void setText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /**
     * 允许在状态保存之后弹出，用于异步回调里弹框
     */
    public void showDialog(FragmentManager manager, String tag) {
        // The fragment is added under this tag through a plain transaction rather than through
        // show().
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Runs after the fragment's own handling, for every dismissal, button taps included.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Each builder owns one dialog and its setters write straight into it; build and create return
     * that same instance every time.
     */
    public static class Builder {
        private final Context context;
        private final CommonDialog dialog = new CommonDialog();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // getText keeps any styling in the string resource, unlike getString.
            dialog.title = context.getText(title);
            return this;
        }

        public Builder setContent(int content) {
            dialog.content = context.getText(content);
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        /**
         * Same as setContent with a resource id.
         */
        public Builder setMessage(int message) {
            return setContent(message);
        }

        public Builder setSpannableContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public Builder setLineSpacing(float extra, float multiplier) {
            dialog.lineSpacingExtra = extra;
            dialog.lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setPositiveText(int text) {
            dialog.positiveText = context.getText(text);
            return this;
        }

        public Builder setNegativeText(int text) {
            dialog.negativeText = context.getText(text);
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            dialog.singleButton = singleButton;
            return this;
        }

        /**
         * Applied to the dialog at once through DialogFragment.setCancelable.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        /**
         * Another name for setPositiveListener.
         */
        public Builder setOnClickListener(View.OnClickListener listener) {
            return setPositiveListener(listener);
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public Builder setDialogType(int type) {
            dialog.dialogType = type;
            return this;
        }

        /**
         * Shown only together with setDialogType(TYPE_CHECK).
         */
        public Builder setCheckItems(String[] items) {
            dialog.checkItems = items;
            return this;
        }

        public Builder setOnCheckListener(OnCheckListener listener) {
            dialog.checkListener = listener;
            return this;
        }

        public CommonDialog build() {
            return dialog;
        }

        /**
         * Same as build.
         */
        public CommonDialog create() {
            return build();
        }
    }
}
