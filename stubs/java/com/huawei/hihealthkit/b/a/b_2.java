package com.huawei.hihealthkit.b.a;

import android.os.Bundle;

/**
 * Stand-in for the health kit's realtime sport listener (the health app behind the kit can't be had):
 * a code alone for a failure or a stop, the sport state and its values for each sample.
 */
public interface b_2 {
    void a(int errorCode);

    void a(int sportState, Bundle bundle);
}
