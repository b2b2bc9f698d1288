package com.example.createecgfilter;

import android.util.Log;

/**
 * JNI binding of the ECG filter, whose methods are all static natives.
 */
public class EcgFilterAlg {

    private static final String TAG = EcgFilterAlg.class.getSimpleName();
    private static volatile EcgFilterAlg instance = null;

    private EcgFilterAlg() {

    }

    public static EcgFilterAlg getInstance() {
        if (instance == null) {
            synchronized (EcgFilterAlg.class) {
                if (instance == null) {
                    instance = new EcgFilterAlg();
                }
            }
        }
        return instance;
    }

    public native static String getAlgVersion();

    public native static int ecgFilterInit(int wearHand);

    public native static String getEcgFilterAlgRst(String ecgRawData, int mode);

    public native static String getEcgSaveFilterAlgRst();

    static {
        System.loadLibrary("EcgFilterAlg");
        Log.d(TAG, "loadLibrary success.");
    }

}
