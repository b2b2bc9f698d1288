/*
 * Stand-in for the vendor's native ECG filter (libEcgFilterAlg, which can't be had): the natives of
 * com.example.createecgfilter.EcgFilterAlg. Plain signal arithmetic: per packet (EcgRawData JSON,
 * ECG in mV) the slow baseline is taken off and the filtered ECG handed back in uV, the unit that
 * the app's ECG views draw (100 to a small grid cell); error 1 when the packet has no ECG, quality 3
 * when the ECG of the last 2 s is flat (the electrode is not touched), else 0.
 */
#include <jni.h>

#include "stub_json.h"

#define ECG_RATE 500
#define MAX_ECG (ECG_RATE * 10)
#define WINDOW (ECG_RATE * 2)
#define FLAT_RANGE 0.05

static double filtered[MAX_ECG];
static int filteredCount;
static double window[WINDOW];
static int windowCount;
static double baseline;
static int baselineSet;

JNIEXPORT jstring JNICALL Java_com_example_createecgfilter_EcgFilterAlg_getAlgVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

/* Starts a new measurement; returns 1. */
JNIEXPORT jint JNICALL Java_com_example_createecgfilter_EcgFilterAlg_ecgFilterInit(JNIEnv *env, jclass cls, jint wearHand) {
    filteredCount = 0;
    windowCount = 0;
    baselineSet = 0;
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_example_createecgfilter_EcgFilterAlg_getEcgFilterAlgRst(JNIEnv *env, jclass cls,
        jstring ecgRawData, jint mode) {
    const char *json = ecgRawData ? (*env)->GetStringUTFChars(env, ecgRawData, NULL) : NULL;
    int n = 0;
    json_arrays(json, "ecgData", filtered, MAX_ECG, &n);
    if (json) {
        (*env)->ReleaseStringUTFChars(env, ecgRawData, json);
    }
    filteredCount = n;
    if (n == 0) {
        return (*env)->NewStringUTF(env, "{\"ecgAlgRst\":null,\"errorCode\":1}");
    }
    for (int i = 0; i < n; i++) {
        window[windowCount++ % WINDOW] = filtered[i];
        if (!baselineSet) {
            baseline = filtered[i];
            baselineSet = 1;
        }
        baseline += (filtered[i] - baseline) * 2.0 / ECG_RATE;
        filtered[i] = (filtered[i] - baseline) * 1000;
    }
    int kept = windowCount < WINDOW ? windowCount : WINDOW;
    double mn = window[0], mx = window[0];
    for (int i = 1; i < kept; i++) {
        if (window[i] < mn) mn = window[i];
        if (window[i] > mx) mx = window[i];
    }
    json_out o = {0};
    json_add(&o, "{\"ecgAlgRst\":{\"ecgFilterRes\":");
    json_add_array(&o, filtered, n);
    json_add(&o, ",\"ecgFilterQuality\":%d},\"errorCode\":0}", mx - mn < FLAT_RANGE ? 3 : 0);
    jstring s = (*env)->NewStringUTF(env, o.text);
    free(o.text);
    return s;
}

/* The last packet's filtered ECG, kept for saving. */
JNIEXPORT jstring JNICALL Java_com_example_createecgfilter_EcgFilterAlg_getEcgSaveFilterAlgRst(JNIEnv *env, jclass cls) {
    json_out o = {0};
    json_add(&o, "{\"ecgSaveData\":");
    json_add_array(&o, filtered, filteredCount);
    json_add(&o, "}");
    jstring s = (*env)->NewStringUTF(env, o.text);
    free(o.text);
    return s;
}
