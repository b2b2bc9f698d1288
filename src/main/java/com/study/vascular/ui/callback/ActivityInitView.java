package com.study.vascular.ui.callback;

import com.parse.ParseException;

/**
 * The view of the study visit query: joined, failed, or the session has expired.
 */
public interface ActivityInitView {
    void onVisitQuerySuccess();

    void onVisitQueryFail(ParseException e);

    void onSessionInvalid();
}
