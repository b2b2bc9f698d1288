package com.huawei.wearengine.a;

import com.huawei.a.a.f;
import com.huawei.wearengine.e_2;

/**
 * Stand-in for the wear engine's api-level client (the engine can't be had): a() gives this
 * client's api level, b() the phone-side service's.
 */
public class b_2 {
    public f<Integer> a() {
        f<Integer> task = new f<>();
        task.setResult(e_2.CLIENT_API);
        return task;
    }

    public f<Integer> b() {
        return e_2.answer(e_2.config().serviceApi);
    }
}
