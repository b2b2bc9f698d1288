package com.study.common.listener;

import com.study.common.callback.LoginCallback;

/**
 * A LoginCallback, so it is registered in ListenerRegistry like the others.
 */
public interface LoginListener extends LoginCallback {
}
