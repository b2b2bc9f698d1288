/*
 * Gets the UpdateException of a failed download, with its result code.
 */
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.exceptions.UpdateException;

public interface IUpdateVersionFailureListener {
    void onFailure(UpdateException e);
}
