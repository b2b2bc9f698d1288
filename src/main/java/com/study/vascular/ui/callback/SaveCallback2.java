package com.study.vascular.ui.callback;

import com.study.vascular.ui.contract.UploadView;

/**
 * The results of a Parse upload, for the screen that starts the uploads.
 */
public interface SaveCallback2 extends UploadView {
}
