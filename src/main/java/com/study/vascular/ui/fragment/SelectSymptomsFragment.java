/*
 * Dialog that makes one check box per option in onCreateView, checked when that option is in the
 * selected list. The options and the selection are read when the view is built, so they must be
 * set before the dialog shows. On confirm, the selection becomes a new list of the checked box
 * texts in option order, and then the listener runs. Cancel only dismisses.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.study.vascular.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for choosing the symptoms to report with a result: one check box per option, those
 * already reported checked. The click listener runs on confirm, when getSelectedSymptoms holds the
 * checked options.
 */
public class SelectSymptomsFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Empty by default, so a dialog with no options set shows no boxes instead of failing on null.
     */
    private String[] symptomOptions = new String[0];
    private List<String> selectedSymptoms = new ArrayList<>(0);
    private View.OnClickListener clickListener;
    private LinearLayout optionsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_standard);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_symptoms, container, false);
        optionsView = view.findViewById(R.id.ll_symptom_options);
        for (String option : symptomOptions) {
            CheckBox box = new CheckBox(getContext());
            box.setText(option);
            // contains compares with equals, so a selected entry only checks a box when it matches
            // that option's text exactly.
            box.setChecked(selectedSymptoms.contains(option));
            optionsView.addView(box);
        }
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            // A new list is built, so the list given to setSelectedSymptoms is left unchanged and
            // getSelectedSymptoms returns the fresh choice.
            selectedSymptoms = new ArrayList<>(0);
            for (int i = 0; i < optionsView.getChildCount(); i++) {
                // Relies on optionsView holding only the boxes added in onCreateView.
                CheckBox box = (CheckBox) optionsView.getChildAt(i);
                if (box.isChecked()) {
                    selectedSymptoms.add(box.getText().toString());
                }
            }
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
        // Both confirm and cancel close the dialog; only confirm updates the selection and calls
        // the listener.
        dismiss();
    }

    public void setSymptomOptions(String[] symptomOptions) {
        this.symptomOptions = symptomOptions;
    }

    public void setSelectedSymptoms(List<String> selectedSymptoms) {
        // The reference is stored as given, not copied.
        this.selectedSymptoms = selectedSymptoms;
    }

    public List<String> getSelectedSymptoms() {
        return selectedSymptoms;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
