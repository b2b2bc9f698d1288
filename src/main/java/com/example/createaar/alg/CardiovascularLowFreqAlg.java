/*
 * Binds the "CardiovascularLowFreqAlg" native library to static native methods whose signatures
 * match the high-frequency class. The library is loaded once, when the class is initialized.
 * getInstance returns a lazy singleton that holds no state, since every entry point is static.
 */
package com.example.createaar.alg;

import android.util.Log;

public class CardiovascularLowFreqAlg {

    private static final String TAG = CardiovascularLowFreqAlg.class.getSimpleName();

    private static volatile CardiovascularLowFreqAlg instance = null;

    private CardiovascularLowFreqAlg() {

    }

    public static CardiovascularLowFreqAlg getInstance() {
        if (instance == null) {
            synchronized (CardiovascularLowFreqAlg.class) {
                if (instance == null) {
                    instance = new CardiovascularLowFreqAlg();
                }
            }
        }
        return instance;
    }

    public native static String getMeasureRst(String stiffnessConfig);

    public native static int setPersonalInfo(String personalInfo);

    public native static String getAlgVersion();

    public native static int getRealTimeStatus(String ppgData, int dataLength);

    public native static String getAlgRst();

    public native static int getErrorCode();

    public native static int AlgInitPara(int alg_mode, String cfg_json_path);

    public native static String getFiltPpgData(String fromJava);

    static {
        // A missing library throws UnsatisfiedLinkError here, so the log line runs only after a
        // successful load.
        System.loadLibrary("CardiovascularLowFreqAlg");
        Log.d(TAG, "loadLibrary success.");
    }

}
