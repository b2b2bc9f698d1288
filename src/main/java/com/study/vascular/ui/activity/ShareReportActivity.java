/*
 * Builds a shareable report for one detection result, showing user details, time, pulse and
 * velocity, result type, advice, reported symptoms, and ECG and PPG traces, each split across
 * three charts. ECG and PPG are first loaded from the local databases by the result's time. When
 * data is missing, a cloud query answers through the SensorDataCallback methods, and the has and
 * requested flags decide when loading ends and whether a failure toast appears. The PPG curve is
 * scaled against ECG, so it is drawn only once ECG is present. Sharing captures the report layout
 * to a bitmap and saves it on a worker thread, then hands the path back to the main-thread
 * handler, which passes the file to ShareUtils.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.study.common.analytics.ActionRecordHelper;
import com.study.common.http.ErrorMsg;
import com.study.common.log.LogUtils;
import com.study.common.utils.TaskExecutor;
import com.study.common.utils.ToastUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.core.detect.DetectResultHelper;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.manager.ShareFileManager;
import com.study.vascular.manager.UserManager;
import com.study.vascular.manager.algorithm.SignalProcessor;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.callback.SensorDataCallback;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.ui.view.ECGCheckShareView;
import com.study.vascular.ui.view.PPGCheckShareView;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.ImageFileUtils;
import com.study.vascular.utils.ImageUtils;
import com.study.vascular.utils.JsonUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.ShareUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Description: 分享报表
 */
public class ShareReportActivity extends BaseActivity implements SensorDataCallback {

    @BindView(R.id.tv_share)
    Button tvShare;
    /**
     * Set from the "result" extra written by start; the report text and both database lookups are
     * taken from it.
     */
    private DetectResult result;

    private LinearLayout shareLayout;//Layout
    private ECGCheckShareView ecgShareOne;//心电图
    private ECGCheckShareView ecgShareTwo;
    private ECGCheckShareView ecgShareThree;

    private PPGCheckShareView ppgShareOne;//脉冲
    private PPGCheckShareView ppgShareTwo;
    private PPGCheckShareView ppgShareThree;

    private TextView symptomsTitleView;
    private TextView symptomsView;
    private int shareType;
    /**
     * Path of the last saved report image, set by the handler; onBackPressed deletes that file.
     */
    private String imagePath;
    /**
     * Latest ECG and PPG records, from the database or the cloud; both chart setters read them,
     * and the PPG scale also needs ecgBean.
     */
    private EcgBean ecgBean;
    private PpgBean ppgBean;
    /**
     * ECG and PPG each come from the local database, or from the cloud when local data is missing.
     * The has* flags mark data in hand, and the *FallbackRequested flags mark a cloud request
     * still pending. A cloud failure toast is shown only when the other signal has neither.
     */
    private boolean hasEcgData;
    private boolean hasPpgData;
    private boolean ecgFallbackRequested;
    private boolean ppgFallbackRequested;
    private SignalProcessor signalProcessor = new SignalProcessor();

