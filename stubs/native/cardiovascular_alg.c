/*
 * Stand-in for the vendor's native cardiovascular algorithm (libCardiovascularHighFreqAlg /
 * libCardiovascularLowFreqAlg, which can't be had): the natives of
 * com.example.createaar.alg.CardiovascularHighFreqAlg (built with -DHIGH_FREQ, PPG at 500 Hz) and
 * CardiovascularLowFreqAlg (PPG at 100 Hz). Plain signal arithmetic, no medical validity:
 * - getRealTimeStatus takes one second (InputDataOneSec JSON), keeps its PPG and answers 0 when PPG
 *   is there and not flat, else 1 (error 1 no PPG, 2 flat) and starts the collection anew;
 * - the result over the kept PPG: heart rate from the systolic peaks, pulse wave velocity as the
 *   stiffness index height / (time from the systolic to the diastolic peak), stiffness type 1 below
 *   8 m/s, 2 below 10 m/s, else 3; error 3 for under 10 s or under 3 pulses, 4 with no diastolic
 *   peak.
 */
#include <jni.h>
#include <math.h>

#include "stub_json.h"

#ifdef HIGH_FREQ
#define ALG_CLASS CardiovascularHighFreqAlg
#define PPG_RATE 500
#else
#define ALG_CLASS CardiovascularLowFreqAlg
#define PPG_RATE 100
#endif

#define JNI_NAME3(cls, name) Java_com_example_createaar_alg_##cls##_##name
#define JNI_NAME2(cls, name) JNI_NAME3(cls, name)
#define JNI_FN(name) JNI_NAME2(ALG_CLASS, name)

#define MAX_PPG (PPG_RATE * 60)
#define FLAT_RANGE 2.0

enum { ERR_NONE = 0, ERR_NO_SIGNAL = 1, ERR_FLAT = 2, ERR_TOO_LITTLE = 3, ERR_NO_SHAPE = 4 };

static double ppg[MAX_PPG];
static int ppgCount;
static int statusError;
static int hand;
static double height = 170;
static double baseline;
static int baselineSet;

static double pwv;
static int stiffness;
static int heartRate;

static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (c) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static jstring answer(JNIEnv *env, json_out *o) {
    jstring s = (*env)->NewStringUTF(env, o->text ? o->text : "");
    free(o->text);
    return s;
}

static double range(const double *v, int n, double *mn, double *mx) {
    *mn = *mx = n ? v[0] : 0;
    for (int i = 1; i < n; i++) {
        if (v[i] < *mn) *mn = v[i];
        if (v[i] > *mx) *mx = v[i];
    }
    return *mx - *mn;
}

/* Computes the result over the kept PPG and returns its error code. */
static int analyse(void) {
    double mn, mx;
    pwv = 0;
    stiffness = 0;
    heartRate = 0;
    if (statusError) {
        return statusError;
    }
    if (ppgCount < PPG_RATE * 10) {
        return ERR_TOO_LITTLE;
    }
    if (range(ppg, ppgCount, &mn, &mx) < FLAT_RANGE) {
        return ERR_FLAT;
    }
    /* systolic peaks: local maxima in the top 30 % of the range, at least 0.3 s apart */
    double threshold = mn + 0.7 * (mx - mn);
    static int peaks[MAX_PPG];
    int n = 0;
    for (int i = 1; i + 1 < ppgCount; i++) {
        if (ppg[i] >= threshold && ppg[i] > ppg[i - 1] && ppg[i] >= ppg[i + 1]
                && (n == 0 || i - peaks[n - 1] >= PPG_RATE * 3 / 10)) {
            peaks[n++] = i;
        }
    }
    if (n < 3) {
        return ERR_TOO_LITTLE;
    }
    heartRate = (int) lround(60.0 * (n - 1) * PPG_RATE / (peaks[n - 1] - peaks[0]));
    /* diastolic peak: the first local maximum from 0.08 s after the systolic one to 60 % of the beat */
    double delay = 0;
    int beats = 0;
    for (int b = 0; b + 1 < n; b++) {
        int end = peaks[b] + (peaks[b + 1] - peaks[b]) * 6 / 10;
        for (int i = peaks[b] + PPG_RATE * 8 / 100; i < end; i++) {
            if (ppg[i] > ppg[i - 1] && ppg[i] >= ppg[i + 1]) {
                delay += (double) (i - peaks[b]) / PPG_RATE;
                beats++;
                break;
            }
        }
    }
    if (beats == 0) {
        return ERR_NO_SHAPE;
    }
    pwv = height / 100.0 / (delay / beats);
    stiffness = pwv < 8 ? 1 : (pwv < 10 ? 2 : 3);
    return ERR_NONE;
}

