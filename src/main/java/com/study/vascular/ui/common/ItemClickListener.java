/*
 * Generic callback that receives the clicked item, typed as T.
 */
package com.study.vascular.ui.common;

public interface ItemClickListener<T> {
    void onItemClick(T item);
}
