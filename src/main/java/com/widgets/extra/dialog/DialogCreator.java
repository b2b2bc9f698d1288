/*
 * Static factories that fill the package fields of a single-choice, input or confirm dialog and
 * return it unshown. The two nested dialogs add a body through onCreateBody and keep the widget
 * they made. They read that widget in onPositive after CommonDialog's own listeners have run, and
 * pass the value to their callback.
 */
package com.widgets.extra.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.study.vascular.R;
import com.widgets.extra.callback.OnInputListener;
import com.widgets.extra.callback.OnSingleChoiceListener;

/**
 * 单选、输入、确认对话框
 */
public class DialogCreator {

    /**
     * @param sel 从1开始的选中项，0表示不选
     */
    public static ChoiceDialog createSingleChoiceDialog(Context context, String title, String[] items, int sel, OnSingleChoiceListener listener) {
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.title = title;
        dialog.items = items;
        // Stored 0-based: sel 3 becomes 2, and sel 0 becomes -1, which onCreateBody treats as no
        // preselection.
        dialog.checked = sel - 1;
        dialog.listener = listener;
        return dialog;
    }

    public static InputDialog createInputDialog(Context context, String title, String text, String hint, String positiveText, int maxLength, OnInputListener listener) {
        InputDialog dialog = new InputDialog();
        dialog.title = title;
        dialog.text = text;
        dialog.hint = hint;
        // Replaces the default positive button text; null keeps the default.
        dialog.positiveText = positiveText;
        dialog.maxLength = maxLength;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Gives the same dialog as DialogFactory.createDialog.
     */
    public static ConfirmDialog createConfirmDialog(Context context, String title, String content, View.OnClickListener onConfirm) {
        return ConfirmDialog.newInstance(context, title, content, onConfirm);
    }

    /**
     * 确认时回调勾选项的下标，未勾选则不回调
     */
    public static class ChoiceDialog extends CommonDialog {
        private String[] items;
        private int checked;
        private OnSingleChoiceListener listener;
        private RadioGroup group;

        public ChoiceDialog() {
        }

        @Override
        View onCreateBody(LayoutInflater inflater, ViewGroup parent) {
            group = new RadioGroup(inflater.getContext());
            for (int i = 0; i < items.length; i++) {
                RadioButton button = new RadioButton(inflater.getContext());
                // Button ids are index + 1, so no id is 0; a checked value of 2 selects id 3, the
                // third button.
                button.setId(i + 1);
                button.setText(items[i]);
                group.addView(button);
            }
            if (checked >= 0) {
                group.check(checked + 1);
            }
            return group;
        }

        @Override
        void onPositive(View v) {
            super.onPositive(v);
            // getCheckedRadioButtonId gives -1 when nothing is checked, so the id > 0 test skips
            // the callback then. Otherwise id - 1 turns the id back into the 0-based index.
            int id = group.getCheckedRadioButtonId();
            if (listener != null && id > 0) {
                listener.onChoice(id - 1);
            }
        }
    }

    /**
     * 确认时回调输入的文字
     */
    public static class InputDialog extends CommonDialog {
        private String text;
        private String hint;
        private int maxLength;
        private OnInputListener listener;
        private EditText editText;

        public InputDialog() {
        }

        @Override
        View onCreateBody(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.ww_dialog_input, parent, false);
            editText = view.findViewById(R.id.ww_et_input);
            // maxLength caps the typed text through a LengthFilter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            editText.setHint(hint);
            editText.setText(text);
            return view;
        }

        @Override
        void onPositive(View v) {
            super.onPositive(v);
            if (listener != null) {
                // Reports the text as it stands, including empty text.
                listener.onInput(editText.getText().toString());
            }
        }
    }
}