JNIEXPORT jstring JNICALL JNI_FN(getAlgRst)(JNIEnv *env, jclass cls) {
    json_out o = {0};
    int error = analyse();
    if (error) {
        json_add(&o, "{\"algRstData\":null,\"errorCode\":%d}", error);
    } else {
        json_add(&o, "{\"algRstData\":{\"pwvData\":");
        json_add_number(&o, pwv);
        json_add(&o, ",\"stiffnessType\":%d,\"averHeartRate\":%d},\"errorCode\":0}", stiffness, heartRate);
    }
    return answer(env, &o);
}

JNIEXPORT jstring JNICALL JNI_FN(getMeasureRst)(JNIEnv *env, jclass cls, jstring stiffnessConfig) {
    return JNI_FN(getAlgRst)(env, cls);
}

JNIEXPORT jint JNICALL JNI_FN(getErrorCode)(JNIEnv *env, jclass cls) {
    return analyse();
}

JNIEXPORT jint JNICALL JNI_FN(setPersonalInfo)(JNIEnv *env, jclass cls, jstring personalInfo) {
    const char *json = chars(env, personalInfo);
    double h = json_number(json, "height", 0);
    release(env, personalInfo, json);
    if (h <= 0) {
        return -1;
    }
    height = h;
    return 0;
}

JNIEXPORT jstring JNICALL JNI_FN(getAlgVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, PPG_RATE == 500 ? "stand-in 1.0 (500 Hz)" : "stand-in 1.0 (100 Hz)");
}

/* Starts a new measurement for the hand worn on (alg_mode); returns 1. */
JNIEXPORT jint JNICALL JNI_FN(AlgInitPara)(JNIEnv *env, jclass cls, jint alg_mode, jstring cfg) {
    hand = alg_mode;
    ppgCount = 0;
    statusError = 0;
    baselineSet = 0;
    return 1;
}

JNIEXPORT jint JNICALL JNI_FN(getRealTimeStatus)(JNIEnv *env, jclass cls, jstring ppgData, jint dataLength) {
    const char *json = chars(env, ppgData);
    if (!json) {
        return 2;
    }
    static double second[MAX_PPG];
    int n = 0;
    double mn, mx;
    json_arrays(json, "ppgSignalS", second, MAX_PPG, &n);
    release(env, ppgData, json);
    statusError = n == 0 ? ERR_NO_SIGNAL : (range(second, n, &mn, &mx) < FLAT_RANGE ? ERR_FLAT : ERR_NONE);
    if (statusError) {
        ppgCount = 0;
        return 1;
    }
    for (int i = 0; i < n && ppgCount < MAX_PPG; i++) {
        ppg[ppgCount++] = second[i];
    }
    return 0;
}

/* Takes off the slow baseline of the packet's PPG (PpgRawData JSON); "null\n" when it has none. */
JNIEXPORT jstring JNICALL JNI_FN(getFiltPpgData)(JNIEnv *env, jclass cls, jstring fromJava) {
    const char *json = chars(env, fromJava);
    static double v[MAX_PPG];
    int n = 0;
    json_arrays(json, "ppgSignalS", v, MAX_PPG, &n);
    release(env, fromJava, json);
    if (n == 0) {
        return (*env)->NewStringUTF(env, "null\n");
    }
    for (int i = 0; i < n; i++) {
        if (!baselineSet) {
            baseline = v[i];
            baselineSet = 1;
        }
        baseline += (v[i] - baseline) * 2.0 / PPG_RATE;
        v[i] -= baseline;
    }
    json_out o = {0};
    json_add(&o, "{\"ppgFiltRes\":");
    json_add_array(&o, v, n);
    json_add(&o, "}");
    return answer(env, &o);
}
