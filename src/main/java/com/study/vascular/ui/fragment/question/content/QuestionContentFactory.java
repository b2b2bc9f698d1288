package com.study.vascular.ui.fragment.question.content;

import com.study.vascular.R;

public final class QuestionContentFactory {

    /**
     * Maps 3 to a failed measurement, 4 to an unexpected result and 5 to syncing the data. Any
     * other type gets the failed measurement content, so the result is never null.
     */
    public static QuestionContent create(int type) {
        QuestionContent content;
        switch (type) {
            case 4:
                content = new QuestionContent(R.string.question_result_title, R.string.question_result_advice,
                        R.array.question_result_advices);
                break;
            case 5:
                content = new QuestionContent(R.string.question_sync_title, R.string.question_sync_advice,
                        R.array.question_sync_advices);
                break;
            case 3:
            default:
                content = new QuestionContent(R.string.question_detect_title, R.string.question_detect_advice,
                        R.array.question_detect_advices);
                break;
        }
        return content;
    }

}
