/*
 * Shows a dialog anchored to the bottom of the screen where the user picks the worn hand from two
 * radio buttons. The choice is stored in the "set_weare_hand" preference, where 1 means left and 0
 * means right. onCreate reads the stored value, with left as the default. onViewCreated checks the
 * matching button and keeps wearHand in step with later checks. Confirm writes the value back and
 * dismisses. Cancel dismisses without writing, so the preference changes only on confirm.
 */
package com.study.vascular.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.utils.PrefsUtils;

public class SelectWearHandFragment extends DialogFragment implements View.OnClickListener{

    private static final String logTag = "SelectWearHandFragment";
    private Context context;
    /**
     * Working choice, 1 for left and 0 for right. Any stored value other than 0 is shown as left.
     */
    private int wearHand;
    /**
     * Optional confirm callback. It stays null unless setClickListener is called before the user
     * confirms.
     */
    private View.OnClickListener clickListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.dialog_standard);
        wearHand =PrefsUtils.getInt("set_weare_hand",1);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_wear_hand,container,false);
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_dialog_confirm){
            if(clickListener!=null){
                // This runs before the preference is written, so a listener that reads
                // "set_weare_hand" here still gets the value stored before this confirm.
                clickListener.onClick(v);
            }
            PrefsUtils.putInt("set_weare_hand", wearHand);
            dismiss();
        }else if(v.getId()==R.id.tv_dialog_cancel){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioButton leftBtn = view.findViewById(R.id.rb_left_hand);
        RadioButton rightBtn = view.findViewById(R.id.rb_right_hand);
        // The initial check is made before the change listener is attached, so it neither logs nor
        // alters wearHand.
        if(wearHand==0){
                rightBtn.setChecked(true);
        }else{
            leftBtn.setChecked(true);
        }
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(logTag, "setOnCheckedChangeListener:"+buttonView.getText().toString());
                // Only a call with isChecked true updates wearHand. A call with false, such as for
                // a button losing its check, is ignored.
                if(isChecked){
                    LogUtils.i(logTag, "isChecked:"+buttonView.getText().toString());
                    if(R.id.rb_left_hand== buttonView.getId()){
                        wearHand =1;
                    }else {
                        wearHand =0;
                    }
                }
            }
        };
        leftBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
        rightBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public void onStart() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The dialog takes 95% of the display width, so a 1080-pixel-wide display gives 1026
        // pixels.
        params.width=(int)(dm.widthPixels*0.95f);
        params.gravity= Gravity.BOTTOM;
        // The attributes are applied before super.onStart, so the dialog window is shown already
        // sized and placed at the bottom.
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener=clickListener;
    }
}
