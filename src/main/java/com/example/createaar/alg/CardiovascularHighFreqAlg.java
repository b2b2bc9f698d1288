/*
 * Binds the "CardiovascularHighFreqAlg" native library to static native methods whose signatures
 * match the low-frequency class. The library is loaded once, when the class is initialized.
 * getInstance returns a lazy singleton that holds no state, since every entry point is static.
 */
package com.example.createaar.alg;

import android.util.Log;

public class CardiovascularHighFreqAlg {

    private static final String TAG = CardiovascularHighFreqAlg.class.getSimpleName();
    private static volatile CardiovascularHighFreqAlg instance = null;

    private CardiovascularHighFreqAlg() {

    }

    public static CardiovascularHighFreqAlg getInstance() {
        if (instance == null) {
            synchronized (CardiovascularHighFreqAlg.class) {
                if (instance == null) {
                    instance = new CardiovascularHighFreqAlg();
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
        System.loadLibrary("CardiovascularHighFreqAlg");
        Log.d(TAG, "loadLibrary success.");
    }

}
