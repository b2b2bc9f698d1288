package com.study.vascular.ui.mvp.presenter;

import com.study.vascular.ui.presenter.DetectResultUploader;

/**
 * Uploads a single detect result from the result screen.
 */
public class DetectResultPresenter extends DetectResultUploader {
}
