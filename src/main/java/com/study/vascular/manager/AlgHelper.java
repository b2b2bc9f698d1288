/*
 * Connects the stored user profile and detection history to the CardiovascularAlg singleton.
 * syncUserInfo sends sex, age, height and weight as JSON. initAlg seeds the algorithm with past
 * velocity readings recorded under the current profile. measure writes its input and the
 * algorithm's output to files and parses the result JSON into an OutPutRstBean. A
 * "sex_age_height_weight" key from getInfoKey ties records to a profile in both initAlg and
 * measure.
 */
package com.study.vascular.manager;

import com.example.createaar.alg.CardiovascularAlg;
import com.example.createaar.bean.PersonInfoBean;
import com.google.gson.Gson;
import com.study.common.log.LogUtils;
import com.study.vascular.core.detect.OutPutRstBean;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.utils.DataSaver;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AlgHelper {

    private AlgHelper() {
    }

    private static final class AlgHelperHolder {
        /**
         * 单例
         */
        private static final AlgHelper INSTANCE = new AlgHelper();
    }

    public static AlgHelper getInstance() {
        return AlgHelperHolder.INSTANCE;
    }

    public void syncUserInfo() {
        final UserInfoBean info = getCurrentUserInfo();
        LogUtils.i("setUserInfo info " + info);

        // With no logged-in user the algorithm receives no personal info at all.
        if (info == null) {
            return;
        }

        final PersonInfoBean bean = new PersonInfoBean(info.getSex(), info.getAge(), info.getHeight(), info.getBodyweight());

        final int result = CardiovascularAlg.getInstance()
                .setPersonalInfo(JsonUtils.getGson().toJson(bean));
        LogUtils.i("setUserInfo bean " + bean + " result " + result);
    }

    /**
     * Builds a history list from yesterday's daily summary, if there is one, followed by today's
     * detection results. It then walks back from the newest record and keeps values while the
     * profile key stays the same. Example: keys [A, B, B] with current key B keep the velocities
     * of the third and second records, which are then reversed to oldest-first.
     */
    public int initAlg(int bdt) {
        final long currentTime = DateUtils.getDayStart(System.currentTimeMillis());

        final List<DetectResult> detectResults = new ArrayList<>(0);

        final List<Float> newestFirstVelocities = new ArrayList<>(0);

        // Yesterday is the start of today minus 86,400,000 ms. The summary is wrapped as a
        // DetectResult with an empty last field so it sits ahead of today's records.
        final DayDetect dayDetectValue = DayDetectDb.getInstance().getByKeyAndTime(UserManager.getInstance().getAccountId(), currentTime - (24 * 60 * 60 * 1000));
        if (dayDetectValue != null) {
            detectResults.add(new DetectResult(dayDetectValue.getTime(),
                    dayDetectValue.getAccountId(), dayDetectValue.getAvg(),
                    dayDetectValue.getType(),
                    dayDetectValue.getAge(),
                    dayDetectValue.getNumber(),
                    dayDetectValue.getUserInfo(), ""));
        } else {
            LogUtils.i("AlgHelper", "没有昨日日统计数据");
        }

        // The walk below treats the last element as the newest, so this range is expected to come
        // back in ascending time order.
        final List<DetectResult> detectResultListValue = DetectResultDb.getInstance().queryByTimeRange(currentTime, System.currentTimeMillis());
        detectResults.addAll(detectResultListValue);
        if (detectResults.size() > 0) {
            final int size = detectResults.size();
            // 从最新一条往前取，直到用户信息发生变化
            for (int i = size; i > 0; i--) {
                // Only the newest record is compared with the current profile key. Each older
                // record is compared with its newer neighbour, so collection stops at the first
                // profile change. If the newest record doesn't match, nothing is collected.
                if (i == size) {
                    if (detectResults.get(i - 1).getUserInfo().equals(getInfoKey())) {
                        newestFirstVelocities.add(detectResults.get(i - 1).getVelocity());
                    } else {
                        break;
                    }
                } else {
                    final String newerInfoKey = detectResults.get(i).getUserInfo();
                    final String olderInfoKey = detectResults.get(i - 1).getUserInfo();
                    if (newerInfoKey.equals(olderInfoKey)) {
                        newestFirstVelocities.add(detectResults.get(i - 1).getVelocity());
                    } else {
                        break;
                    }
                }
            }
        }

        final List<Float> velocityHistory = new ArrayList<>(0);
        if (newestFirstVelocities.size() > 0) {
            final int velocityCount = newestFirstVelocities.size();
            // newestFirstVelocities is read backwards to produce the history in chronological
            // order.
            for (int i = velocityCount; i > 0; i--) {
                velocityHistory.add(newestFirstVelocities.get(i - 1));
            }
            LogUtils.i("AlgHelper", "历史数据:" + new Gson().toJson(velocityHistory));
        } else {
            LogUtils.i("AlgHelper", "数据为空");
        }

        // Saved to slot 6 even when the history is empty, in which case Gson writes "[]".
        DataSaver.getInstance().saveData(new Gson().toJson(velocityHistory), 6);

        // "{}" is sent only when no records exist. If records exist but none match the current
        // profile, the algorithm receives "[]".
        final int result = CardiovascularAlg.getInstance().AlgInitPara(bdt, detectResults.size() == 0 ? "{}" : new Gson().toJson(velocityHistory));

        return result;
    }


    /**
     * Returns an empty string when there is no user. Example: sex 1, age 40, height 170, weight 65
     * gives "1_40_170_65".
     */
    private String getInfoKey() {
        String info = "";
        final UserInfoBean userInfoBean = getCurrentUserInfo();
        if (userInfoBean != null) {
            info = userInfoBean.getSex() + "_" + userInfoBean.getAge()
                    + "_" + userInfoBean.getHeight() + "_" + userInfoBean.getBodyweight();
        }
        LogUtils.i("AlgHelper", "getInfo" + info);
        return info;
    }

    /**
     * 处理测量结果数据
     */
    public OutPutRstBean measure(String data) {
        // One timestamp is shared by both file names, so the input file "input_<time>_<key>" pairs
        // with the output file "output_<time>_<key>".
        final String time = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
        final String timePrefix = time + "_";
        final String infoKey = getInfoKey();

        final String inputFileName = "input_" + timePrefix + infoKey;
        DataSaver.getInstance().writeToFile(inputFileName, data);
        LogUtils.i("AlgHelper", "input_ inFileName " + inputFileName);

        // The data argument is only written to file. The result comes from the state
        // CardiovascularAlg already holds, read through its error code and then getAlgRst.
        final int errorCode = getErrorCode();
        if (errorCode == 0) {
            final String algRst = CardiovascularAlg.getInstance().getAlgRst();
            LogUtils.i("AlgHelper", "output_ algRst " + algRst);
            final String outputFileName = "output_" + timePrefix + infoKey;
            DataSaver.getInstance().writeToFile(outputFileName, algRst);
            LogUtils.i("", "getMeasureRst --------- writeToFile ");
            // A null or empty result yields a default bean instead of a Gson parse.
            if (algRst != null && algRst.length() > 0) {
                return new Gson().fromJson(algRst, OutPutRstBean.class);
            } else {
                LogUtils.i("result == null");
                return new OutPutRstBean();
            }
        } else {
            // On a non-zero error code the result is never read. The bean carries only the code,
            // with null data.
            final OutPutRstBean bean = new OutPutRstBean();
            bean.setErrorCode(errorCode);
            bean.setAlgRstData(null);
            return bean;
        }
    }


    /**
     * 实时动脉弹性状态检测
     */
    public int getRealTimeStatus(String data, int bdt) {
        return CardiovascularAlg.getInstance().getRealTimeStatus(data, bdt);
    }

    /**
     * 错误码
     */
    public int getErrorCode() {
        return CardiovascularAlg.getInstance().getErrorCode();
    }


    private UserInfoBean getCurrentUserInfo() {
        return UserManager.getInstance().getUserInfo();
    }
}
