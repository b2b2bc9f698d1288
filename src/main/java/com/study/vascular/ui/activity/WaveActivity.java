/*
 * Shows a stored detection result's pulse and velocity, and draws its ECG and PPG waves. They go
 * into two views: a combined view with PPG overlaid on ECG, and an ECG-only view, switched through
 * ViewModeSwitcher. loadData looks up local ECG and PPG records by the result's timestamp. A
 * missing record or a failed query asks DataUploader to fetch from the cloud, which answers
 * through the SensorDataCallback methods. ecgLoaded and ppgLoaded track the two streams
 * separately, and the loading indicator hides only once both are set. Either stream may arrive
 * first, so showEcg and showPpg each check for the other's data before scaling the PPG overlay
 * against the ECG.
 */
package com.study.vascular.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ErrorMsg;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.manager.algorithm.SignalProcessor;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.callback.SensorDataCallback;
import com.study.vascular.persistence.dao.EcgDb;
import com.study.vascular.persistence.dao.PpgDb;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.EcgBean;
import com.study.vascular.persistence.bean.PpgBean;
import com.study.vascular.ui.view.ECGLandscapeResultView;
import com.study.vascular.ui.view.ECGOnlyView;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.StatusBarUtils;
import com.study.vascular.utils.ToastUtils;
import com.study.vascular.utils.ViewModeSwitcher;

import java.util.List;

public class WaveActivity extends BaseActivity implements SensorDataCallback, ViewModeSwitcher.ViewModeListener {

    /**
     * Set once the ECG stream is settled: on local success, or on any cloud reply, success or
     * failure; a local miss leaves it false until the cloud answers.
     */
    private boolean ecgLoaded;
    private boolean ppgLoaded;

    @BindView(R.id.ecg_wave_view)
    ECGLandscapeResultView mEcgView;
    @BindView(R.id.tv_wave_pluse) TextView mTvPluse;
    @BindView(R.id.tv_wave_pwv) TextView mTvVelocity;
    @BindView(R.id.ecg_only_view)
    ECGOnlyView mEcgOnlyView;
    @BindView(R.id.tv_show_share)
    TextView tvShowShare;

    //横竖屏切换
    @BindView(R.id.tv_change_view) TextView tvChangeView;

    /**
     * Read from the "result" extra that start puts in; stays null if the intent is missing.
     */
    private DetectResult detectResult;

    private List<Double> ecgData;
    private List<Double> ppgData;
    private SignalProcessor signalProcessor = new SignalProcessor();
    /**
     * Scale from the last showEcg call; the PPG overlay factor divides by it, so the overlay is
     * applied only once ECG data exists.
     */
    private double ecgScale;

    /**
     * The "result" key here must match the one read in initData.
     */
    public static void start(Context context, DetectResult result) {

        Intent starter = new Intent(context, WaveActivity.class);
        starter.putExtra("result",result);
        context.startActivity(starter);
    }

    @Override
    public void initData(Intent intent) {

        StatusBarUtils.setColor(this, R.color.color_home_bg);

        // A null intent leaves detectResult null, and loadData then skips all queries.
        if(intent == null){
            LogUtils.i(TAG," initData intent == null ");
            return;
        }
        detectResult = intent.getParcelableExtra("result");

    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.toolbar_layout_landscape;
    }

    @Override
    public void initView() {

        setToolbarTitle(R.string.wave_detail);
        LogUtils.i(TAG," initView mResult " + detectResult);

        // Pulse is inserted as plain text, while velocity is first passed through
        // ConfigUtils.formatVelocity.
        mTvPluse.setText(String.format(
                getString(R.string.format_home_rate_wave),
                String.valueOf(detectResult.getPulse())
        ));

        mTvVelocity.setText(String.format(getString(R.string.format_home_velocity_wave),
                String.valueOf(ConfigUtils.formatVelocity(detectResult.getVelocity()))
        ));

        // Both views get the same draw time size and are emptied before any samples arrive from
        // loadData.
        mEcgView.setDrawTimeSize(30);
        mEcgView.clearCurve();

        mEcgOnlyView.setDrawTimeSize(30);
        mEcgOnlyView.reset();

    }

