package com.huawei.wearengine.auth;

import com.huawei.a.a.f;
import com.huawei.wearengine.e_2;

/**
 * Stand-in for the wear engine's auth client (the engine can't be had): asks the user for
 * permissions, who grants them all or refuses as the config's "granted" says.
 */
public class b_2 {
    public f<Void> a(a_2 callback, Permission... permissions) {
        f<Void> task = e_2.answer(null);
        if (task.b()) {
            if (e_2.config().granted) {
                callback.a(permissions);
            } else {
                callback.a();
            }
        }
        return task;
    }
}
