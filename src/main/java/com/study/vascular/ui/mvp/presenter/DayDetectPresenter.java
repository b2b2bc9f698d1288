package com.study.vascular.ui.mvp.presenter;

import com.study.vascular.ui.presenter.DayDetectUploader;

/**
 * Uploads the day record of a new measurement from the result screen.
 */
public class DayDetectPresenter extends DayDetectUploader {
}