    /**
     * Built while the activity is constructed, so it runs on the main thread. saveBitmap's worker
     * posts the what 2 message here to bring the saved path back, and returning false leaves the
     * message to Handler's own handling too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    hideLoading();
                    imagePath = (String) msg.obj;
                    // An empty path counts as a failed save and only shows the failure toast; any
                    // other path is shared.
                    if ("".equals(imagePath)) {
                        ToastUtils.showShort("生成失败");
                    } else {
                        shareImageFile(imagePath);
                    }
                    break;

            }
            return false;
        }
    });


    /**
     * @param result       检测结果对象
     * @param mCurrentType 当前类型
     */
    public static void start(Context context, DetectResult result, int mCurrentType) {
        // The result travels as a Parcelable extra and is read back with getParcelableExtra in
        // initData; the type defaults to 0 when absent.
        Intent intent = new Intent(context, ShareReportActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("type", mCurrentType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_review;
    }


    private void shareImageFile(String filePath) {
        File file = new File(filePath);
        ShareUtils.shareImage(this, file);
        // Each share is counted by ShareFileManager and logged as an action through
        // ActionRecordHelper.
        ShareFileManager.getInstance().recordShare();
        ActionRecordHelper.record("0x00000019");
    }

    @Override
    public void initData(Intent intent) {
        result = intent.getParcelableExtra("result");
        shareType = intent.getIntExtra("type", 0);
        // Without a result no lookup starts and loading is never shown.
        if (result == null) {
            LogUtils.i(TAG, "分享数据为空");
            return;
        } else {
            showLoading();
            // The ECG and PPG lookups are both started here and can answer in either order, so
            // each success path checks what the other has already delivered before drawing or
            // hiding loading.
            EcgDb.getInstance().asyncQueryByTime(result.getTime(), new ResultCallback<EcgBean>() {
                @Override
                public void onSuccess(EcgBean bean) {
                    ecgBean = bean;
                    if (ecgBean == null || ecgBean.getEcgData() == null) {
                        LogUtils.i(TAG, "无数据");
                        // Missing local ECG goes to the cloud only when connected; offline, the
                        // share fails at once with a toast.
                        if (NetworkUtils.isConnected()) {
                            ecgFallbackRequested = true;
                            DataUploader.getInstance().queryEcgFilterFromCloud(result.getTime(), ShareReportActivity.this);
                        } else {
                            onEcgNoDataFailed();
                        }
                    } else {
                        hasEcgData = true;
                        List<Double> ecgDataL = ecgBean.getEcgDataL();
                        setEcgChartData(ecgDataL);
                        // A PPG record that arrived first could not be drawn, because its scale
                        // needs ECG, so it is replayed through onPpgBeanLoaded.
                        if (ppgBean != null) {
                            onPpgBeanLoaded(ppgBean);
                        }
                        if (hasPpgData) {
                            hideLoading();
                        }
                    }

                }

                @Override
                public void onError(Throwable error) {
                    LogUtils.i(TAG, "查询失败");
                    // A failed local lookup falls back to the cloud when connected; offline this
                    // path does nothing more.
                    if (NetworkUtils.isConnected()) {
                        ecgFallbackRequested = true;
                        DataUploader.getInstance().queryEcgFilterFromCloud(result.getTime(), ShareReportActivity.this);
                    }
                }
            });

            PpgDb.getInstance().asyncQueryByTime(result.getTime(), new ResultCallback<PpgBean>() {
                @Override
                public void onSuccess(PpgBean bean) {
                    onPpgBeanLoaded(bean);
                }

                @Override
                public void onError(Throwable error) {
                    LogUtils.i(TAG, "查询失败");
                    if (NetworkUtils.isConnected()) {
                        ppgFallbackRequested = true;
                        DataUploader.getInstance().queryPpgFilterFromCloud(result.getTime(), ShareReportActivity.this);
                    }
                }
            });
        }

    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.perview);
        // userInfo is split on underscores. A first part of "1" shows 男, any other value 女, and
        // the second part is shown as is, so "1_35" gives 男 and 35. The string needs at least one
        // underscore, or infos[1] is out of range.
        String[] infos = result.getUserInfo().split("_");
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        // The user line is filled only when UserManager has a user; otherwise the layout text
        // stays.
        if (userInfoBean != null) {
            TextView tvUserinfo = findViewById(R.id.tv_report_info);
            tvUserinfo.setText(String.format(getString(R.string.user_statue), userInfoBean.getUsername(), infos[0].equals("1") ? "男" : "女", infos[1]));
        }

        TextView tvTime = findViewById(R.id.tv_report_time);
        tvTime.setText(String.format(getString(R.string.report_time), DateUtils.format(result.getTime(), "yyyy年MM月dd日")));

        TextView tvUserPluseStatue = findViewById(R.id.tv_share_statue);
        tvUserPluseStatue.setText(String.format(getString(R.string.user_result_statue), result.getPulse(), String.valueOf(ConfigUtils.formatVelocity(result.getVelocity()))));

        TextView tvResultType = findViewById(R.id.tv_share_type);
        tvResultType.setText(getTypeText(result.getType()));

        TextView tvResultAdvice = findViewById(R.id.tv_report_advice);
        tvResultAdvice.setText(getAdviceText());

        symptomsView = findViewById(R.id.tv_symptoms);
        symptomsTitleView = findViewById(R.id.tv_symptoms_title);
        setSymptomsText(result.getSymptomsReporteds());
        initAndSetChartData();

        // Draws only what has already loaded by now; later arrivals are drawn by the load
        // callbacks.
        refreshCharts();
        tvShare.setOnClickListener(this::onShareClick);
    }

    /**
     * Prepares three ECG and three PPG views that together show one trace, with the second and
     * third given start seconds 10 and 20. They receive the second and third thirds of the
     * samples, and each is cleared first so no earlier curve remains.
     */
    private void initAndSetChartData() {
        shareLayout = findViewById(R.id.ll_share);
        ecgShareOne = findViewById(R.id.ecg_share_one);
        ecgShareOne.setCanDrawTime(false);
        ecgShareOne.setDrawTimeSize(10);
        ecgShareOne.clear();

        ecgShareTwo = findViewById(R.id.ecg_share_two);
        ecgShareTwo.setCanDrawTime(false);
        ecgShareTwo.setDrawTimeSize(10);
        ecgShareTwo.clear();
        ecgShareTwo.setStartSecond(10);

        ecgShareThree = findViewById(R.id.ecg_share_three);
        ecgShareThree.setCanDrawTime(false);
        ecgShareThree.setDrawTimeSize(10);
        ecgShareThree.clear();
        ecgShareThree.setStartSecond(20);


        ppgShareOne = findViewById(R.id.ppg_share_one);
        ppgShareOne.setDrawTimeSize(10);
        ppgShareOne.clearCurve();

        ppgShareTwo = findViewById(R.id.ppg_share_two);
        ppgShareTwo.setDrawTimeSize(10);
        ppgShareTwo.clearCurve();
        ppgShareTwo.setStartSecond(10);

        ppgShareThree = findViewById(R.id.ppg_share_three);
        ppgShareThree.setDrawTimeSize(10);
        ppgShareThree.clearCurve();
        ppgShareThree.setStartSecond(20);
    }

    /**
     * Nothing is drawn without ECG. With ECG but no PPG, the three PPG views are hidden, and this
     * method never shows them again.
     */
    private void refreshCharts() {
        if (null != ecgBean) {
            setEcgChartData(ecgBean.getEcgDataL());
            if (null != ppgBean) {
                setPpgChartData(ppgBean.getPpgDataL());
            } else {
                ppgShareOne.setVisibility(View.GONE);
                ppgShareTwo.setVisibility(View.GONE);
                ppgShareThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the samples into thirds by integer division, and the last part takes any remainder.
     * For example, 7502 samples give size/3 = 2500, so the ranges are 0 to 2500, 2500 to 5000 and
     * 5000 to 7502. An empty list gives three empty parts, and the parts are views onto chartData,
     * not copies.
     */
    private void setEcgChartData(List<Double> chartData) {
        ecgShareOne.setData(chartData.subList(0, chartData.size() / 3));
        ecgShareTwo.setData(chartData.subList(chartData.size() / 3, chartData.size() / 3 * 2));
        ecgShareThree.setData(chartData.subList(chartData.size() / 3 * 2, chartData.size()));
    }

    private void setPpgChartData(List<Double> ppgData) {
        // Requires ecgBean. The scale is the PPG calculateScale result divided by the ECG one,
        // times 100, so ppgGain 0.5 and ecgGain 2.0 give 25. Since this is double division, an
        // ecgGain of 0 yields an infinite or NaN scale rather than an exception.
        double ecgGain = signalProcessor.calculateScale(ecgBean.getEcgDataL(), 2400);
        double ppgGain = signalProcessor.calculateScale(ppgBean.getPpgDataL(), 480);
        double ppgScale = ppgGain * 100.0 / ecgGain;
        // Same thirds split as the ECG charts, with one shared scale for all three views.
        ppgShareOne.setSamples(ppgData.subList(0, ppgData.size() / 3), ppgScale);
        ppgShareTwo.setSamples(ppgData.subList(ppgData.size() / 3, ppgData.size() / 3 * 2), ppgScale);
        ppgShareThree.setSamples(ppgData.subList(ppgData.size() / 3 * 2, ppgData.size()), ppgScale);
    }

    private void setSymptomsText(String symptomsJson) {
        // The JSON must be an array of strings; the names are joined with 、 and the trailing
        // separator is cut, so ["a","b"] shows as a、b.
        if (!TextUtils.isEmpty(symptomsJson)) {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> selectedSymptom = JsonUtils.getGson().fromJson(symptomsJson, listType);
            // A JSON null leaves both views untouched; an empty array reaches the unreported
            // branch because the joined text is empty.
            if (null != selectedSymptom) {
                StringBuilder sb = new StringBuilder(0);
                for (String symptom : selectedSymptom) {
                    sb.append(symptom).append("、");
                }
                String symptomsText = sb.toString();
                if (TextUtils.isEmpty(symptomsText)) {
                    LogUtils.i(TAG, " setSymptomsReportedText text isEmpty ");
                    symptomsTitleView.setText(getString(R.string.ecg_symptoms_unreported));
                    symptomsView.setText("");
                } else {
                    LogUtils.i(TAG, " setSymptomsReportedText text is not Empty ");
                    symptomsTitleView.setText(getString(R.string.symptoms_reported));
                    symptomsView.setText(symptomsText.substring(0, symptomsText.length() - 1));
                }
            }
        } else {
            symptomsTitleView.setText(getString(R.string.ecg_symptoms_unreported));
            symptomsView.setText("");
        }
    }


    /**
     * Any type other than the three known results falls back to the no-record text.
     */
    private String getTypeText(int mCurrentType) {
        String text = "";
        switch (mCurrentType) {
            case DetectResult.RESULT_SOFT:
                text = getString(R.string.result_soft);
                break;
            case DetectResult.RESULT_LITTLE_HARD:
                text = getString(R.string.result_little_hard);
                break;
            case DetectResult.RESULT_HARD:
                text = getString(R.string.result_hard);
                break;
            default:
                text = getString(R.string.no_detect_record);
                break;
        }
        return text;
    }


    private String getAdviceText() {
        String adviceString = "";
        // Keeps only the advice before the first 【, so "rest more【x】" gives "rest more"; text
        // without 【 is kept whole.
        String[] texts = DetectResultHelper.getInstance().getAdvise(this, result.getAdvise(), result.getType()).split("【");
        adviceString = texts[0];
        return adviceString;
    }

    private void onShareClick(View view) {
        showLoading();
        captureAndShare();
    }

    private void captureAndShare() {
        // The background is made fully opaque, and the capture then runs 200 ms later on the
        // handler's thread, after that change.
        Drawable background = shareLayout.getBackground();
        if (background != null) {
            background.setAlpha(255);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                captureLayout();
            }
        }, 200);
    }

    private void captureLayout() {
        // The view is drawn into a bitmap on the main thread; only the file write moves to a
        // worker.
        final Bitmap bitmap = ImageUtils.getInstance().captureView(shareLayout);
        showLoading();
        saveBitmap(bitmap);
    }

    private void saveBitmap(final Bitmap bitmap) {
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on TaskExecutor's worker; the path is sent back without checking the save,
                // and the handler treats only an empty path as failure.
                String path = ImageFileUtils.createPath("MyBitmap");
                ImageFileUtils.saveBitmap(path, bitmap);
                sendImagePath(path);
            }
        });
    }

    private void sendImagePath(String path) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The saved image is deleted when leaving by back; imagePath stays null, or is empty, when
        // nothing was saved.
        if (imagePath != null && !imagePath.isEmpty()) {
            ImageFileUtils.deleteFile(this, imagePath);
        }
    }

    /**
     * Called from the local PPG query and from the ECG success path. Missing PPG goes to the cloud
     * when connected; offline it only hides loading, with no toast, leaving an ECG-only report.
     * When PPG is present, the chart is drawn only if ECG is loaded, and loading ends only once
     * ECG data is present too.
     */
    private void onPpgBeanLoaded(PpgBean bean) {
        ppgBean = bean;
        if (ppgBean == null || ppgBean.getPpgData() == null) {
            LogUtils.i(TAG, "无数据");
            if (NetworkUtils.isConnected()) {
                ppgFallbackRequested = true;
                DataUploader.getInstance().queryPpgFilterFromCloud(result.getTime(), ShareReportActivity.this);
            } else {
                hideLoading();
            }
        } else {
            hasPpgData = true;
            if (ecgBean != null) {
                setPpgChartData(ppgBean.getPpgDataL());
            }
            if (hasEcgData) {
                hideLoading();
            }
        }
    }

    @Override
    public void onEcgLoaded(List<EcgBean> list) {
        // An empty cloud answer ends the ECG request. Failure is reported only when PPG has no
        // data and no request pending; otherwise the loading state ends here or in the PPG path.
        if (list == null || list.isEmpty()) {
            hasEcgData = false;
            ecgFallbackRequested = false;
            if (!ppgFallbackRequested && !hasPpgData) {
                runOnUiThread(this::onEcgDownloadFailed);
            } else if (!ppgFallbackRequested) {
                runOnUiThread(this::hideLoading);
            }
            return;
        }

        // Only the first record of the cloud answer is used. On success the PPG chart is redrawn
        // if PPG is present, since its scale depends on this ECG.
        EcgBean bean = list.get(0);
        if (null != bean && bean.getEcgData() != null) {
            hasEcgData = true;
            ecgFallbackRequested = false;
            ecgBean = bean;
            setEcgChartData(ecgBean.getEcgDataL());
            if (hasPpgData) {
                setPpgChartData(ppgBean.getPpgDataL());
            }
            LogUtils.i(TAG, "ecg数据从HiResearch 下载成功");
            runOnUiThread(this::onEcgReady);
        } else {
            LogUtils.i(TAG, "ecg数据从HiResearch 下载成功" + "  但是数据为空");
            hasEcgData = false;
            ecgFallbackRequested = false;
            if (!ppgFallbackRequested && !hasPpgData) {
                runOnUiThread(this::onEcgNoDataFailed);
            } else if (!ppgFallbackRequested) {
                runOnUiThread(this::hideLoading);
            }
        }
    }

    /**
     * Each failure helper hides loading and shows the same share_fail toast; the helpers differ
     * only in their log line.
     */
    private void onEcgDownloadFailed() {
        hideLoading();
        showToast(R.string.share_fail);
        LogUtils.i(TAG, "ecg数据从HiResearch 下载失败");
    }

    private void onEcgNoDataFailed() {
        hideLoading();
        showToast(R.string.share_fail);
    }

    private void onEcgReady() {
        if (!ppgFallbackRequested) {
            hideLoading();
        }
    }

    @Override
    public void onEcgFailed(ErrorMsg msg) {
        ecgFallbackRequested = false;
        if (!ppgFallbackRequested && !hasPpgData) {
            runOnUiThread(this::onEcgQueryFailed);
        } else if (!ppgFallbackRequested) {
            runOnUiThread(this::hideLoading);
        }
    }

    private void onEcgQueryFailed() {
        hideLoading();
        showToast(R.string.share_fail);
        LogUtils.i(TAG, "ecg数据从HiResearch 下载失败");
    }

    @Override
    public void onPpgLoaded(List<PpgBean> list) {
        if (list == null || list.isEmpty()) {
            hasPpgData = false;
            ppgFallbackRequested = false;
            if (!ecgFallbackRequested && !hasEcgData) {
                runOnUiThread(this::onPpgDownloadFailed);
            } else if (!ecgFallbackRequested) {
                runOnUiThread(this::hideLoading);
            }
            return;
        }

        PpgBean bean = list.get(0);
        if (null != bean && bean.getPpgData() != null) {
            hasPpgData = true;
            ppgFallbackRequested = false;
            ppgBean = bean;
            List<Double> ppgData = ppgBean.getPpgDataL();
            // Drawn only when ECG is present, because the scale comes from ECG; otherwise the ECG
            // success path draws it later.
            if (null != ecgBean && hasEcgData) {
                setPpgChartData(ppgData);
            }
            LogUtils.i(TAG, "ppg数据从HiResearch 下载成功");
            runOnUiThread(this::onPpgReady);
        } else {
            LogUtils.i(TAG, "Ppg数据从HiResearch 下载成功  但是数据为空");
            hasPpgData = false;
            ppgFallbackRequested = false;
            if (!ecgFallbackRequested && !hasEcgData) {
                runOnUiThread(this::onPpgNoDataFailed);
            } else if (!ecgFallbackRequested) {
                runOnUiThread(this::hideLoading);
            }
        }
    }

    private void onPpgDownloadFailed() {
        hideLoading();
        showToast(R.string.share_fail);
        LogUtils.i(TAG, "Ppg数据从HiResearch 下载失败");
    }

    private void onPpgNoDataFailed() {
        hideLoading();
        showToast(R.string.share_fail);
    }

    /**
     * Hides loading unless the ECG cloud request is still pending; that request's callback then
     * ends loading.
     */
    private void onPpgReady() {
        if (!ecgFallbackRequested) {
            hideLoading();
        }
    }

    @Override
    public void onPpgFailed(ErrorMsg msg) {
        ppgFallbackRequested = false;
        if (!ecgFallbackRequested && !hasEcgData) {
            runOnUiThread(this::onPpgQueryFailed);
        } else if (!ecgFallbackRequested) {
            runOnUiThread(this::hideLoading);
        }
    }

    private void onPpgQueryFailed() {
        hideLoading();
        showToast(R.string.share_fail);
        LogUtils.i(TAG, "ppg数据从HiResearch 下载失败");
    }
}
