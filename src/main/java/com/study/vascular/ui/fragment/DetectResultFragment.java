/*
 * Shows one detection result (time, pulse, velocity, dashboard, advice and reported symptoms) and,
 * when fromType is 2, stores and uploads it. The result arrives as a Parcelable argument. initData
 * reads it and picks a ResultStyle; for fromType 2 it also builds and saves a DayDetect, saves the
 * result locally, posts it on EventBus and starts the detect-result upload. Upload callbacks drive
 * a chain: success with goal 106 starts the day-detect upload, and failure hands unsent records to
 * ParseConverter. An expired session registers the fragment for login and then retries or gives up
 * through the login callbacks, with sessionGoal remembering which upload was cut short. Editing
 * symptoms rewrites the result's JSON symptom list, rebuilds the three-column table and runs
 * saveResult again.
 */
package com.study.vascular.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.common.utli.DensityUtils;
import com.study.common.listener.LoginListener;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.core.detect.DetectResultHelper;
import com.study.vascular.manager.AppStateManager;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.ParseConverter;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.ui.contract.UploadView;
import com.study.vascular.ui.activity.DetectActivity;
import com.study.vascular.ui.activity.StatementDetailActivity;
import com.study.vascular.ui.activity.StatisticsActivity;
import com.study.vascular.ui.activity.WaveActivity;
import com.study.vascular.ui.dialog.DialogUtils;
import com.study.vascular.ui.mvp.presenter.DayDetectPresenter;
import com.study.vascular.ui.mvp.presenter.DetectResultPresenter;
import com.study.vascular.ui.fragment.result.ResultStyle;
import com.study.vascular.ui.fragment.result.ResultStyleFactory;
import com.study.vascular.ui.view.DashBoardView;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.FormatUtils;
import com.study.vascular.utils.GsonUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts both as the UploadView whose callbacks receive goal codes and as the LoginListener
 * registered under 11 while a session is renewed. initData must run before initView, because
 * initView reads detectCase, fromType and detectResult.
 */
public class DetectResultFragment extends BaseFragment implements LoginListener, UploadView {

    @BindView(R.id.result_time)
    TextView resultTime;
    @BindView(R.id.result_title)
    DashBoardView resultTitle;
    @BindView(R.id.result_head_layout)
    View resultHeadLayout;

    @BindView(R.id.pulse_value)
    TextView pulseValue;
    @BindView(R.id.pulse_speed)
    TextView pulseSpeed;
    @BindView(R.id.result_description)
    TextView resultDescription;
    @BindView(R.id.tv_current_age)
    TextView mCurrentAge;

    @BindView(R.id.try_again)
    Button tryAgain;

    @BindView(R.id.view_history)
    Button mBtnHistory;
    @BindView(R.id.view_overview)
    Button mBtnWave;
    @BindView(R.id.ll_add_symptoms_group)
    LinearLayout mLlAddSymptoms;
    @BindView(R.id.tl_symptoms_reported)
    TableLayout mTlSymptomsReported;
    @BindView(R.id.tv_symptoms_reported)
    TextView tvSymptomsReported;
    @BindView(R.id.cv_symptoms)
    CardView mCvSymptoms;

    /**
     * Display style chosen from the result's type. Its text, background and button resources drive
     * initView, and a zero text resource stops initView early.
     */
    private ResultStyle detectCase;
    // 检测结果
    private DetectResult detectResult;
    // 今日检测数据
    private DayDetect dayDetect;
    // 结果来源
    private int fromType;
    // 检测结果上传
    private DetectResultPresenter presenter;
    /**
     * Uploads the day record. Its upload is started only after the detect-result upload succeeds,
     * or after a login retry when sessionGoal is not 106.
     */
    private DayDetectPresenter dayDetectPresenter;
    // 会话失效时的请求目标
    private int sessionGoal;
    // 已报备症状
    private List<String> symptomList;
    // 症状数组对象
    private String[] symptomOptions;

    public DetectResultFragment() {
    }