    @OnClick({R.id.tv_show_share,R.id.tv_change_view})
    public void onViewClicked(View view) {
        // Share opens ShareReportActivity with the result and 1; change view opens the switcher
        // with this activity as listener, which leads back to onViewModeChanged.
        switch (view.getId()) {
            case R.id.tv_show_share:
                ShareReportActivity.start(this,detectResult,1);
                break;
            case R.id.tv_change_view:
                //点击切换样式
                ViewModeSwitcher.show(this,view,this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewModeChanged(int mode) {
        // Mode 0 shows only the ECG-only view and mode 1 only the combined view; any other value
        // leaves visibility unchanged.
        switch (mode){
            case 0:
                mEcgView.setVisibility(View.GONE);
                mEcgOnlyView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mEcgOnlyView.setVisibility(View.GONE);
                mEcgView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wave;
    }

    @Override
    public void loadData() {
        // Without a result there is no timestamp to query, so nothing loads and no loading
        // indicator is shown.
        if(detectResult == null){
            LogUtils.i(TAG," initData mResult == null ");
            return;
        }
        // The same timestamp is the key for both local queries and both cloud fallbacks.
        long time = detectResult.getTime();
        EcgDb.getInstance().asyncQueryByTime(time, new ResultCallback<EcgBean>() {
            @Override
            public void onSuccess(EcgBean ecgBean) {
                LogUtils.i(TAG, "查询成功 ecgBean " + ecgBean);
                // A missing record or missing sample data falls back to the cloud; ecgLoaded stays
                // false until onEcgLoaded or onEcgFailed answers.
                if (ecgBean == null || ecgBean.getEcgData() == null) {

                    DataUploader.getInstance().queryEcgFilterFromCloud(detectResult.getTime(),
                            WaveActivity.this);
                    LogUtils.i(TAG, "无数据");
                    return;
                }
                showEcg(ecgBean);
                ecgLoaded = true;
                tryFinishLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "查询失败");
                DataUploader.getInstance().queryEcgFilterFromCloud(detectResult.getTime(),
                        WaveActivity.this);
            }
        });


        //PPG数据本地查询，失败后服务器查询
        PpgDb.getInstance().asyncQueryByTime(time, new ResultCallback<PpgBean>() {
            @Override
            public void onSuccess(PpgBean ecgBean) {
                LogUtils.i(TAG, "查询成功 ecgBean " + ecgBean );
                // Same rule as the ECG branch: no PPG data locally means asking the cloud, and
                // ppgLoaded waits for onPpgLoaded or onPpgFailed.
                if (ecgBean == null || ecgBean.getPpgData() == null) {

                    DataUploader.getInstance().queryPpgFilterFromCloud(detectResult.getTime(),
                            WaveActivity.this);
                    LogUtils.i(TAG, "无数据");
                    return;
                }
                showPpg(ecgBean);
                ppgLoaded = true;
                tryFinishLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i(TAG, "查询失败");
                DataUploader.getInstance().queryPpgFilterFromCloud(detectResult.getTime(),
                        WaveActivity.this);
            }
        });

        // Shown after both queries have been started; tryFinishLoading hides it once both streams
        // are settled.
        showLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEcgLoaded(List<EcgBean> pressures) {

        // The stream counts as settled before its content is checked, so an empty or null cloud
        // reply still lets the loading indicator close.
        ecgLoaded = true;
        tryFinishLoading();
        if (pressures == null || pressures.isEmpty()) {
            LogUtils.i(TAG,"ecg数据从HiResearch 下载失败");
            return;
        }

        // Only the first record of the returned list is drawn.
        EcgBean ecgBean = pressures.get(0);
        if(ecgBean == null || ecgBean.getEcgData() == null){
            LogUtils.i(TAG,"onSuccess ecgBean == null");
            return;
        }
        //展示
        showEcg(ecgBean);
        LogUtils.i(TAG,"ecg数据从HiResearch 下载成功");

    }

    /**
     * 关闭刷新框，尝试是否可以展示
     */
    public void tryFinishLoading() {
        // Needs both flags; hiding is skipped once the activity is finishing.
        if(ecgLoaded && ppgLoaded){
            //加载完毕
            if(!isFinishing()){
                hideLoading();
            }
        }
    }

    /**
     * 数据展示
     */
    private void showEcg(EcgBean ecgBean) {


        // Kept in a field so a later showPpg can overlay PPG against it.
        ecgData = ecgBean.getEcgDataL();

        if(mEcgView != null){
            // ECG uses 2400 and PPG 480 as the second argument to calculateScale; the overlay
            // factor is 100 * ppgScale / ecgScale, e.g. ppgScale 0.5 and ecgScale 2 give 25.
            ecgScale = signalProcessor.calculateScale(ecgData, 2400);
            mEcgView.setSamples(ecgData,ecgScale);
            // Covers PPG arriving before ECG: the stored ppgData is overlaid now that ecgScale
            // exists.
            if (ppgData != null) {
                double ppgScale = signalProcessor.calculateScale(ppgData, 480);
                mEcgView.setSecondarySamples(ppgData, 100 * ppgScale/ ecgScale);
            }
        }else {
            LogUtils.i(TAG," setData mEcgView == null");
        }

        if(mEcgOnlyView != null){
            // The ECG-only view reuses the scale computed for the combined view.
            mEcgOnlyView.setSamples(ecgData,ecgScale);
        }else {
            LogUtils.i(TAG," setData mEcgOnlyView == null");
        }
    }

    /**
     * PPG 数据展示
     */
    private void showPpg(PpgBean ppgBean) {

        // Stored even when it cannot be drawn yet, so showEcg can overlay it later.
        ppgData = ppgBean.getPpgDataL();

        // Needs ecgData because the factor divides by ecgScale; if ECG has not arrived, showEcg
        // applies the overlay later.
        if(mEcgView != null && ecgData != null){
            double ppgScale = signalProcessor.calculateScale(ppgData, 480);
            mEcgView.setSecondarySamples(ppgData, 100 * ppgScale/ ecgScale);
        }else {
            LogUtils.i(TAG," setData mPpgView == null");
        }


    }

    @Override
    public void onEcgFailed(ErrorMsg errorMsg) {

        // A failure still settles the stream; only code 500 shows a server error toast, and other
        // errors are just logged.
        ecgLoaded = true;
        tryFinishLoading();
        if(errorMsg != null && errorMsg.getCode() == 500){
            //服务器错误
            ToastUtils.showShort(getString(R.string.server_error));
        }
        LogUtils.i(TAG,"ecg数据从HiResearch 下载失败");
    }

    @Override
    public void onPpgLoaded(List<PpgBean> pressures) {
        // Settles the PPG stream before checking content, mirroring onEcgLoaded.
        ppgLoaded = true;
        tryFinishLoading();
        if (pressures == null || pressures.isEmpty()) {
            LogUtils.i(TAG,"ppg数据从HiResearch 下载失败");
            return;
        }

        // Only the first PPG record is used.
        PpgBean ppgBean = pressures.get(0);
        if(ppgBean == null || ppgBean.getPpgData() == null){
            LogUtils.i(TAG,"onSuccess ppgBean == null");
            return;
        }
        //展示
        showPpg(ppgBean);
        LogUtils.i(TAG,"ppg数据从HiResearch 下载成功");

    }

    @Override
    public void onPpgFailed(ErrorMsg errorMsg) {
        // Same handling as onEcgFailed: the stream is settled, and only code 500 shows a toast.
        ppgLoaded = true;
        tryFinishLoading();
        if(errorMsg != null && errorMsg.getCode() == 500){
            //服务器错误
            ToastUtils.showShort(getString(R.string.server_error));
        }
        LogUtils.i(TAG,"ppg数据从HiResearch 下载失败");
    }
}
