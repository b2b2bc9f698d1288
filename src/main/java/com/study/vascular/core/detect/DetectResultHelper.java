/*
 * Turns processor output into a DetectResult, folds each result into the day's running PWV
 * summary, and maps stiffness types and advice codes to localized text and colors. buildResult
 * attaches the current account id and user info whether or not algorithm data exists.
 * updateDayDetect updates either the stored record for today or a new one, and returns it without
 * saving it. The text and color helpers switch on the DetectResult type constants. One shared
 * instance is created lazily through a holder class.
 */
package com.study.vascular.core.detect;

import android.content.Context;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.manager.LevelManager;
import com.study.vascular.manager.UserManager;
import com.study.vascular.persistence.bean.DayDetect;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.utils.DateUtils;

import java.math.BigDecimal;
import java.security.SecureRandom;

public class DetectResultHelper {

    private static final String TAG = "DetectResultHelper";


    private DetectResultHelper() {
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, which creates the single
     * instance at that point.
     */
    private static final class InstanceHolder {
        private static final DetectResultHelper INSTANCE = new DetectResultHelper();
    }

    public static DetectResultHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 由算法结果组装检测结果，并设置账号id和用户信息
     */
    public DetectResult buildResult(StiffnessAlgResBean data) {
        // With null data, only the account id and user info are set; pulse, velocity, type and
        // advice are left untouched.
        DetectResult result = new DetectResult();

        if (null != data) {
            result.setPulse(data.getAverHeartRate());
            result.setVelocity(data.getPwvData());

            result.setType(data.getStiffnessType());

            result.initAdvise();
        }
        result.setAccountId(getCurrentAccountId());
        result.setUserInfo(getCurrentUserInfo());
        return result;
    }

    /**
     * 更新日综合
     * 取得当前日综合的实例
     */
    public DayDetect updateDayDetect(DetectResult result) {
        //日综合标记的时间
        long dayStartTime = DateUtils.getDayStartTime(System.currentTimeMillis());
        //获取当前日综合的实例,不存在，返回为null
        DayDetect dayDetect = DayDetectDb.getInstance().getByTime(dayStartTime);
        // A missing record for today's day start is created with that time, the current account
        // and user info, and its key; it is not stored here.
        if (dayDetect == null) {
            dayDetect = new DayDetect();
            dayDetect.setTime(dayStartTime);
            dayDetect.setAccountId(result.getAccountId());
            //根据当前用户信息，简单设置用户属性
            dayDetect.setUserInfo(getCurrentUserInfo());
            dayDetect.buildKey();
        }

        float currentVelocity = result.getVelocity();
        //算最大/最小
        float maxVelocity = Math.max(dayDetect.getMax(), currentVelocity);
        dayDetect.setMax(maxVelocity);
        float minVelocity = Math.min(dayDetect.getMin(), currentVelocity);
        dayDetect.setMin(minVelocity);
        //该数据库项：日综合测量的次数统计
        int number = dayDetect.getNumber();
        number += 1;
        LogUtils.i(TAG, "handleData number " + number);
        dayDetect.setNumber(number);
        //平均（历史数据均值*检测结果数 + 当前数据）/检测结果数
        float avg = (dayDetect.getAvg() * (number - 1) + currentVelocity) / number;
        dayDetect.setAvg(avg);

        // The level comes from the running average, not from the current velocity.
        dayDetect.setType(LevelManager.getInstance().getLevel(avg));
        return dayDetect;
    }

    private String getCurrentAccountId() {
        return UserManager.getInstance().getAccountId();
    }

    private UserInfoBean getCurrentUserInfo() {
        return UserManager.getInstance().getUserInfo();
    }

    /**
     * 动脉硬化说明
     */
    public String getResultExplain(Context context, int type) {
        // SOFT and LITTLE_HARD get their own text, and every other type, unknown ones included,
        // falls back to the hard explanation.
        String result;
        switch (type) {
            case DetectResult.RESULT_SOFT:
                result = context.getString(R.string.result_soft_explain);
                break;
            case DetectResult.RESULT_LITTLE_HARD:
                result = context.getString(R.string.result_little_hard_explain);
                break;
            default:
                result = context.getString(R.string.result_hard_explain);
                break;
        }
        return String.format("%s", result);
    }

    /**
     * 动脉硬化内容
     */
    public String getResultText(Context context, int type) {
        // RESULT_HARD has its own text here, and an unknown type gives the no-record text.
        switch (type) {
            case DetectResult.RESULT_SOFT:
                return context.getString(R.string.result_soft);
            case DetectResult.RESULT_LITTLE_HARD:
                return context.getString(R.string.result_little_hard);
            case DetectResult.RESULT_HARD:
                return context.getString(R.string.result_hard);
            default:
                return context.getString(R.string.no_detect_record);
        }
    }

    /**
     * 动脉硬化类型对应的颜色
     */
    public int getResultColor(Context context, int type) {
        // An unknown type gives the gray color.
        switch (type) {
            case DetectResult.RESULT_SOFT:
                return context.getResources().getColor(R.color.main_green);
            case DetectResult.RESULT_LITTLE_HARD:
                return context.getResources().getColor(R.color.main_yellow);
            case DetectResult.RESULT_HARD:
                return context.getResources().getColor(R.color.main_red);
            default:
                return context.getResources().getColor(R.color.colorGray5);
        }
    }

    /**
     * 健康建议
     */
    public int getAdviseCode(int type) {
        // Picks one of three advice codes per type: SOFT 1 to 3, LITTLE_HARD 4 to 6, HARD 7 to 9,
        // and 0 otherwise. nextInt(3) yields 0 to 2, so HARD returns 7, 8 or 9.
        SecureRandom random = new SecureRandom();
        switch (type) {//仅仅是硬化类型
            case DetectResult.RESULT_SOFT:
                LogUtils.i(TAG, " getAdviseCode ------- RESULT_SOFT ");
                return random.nextInt(3) + 1;//偏软
            case DetectResult.RESULT_LITTLE_HARD:
                LogUtils.i(TAG, " getAdviseCode ------- RESULT_LITTLE_HARD ");
                return random.nextInt(3) + 4;//偏硬
            case DetectResult.RESULT_HARD:
                LogUtils.i(TAG, " getAdviseCode ------- RESULT_HARD ");
                return random.nextInt(3) + 7;//硬
            default:
                return 0;
        }
    }

    /**
     * Reverses getAdviseCode: codes 1 to 9 map to advice strings, and any other code, such as 0,
     * falls back to getResultExplain for the type.
     */
    public String getAdvise(Context context, int advise, int type) {
        LogUtils.i(TAG, " getAdvise ------- advise " + advise + " type " + type);
        switch (advise) {
            case 1:
                return context.getString(R.string.advise_soft_1);
            case 2:
                return context.getString(R.string.advise_soft_2);
            case 3:
                return context.getString(R.string.advise_soft_3);
            case 4:
                return context.getString(R.string.advise_little_1);
            case 5:
                return context.getString(R.string.advise_little_2);
            case 6:
                return context.getString(R.string.advise_little_3);
            case 7:
                return context.getString(R.string.advise_hard_1);
            case 8:
                return context.getString(R.string.advise_hard_2);
            case 9:
                return context.getString(R.string.advise_hard_3);
            default:
                return getResultExplain(context, type);
        }
    }

    /**
     * 根据速度与上下限比较，返回所在范围的描述
     */
    public String getScope(Context context, float velocity, PWVData pwvData) {
        // Velocity at or above heightLimit gives the high text, otherwise at or above lowerLimit
        // gives the standard text, otherwise the low text; null limits give an empty string. With
        // limits 7.0 and 10.0, a velocity of 8.5 gives the standard text.
        LogUtils.i(TAG, "getScope data " + pwvData);
        if (pwvData == null) {
            return "";
        }
        float heightScope = subtractAsDecimal(velocity, pwvData.getHeightLimit());
        if (heightScope >= 0) {//走的高处，不用判断第二项
            return context.getString(R.string.result_scope_height);
        }
        float lowerScope = subtractAsDecimal(velocity, pwvData.getLowerLimit());

        if (lowerScope >= 0) {
            return context.getString(R.string.result_scope_standard_1);
        } else {
            return context.getString(R.string.result_scope_low);
        }
    }

    /**
     * Subtracts the floats' shortest decimal forms as BigDecimal, so the difference is exact in
     * decimal before it is turned back into a float; getScope uses only its sign.
     */
    private float subtractAsDecimal(float value1, float value2) {
        BigDecimal v1 = new BigDecimal(Float.toString(value1));
        BigDecimal v2 = new BigDecimal(Float.toString(value2));
        return v1.subtract(v2).floatValue();
    }


}
