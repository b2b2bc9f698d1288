/*
 * Routes each algorithm call to one of two native-backed singletons, chosen by the frequency
 * stored through setFreq. Only FREQ_HIGH (2) selects CardiovascularHighFreqAlg. FREQ_LOW, the
 * default 0 and any other value go to CardiovascularLowFreqAlg. The choice is read again on every
 * call, so setFreq has to come before AlgInitPara and the measurement calls that should reach the
 * same library. setPersonalInfo is the one call that always goes to both.
 */
package com.example.createaar.alg;

public class CardiovascularAlg {

    private static final String TAG = "CardiovascularAlg";
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CardiovascularAlg instance = null;

    private final static int FREQ_LOW = 1;
    private final static int FREQ_HIGH = 2;

    /**
     * Starts at 0, which routes like FREQ_LOW because every check below tests only for FREQ_HIGH.
     */
    private int mFreq = 0;

    private CardiovascularAlg() {

    }

    public static CardiovascularAlg getInstance() {
        if (instance == null) {
            synchronized (CardiovascularAlg.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new CardiovascularAlg();
                }
            }
        }
        return instance;
    }

    public void setFreq(int freq){
        mFreq = freq;
    }

    public String getMeasureRst(String stiffnessConfig) {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().getMeasureRst(stiffnessConfig);
        } else {
            return CardiovascularLowFreqAlg.getInstance().getMeasureRst(stiffnessConfig);
        }
    }

    /**
     * Both libraries are called, high first, and the result is 1 only when neither returned -1.
     * For example, high 0 and low -1 gives -1.
     */
    public int setPersonalInfo(String personalInfo) {
        int highRes = CardiovascularHighFreqAlg.getInstance().setPersonalInfo(personalInfo);
        int lowRes = CardiovascularLowFreqAlg.getInstance().setPersonalInfo(personalInfo);
        if(lowRes != -1 && highRes != -1){
            return 1;
        }else {
            return -1;
        }
    }

    public String getAlgVersion() {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().getAlgVersion();
        } else {
            return CardiovascularLowFreqAlg.getInstance().getAlgVersion();
        }
    }

    public int getRealTimeStatus(String ppgData, int dataLength) {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().getRealTimeStatus(ppgData, dataLength);
        } else {
            return CardiovascularLowFreqAlg.getInstance().getRealTimeStatus(ppgData, dataLength);
        }
    }

    public String getAlgRst() {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().getAlgRst();
        } else {
            return CardiovascularLowFreqAlg.getInstance().getAlgRst();
        }
    }

    public int getErrorCode() {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().getErrorCode();
        } else {
            return CardiovascularLowFreqAlg.getInstance().getErrorCode();
        }
    }

    public int AlgInitPara(int alg_mode, String cfg_json_path) {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().AlgInitPara(alg_mode, cfg_json_path);
        } else {
            return CardiovascularLowFreqAlg.getInstance().AlgInitPara(alg_mode, cfg_json_path);
        }
    }

    public String getFiltPpgData(String alg_inputdata) {
        if (mFreq == FREQ_HIGH) {
            return CardiovascularHighFreqAlg.getInstance().getFiltPpgData(alg_inputdata);
        } else {
            return CardiovascularLowFreqAlg.getInstance().getFiltPpgData(alg_inputdata);
        }
    }

}
