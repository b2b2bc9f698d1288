/*
 * Shows the error screen for a detection result code passed in through newInstance: initData reads
 * the code from the arguments and takes the host activity as RedetectCallback when it implements
 * it, and initView applies the code. Code 16 swaps the illustration and both buttons for a Lottie
 * animation, while other codes show the static illustration and buttons; each code then takes its
 * image and text from ErrorTipFactory. Redetect calls back to the activity only while a device is
 * connected; otherwise an unconnected-device dialog opens with this fragment as its click
 * listener.
 */
package com.study.vascular.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.ui.activity.ShowCorrectActivity;
import com.study.vascular.ui.callback.RedetectCallback;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.fragment.tip.ErrorTip;
import com.study.vascular.ui.fragment.tip.ErrorTipFactory;
import com.study.vascular.utils.ClickUtils;

/**
 * 检测过程中的出错界面
 */

public class DetectErrorFragment extends BaseFragment implements View.OnClickListener {

    //检测结果码 根据结果码显示对应的界面
    private int code;

    @BindView(R.id.iv_illustration)
    ImageView mImageView;

    @BindView(R.id.tv_error_tip)
    TextView mTip;

    @BindView(R.id.show_correct_test)
    TextView showCorrectTest;

    @BindView(R.id.redetect_view)
    Button redetectView;

    @BindView(R.id.lav_result)
    LottieAnimationView lavResult;

    private RedetectCallback callback;

    public static DetectErrorFragment newInstance(int code) {
        DetectErrorFragment fragment = new DetectErrorFragment();
        Bundle args = new Bundle();
        args.putInt("code", code);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle arguments) {
        if (mActivity instanceof RedetectCallback) {
            this.callback = (RedetectCallback) mActivity;
        }
        code = arguments.getInt("code");
        LogUtils.i(TAG, "code:" + code);
    }

    private void playAnimation(int code) {
        // Assets follow the code given: 20 loads "data20.json" with images from "images/20/".
        String resName = "data" + code + ".json";
        lavResult.setImageAssetsFolder("images/" + code + "/");
        lavResult.setAnimation(resName);
        lavResult.playAnimation();
    }

    @Override
    public void initView(View view) {
        setCode(code);
    }

    public void setCodeOnUiThread(int code) {
        // Lets callers on other threads change the shown code, since setCode touches views
        // directly.
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCode(code);
            }
        });
    }

    private void setCode(final int code) {
        LogUtils.i(TAG, "setCode code " + code);
        // Code 16 plays animation set 20 and hides the illustration and both actions, leaving no
        // redetect or guide button on screen.
        if (code == 16) {
            mImageView.setVisibility(View.GONE);
            redetectView.setVisibility(View.GONE);
            showCorrectTest.setVisibility(View.GONE);
            lavResult.setVisibility(View.VISIBLE);
            playAnimation(20);
        } else {
            // Any running animation is cleared and hidden, so switching away from 16 through
            // setCodeOnUiThread restores the static layout.
            lavResult.clearAnimation();
            lavResult.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            redetectView.setVisibility(View.VISIBLE);
            showCorrectTest.setVisibility(View.VISIBLE);
        }
        ErrorTip tip = ErrorTipFactory.create(code);
        int drawableRes = tip.getDrawableRes();
        // A zero resource id means the tip has no image or text; in both checks the current one
        // stays in place.
        if (drawableRes != 0) {
            mImageView.setImageResource(drawableRes);
        }
        int tipRes = tip.getTipRes();
        if (tipRes != 0) {
            mTip.setText(tipRes);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detect_error;
    }

    @Override
    public void bindListeners(View view) {

        view.findViewById(R.id.redetect_view).setOnClickListener(this::onRedetectClick);
        view.findViewById(R.id.show_correct_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ShowCorrectActivity.class));
            }
        });
    }

    private void onRedetectClick(View v) {
        if (ClickUtils.getInstance().isFastDoubleClick(v)) {
            return;
        }
        // Redetect needs a connected device; callback is null when the activity does not implement
        // RedetectCallback or after onDetach, and then the tap does nothing.
        if (AppStateManager.isDeviceConnected()) {
            if (callback != null) {
                callback.onRedetect();
            }
        } else {
            DialogFactory.showDeviceUnconnectedDialog(mActivity, this);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once detached.
        callback = null;
    }

    @Override
    public void onClick(View v) {
        // This fragment is handed to DialogFactory.showDeviceUnconnectedDialog as its listener; a
        // click here sets result 100 and finishes the host activity.
        mActivity.setResult(100);
        mActivity.finish();
    }
}