    /**
     * Packs the result under "data" and the source under "from". initData reads the same keys, and
     * fromType defaults to 0 when "from" is absent.
     */
    public static DetectResultFragment newInstance(DetectResult result, int fromType) {
        DetectResultFragment fragment = new DetectResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", result);
        bundle.putInt("from", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detect_result_v3;
    }

    @Override
    public void initData(Bundle bundle) {
        // detectResult must be non-null here, because ResultStyleFactory is called with its type
        // on the next line and every later step reads it.
        detectResult = bundle.getParcelable("data");
        fromType = bundle.getInt("from", 0);
        detectCase = ResultStyleFactory.create(detectResult.getType());

        // Starts empty, so refreshSymptomsGrid and the selector work even when no symptoms were
        // ever reported; loadSymptomsReported appends to this list.
        symptomList = new ArrayList<>(0);
        // 症状选择数据
        symptomOptions = getResources().getStringArray(R.array.ecg_select_symptoms);

        // Both presenters are registered through addPresenter, and this fragment, as UploadView,
        // receives their results through onSaveSuccess, onSaveFailure and onSessionExpired.
        presenter = new DetectResultPresenter();
        addPresenter(presenter);
        dayDetectPresenter = new DayDetectPresenter();
        addPresenter(dayDetectPresenter);
        LogUtils.i(TAG, "initData mFrom " + fromType + " mCase " + detectCase.getTextRes());
        // Only fromType 2 builds a DayDetect. For other sources dayDetect stays null, which is why
        // the upload and failure paths check it. The day record is saved locally now, but its
        // upload waits until onSaveSuccess reports goal 106.
        if (fromType == 2) {
            // 更新今日检测数据
            dayDetect = DetectResultHelper.getInstance().updateDayDetect(detectResult);
            // 保存到本地数据库
            DayDetectDb.getInstance().save(dayDetect);
            saveResult();
        }
    }

    /**
     * 保存计算结果到数据库和远端
     */
    private void saveResult() {
        // 保存到本地数据库
        DetectResultDb.getInstance().save(detectResult);
        // Posts the result wrapped in an EventBusBean with code 10 so subscribers see the saved or
        // edited result. This runs on every save, including each symptom edit.
        EventBusBean eventBusBean = new EventBusBean(10);
        eventBusBean.setObject(detectResult);
        EventBus.getDefault().post(eventBusBean);

        // 保存到远端数据库
        presenter.uploadDetectResult(detectResult);
    }

    @Override
    public void initView(View view) {

        // A style with no text resource leaves the screen unfilled. Nothing below runs, so time,
        // pulse and dashboard keep their layout defaults.
        if (detectCase.getTextRes() == 0) {
            LogUtils.e(TAG, "很明显不对");
            return;
        }
        // fromType 1 hides the history and waveform buttons with INVISIBLE, which keeps their
        // space, and relabels tryAgain, whose click then opens the waveform. Sources 1 and 3 show
        // stored symptoms read-only, while every other source shows the add-symptoms entry.
        switch (fromType) {
            case 1:
                mBtnHistory.setVisibility(View.INVISIBLE);
                mBtnWave.setVisibility(View.INVISIBLE);
                tryAgain.setText(R.string.detect_wave_detail);
                // 展示症状
                loadSymptomsReported();
                break;
            case 3:
                // 展示症状
                loadSymptomsReported();
                break;
            default:
                mLlAddSymptoms.setVisibility(View.VISIBLE);
                break;

        }
        // 设置结果背景和描述
        resultHeadLayout.setBackgroundResource(detectCase.getBackgroundRes());

        resultDescription.setText(DetectResultHelper.getInstance().getAdvise(mActivity, detectResult.getAdvise(),
                detectResult.getType()));

        // 设置按钮背景、文字
        tryAgain.setBackgroundResource(detectCase.getButtonRes());
        // 设置检测时间
        resultTime.setText(TimeUtils.formatTime(detectResult.getTime(), "yyyy/MM/dd HH:mm"));

        // Pulse and velocity are each inserted into a format string and passed through
        // FormatUtils.formatHighlight. Velocity first goes through FormatUtils.formatVelocity and
        // then String.valueOf.
        String formatRate = String.format(getResources().getString(R.string.format_result_rate),
                detectResult.getPulse());
        pulseValue.setText(FormatUtils.formatHighlight(formatRate));
        // 设置脉率和脉搏波速度
        String formatVelocity = String.format(getResources().getString(R.string.format_result_velocity),
                String.valueOf(FormatUtils.formatVelocity(detectResult.getVelocity())));
        pulseSpeed.setText(FormatUtils.formatHighlight(formatVelocity));

        int age = detectResult.getAge();
        // 设置数值
        resultTitle.setData(detectResult, age);
    }

    /**
     * 展示已报告症状
     */
    private void loadSymptomsReported() {
        // Clears the table, parses the stored JSON array of strings and appends it to symptomList.
        // An empty string, or JSON that parses to null, leaves the list as it was.
        mTlSymptomsReported.removeAllViews();
        String symptomsReporteds = detectResult.getSymptomsReporteds();
        if (!TextUtils.isEmpty(symptomsReporteds)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> symptomsList = GsonUtils.getGson().fromJson(symptomsReporteds, type);
            if (symptomsList != null)
                symptomList.addAll(symptomsList);
        }
        // 排序
        sortSymptoms(symptomList);
        LogUtils.i(TAG, "initView mSymptomsReporteds:" + GsonUtils.getGson().toJson(symptomList));
        // Rebuilds rows from the sorted list. The add entry is then hidden, so stored symptoms can
        // only be viewed on this path.
        refreshSymptomsGrid();
        // 隐藏填写报备入口
        mLlAddSymptoms.setVisibility(View.GONE);
    }

    @OnClick({R.id.try_again, R.id.tv_result_statement, R.id.view_history, R.id.view_overview,
            R.id.ll_add_symptoms})
    public void onViewClicked(View view) {
        // 防止快速点击
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        // Branches on the clicked view's id. The overview and waveform paths return without action
        // when NetworkUtils reports no network.
        switch (view.getId()) {
            case R.id.tv_result_statement:
                StatementDetailActivity.start(getActivity());
                break;
            case R.id.view_overview:
                // 查看波形
                if (NetworkUtils.isNoNetwork(mActivity)) {
                    return;
                }
                WaveActivity.start(mActivity, detectResult);
                break;
            case R.id.view_history:
                // 查看报告
                startActivity(new Intent(getActivity(), StatisticsActivity.class));
                break;
            // For fromType 1 this button was relabelled in initView and opens the waveform.
            // Otherwise it restarts detection in a new DetectActivity and finishes the host
            // activity; with no device connected it instead shows an exit dialog whose confirm
            // path ends in finishWithResult.
            case R.id.try_again:
                // 再测一次
                if (fromType == 1) {
                    // 查看波形
                    if (NetworkUtils.isNoNetwork(mActivity)) {
                        return;
                    }
                    WaveActivity.start(mActivity, detectResult);
                } else {
                    if (AppStateManager.isDeviceConnected()) {
                        // 设备已连接，跳转到检测页面
                        startActivity(new Intent(mActivity, DetectActivity.class));
                        getActivity().finish();
                    } else {
                        // 设备未连接，提示退出
                        DialogUtils.showExitDialog(getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DetectResultFragment.this.onExitConfirmed(v);
                            }
                        });
                    }
                }
                break;
            case R.id.ll_add_symptoms:
                // 症状报备
                showSymptomSelector();
                break;
        }
    }

    @Override
    public void onSaveSuccess(int goal) {
        LogUtils.e(TAG, "保存成功 goal " + goal);
        if (goal == 106 && dayDetect != null) {
            // 上传今日检测数据
            dayDetectPresenter.uploadDayDetect(dayDetect);
        }
    }

    @Override
    public void onSaveFailure(int goal) {
        LogUtils.e(TAG, "保存失败 goal " + goal);
        if (goal == 106) {
            // A failed detect-result upload means the day record was never sent either, so both go
            // to ParseConverter (the day record only if one was built). A failed day upload hands
            // over only the day record.
            ParseConverter.getInstance().saveDetectResult(detectResult);
            if (dayDetect != null) {
                ParseConverter.getInstance().saveDayDetect(dayDetect);
            }
        } else {
            ParseConverter.getInstance().saveDayDetect(dayDetect);
        }
    }

    @Override
    public void onSessionExpired(int goal) {
        LogUtils.e(TAG, "onSessionInValid 失效 goal " + goal);
        // Remembered for onParseLoginSuccess and handleLoginFailure. 106 means the detect-result
        // upload; anything else means the day-detect upload.
        sessionGoal = goal;

        // 注册登录结果回调
        ListenerRegistry.getInstance().register(this, 11);
        // Login starts only after the registration above, so its outcome reaches this fragment's
        // login callbacks.
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void onParseLoginSuccess() {
        // The listener is dropped before retrying, so a second expiry registers afresh. A retried
        // goal 106 upload again chains the day upload through onSaveSuccess.
        unregisterSessionListener();
        if (sessionGoal == 106) {
            presenter.uploadDetectResult(detectResult);
        } else {
            dayDetectPresenter.uploadDayDetect(dayDetect);
        }
    }

    @Override
    public void onParseLoginError(Throwable e) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(e));
        handleLoginFailure();
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        handleLoginFailure();
    }

    private void handleLoginFailure() {
        // Login error and login cancel both end here. Loading stops, the listener is dropped, and
        // whatever was not uploaded goes to ParseConverter by the same rule as onSaveFailure.
        hideLoading();
        unregisterSessionListener();
        if (sessionGoal == 106) {
            ParseConverter.getInstance().saveDetectResult(detectResult);
            if (dayDetect != null) {
                ParseConverter.getInstance().saveDayDetect(dayDetect);
            }
        } else {
            ParseConverter.getInstance().saveDayDetect(dayDetect);
        }

        // runOnUiThread makes the dialog dismissal run on the UI thread, whichever thread
        // delivered the login callback.
        mActivity.runOnUiThread(() -> {
            dismissLoadingDialog();
        });
    }

    private void dismissLoadingDialog() {
        DialogUtils.dismissLoading(mActivity);
    }

    /**
     * Called on login success, on login failure and in onDestroy. After it, the registry no longer
     * holds this fragment under 11.
     */
    private void unregisterSessionListener() {
        ListenerRegistry.getInstance().unregister(DetectResultFragment.this, 11);
    }


    /**
     * 退出确认
     */
    private void onExitConfirmed(View view) {
        // Reached only from the confirm listener of the exit dialog shown by the try-again button.
        finishWithResult(view);
    }

    /**
     * 选择报备症状
     */
    private void showSymptomSelector() {
        // 显示症状选择列表
        SelectSymptomsFragment symptomsFragment = new SelectSymptomsFragment();
        // The selector receives the same symptomList object and the options loaded in initData.
        // onSymptomsSelected later replaces symptomList with whatever getSelectedSymptoms returns.
        symptomsFragment.setSymptomOptions(symptomOptions);
        symptomsFragment.setSelectedSymptoms(symptomList);
        symptomsFragment.setClickListener(view -> {
            onSymptomsSelected(symptomsFragment, view);
        });
        // Shown through getFragmentManager(), the manager this fragment belongs to, under this
        // fragment's TAG.
        symptomsFragment.show(getFragmentManager(), TAG);
    }

    /**
     * 回调
     *
     * @param selector 选择症状fragment
     */
    private void onSymptomsSelected(SelectSymptomsFragment selector, View view) {
        // Persists the edit: the sorted list is stored as JSON on detectResult and the table is
        // rebuilt from scratch. saveResult then saves locally, posts the event and uploads again,
        // and on goal 106 success any dayDetect is sent again too.
        symptomList = selector.getSelectedSymptoms();
        // 排序
        sortSymptoms(symptomList);
        String symptomsReporteds = GsonUtils.getGson().toJson(symptomList);
        LogUtils.i(TAG, "mSymptomsReporteds:" + symptomsReporteds);
        detectResult.setSymptomsReporteds(symptomsReporteds);
        // 清除已有数据
        mTlSymptomsReported.removeAllViews();
        // 重新添加
        refreshSymptomsGrid();
        // 通知数据改变
        saveResult();
    }

    /**
     * 排序
     */
    private void sortSymptoms(List<String> data) {
        // 第一步按照字母排序
        Collections.sort(data, new Comparator() {
            // Two passes: alphabetical first, then by length. Collections.sort is stable, so names
            // of equal length keep their alphabetical order. Example: ["cough", "ache", "fever"]
            // becomes ["ache", "cough", "fever"] after pass one and stays so after pass two, since
            // "ache" is shortest and "cough" and "fever" tie at five letters.
            @Override
            public int compare(Object o1, Object o2) {
                return compareAlphabetically((String) o1, (String) o2);
            }

            public int compareAlphabetically(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        // 第二步按照字数排序
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByLength((String) o1, (String) o2);
            }

            public int compareByLength(String s1, String s2) {
                // Both lengths are non-negative ints, so the difference cannot overflow.
                return s1.length() - s2.length();
            }
        });
    }

    /**
     * 刷新已报备症状
     */
    private void refreshSymptomsGrid() {
        // Rows needed for three columns, rounded up. Seven symptoms give 2 full rows and remainder
        // 1, so 3 rows; zero symptoms give 0 rows and the unreported text.
        int row = symptomList.size() / 3;
        int remainders = symptomList.size() % 3;
        if (remainders > 0) {
            ++row;
        }
        if (row == 0) {
            tvSymptomsReported.setText(getString(R.string.ecg_symptoms_unreported));
        } else {
            tvSymptomsReported.setText(getString(R.string.symptoms_reported));
        }
        LogUtils.i(TAG, "row:" + row + ", width:" + mActivity.getWindowManager().getDefaultDisplay().getWidth());
        // init table content
        for (int i = 0; i < row; ++i) {
            mTlSymptomsReported.getWidth();
            TableRow tableRow = new TableRow(mActivity);
            TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT
            );
            tableRow.setLayoutParams(rowParams);
            // Fills the table column by column: each column holds consecutive entries, and the
            // first remainders columns get one extra. For 7 symptoms (row 3, remainder 1) the rows
            // come out as 0,3,5 / 1,4,6 / 2, so the columns hold 0-2, 3-4 and 5-6. The offset
            // branch subtracts the slot missing from the short column before j.
            for (int j = 0; j < 3; ++j) {
                int index;
                if (remainders > 0 && j > remainders) {
                    // 余数列之后的列，下标向前偏移
                    index = j * row + i - (j - 1) * 1;
                } else if (remainders > 0 && i + 1 == row) {
                    // 最后一行只创建余数个列
                    if (j >= remainders) {
                        break;
                    }
                    index = j * row + i;
                } else {
                    index = j * row + i;
                }
                LogUtils.i(TAG, "index：" + index + ", remainders:" + remainders + ", j:" + j + ", i:" + i);
                // If an index falls past the list, the rest of that row is skipped instead of
                // reading beyond the list.
                if (index >= symptomList.size()) {
                    LogUtils.w(TAG, "计算数组下标错误，index：" + index
                            + ", remainders:" + remainders + ", j:" + j
                            + ", size:" + symptomList.size());
                    break;
                }
                tableRow.addView(createSymptomView(symptomList.get(index)));
            }
            TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT
            );
            mTlSymptomsReported.addView(tableRow, tableParams);
        }
    }

    /**
     * 创建症状展示View
     */
    private View createSymptomView(String symptom) {
        // 每个TextView的宽度
        int width = (mActivity.getWindowManager().getDefaultDisplay().getWidth()
                - DensityUtils.dipToPx(mActivity, 32.0F)) / 3;
        LogUtils.i(TAG, "getSymptomsReportedView:" + symptom + ", width:" + width);
        // Each cell is a third of the display width after subtracting dipToPx(32). A display 1080
        // wide with a 96-pixel margin gives (1080 - 96) / 3 = 328 per cell.
        TextView textView = new TextView(mActivity);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                width,
                TableRow.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(layoutParams);
        // icon pading
        int padding = DensityUtils.dipToPx(mActivity, 6.0F);
        // icon
        Drawable drawable = getResources().getDrawable(R.drawable.shape_gray_point);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the dot is
        // sized to its minimum width and height first. Without this it would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // icon pading
        textView.setCompoundDrawablePadding(padding);
        // Text
        textView.setText(symptom);
        // Text Color
        textView.setTextColor(getResources().getColor(R.color.colorGray6));
        // Text Size
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return textView;
    }

    /**
     * 关闭结果页面
     */
    private void finishWithResult(View view) {
        // Result code 100 is set before finish, so the launching activity receives it.
        mActivity.setResult(100);
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the login listener is removed so the registry no longer refers
        // to this fragment once it is destroyed.
        super.onDestroy();
        // 登录监听
        unregisterSessionListener();
    }

    @Override
    public void bindListeners(View view) {
    }

    @Override
    public void loadData() {
    }
}
