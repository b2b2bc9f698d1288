package com.study.vascular.ui.callback;

/**
 * Gives the text shown when a permission the screen needs has been denied.
 */
public interface PermissionRationaleProvider {
    String rationaleMessage();
}
