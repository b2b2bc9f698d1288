package com.example.createecgfilter;

/**
 * JNI binding of the ECG filter: its calls are static natives; the library loads with the class.
 */
public class EcgFilterAlg {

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
    }

}
