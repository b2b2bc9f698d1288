/*
 * Holds one question's answer within a questionnaire, keyed by question and questionnaire ids and
 * tagged with a two-character type code, on top of the ids inherited from UniqueBaseInfo.
 * isAnswered uses the type code to decide whether free-text content or a choice list counts as an
 * answer. getHiresearchAnswer copies the local AnswerInfo and its ChoiceInfo items into the bridge
 * library's classes of the same names.
 */
package com.study.vascular.model.question;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionResult extends UniqueBaseInfo {


    //答题
    public static final String SINGLE_SELECTION = "00";
    public static final String MULTIPLE_SELECTION = "01";
    /**
     * QUESTION and SCORE are the only codes whose answer is judged by content; every other code,
     * including the selection and sort codes, is judged by its choices.
     */
    public static final String QUESTION = "02";
    public static final String SORT = "03";
    public static final String SCORE = "04";



    private String questionId;
    private AnswerInfo answer;
    private String createTime;
    private String questionnaireId;
    /**
     * Compared with the constants above through equals, so it must match a code exactly, e.g. "02"
     * and not "2".
     */
    private String questiontype;

    public QuestionResult() {
    }

    public static final String QUESTIONNAIREID = "questionnaireid";

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }

    /**
     * A missing answer is never answered. For QUESTION or SCORE the content must be non-empty, so
     * a SCORE with content "" is unanswered; any other type needs at least one choice, and its
     * content is ignored.
     */
    public boolean isAnswered(){
        if(answer == null) {
            return false;
        }else{
            if(questiontype.equals(QUESTION)||questiontype.equals(SCORE)){
                return !TextUtils.isEmpty(answer.getContent());
            }else{
                return answer.getChoices() != null && answer.getChoices().size() >= 1;
            }
        }
    }

    public com.huawei.hiresearch.bridge.model.bridge.AnswerInfo getHiresearchAnswer(){
        com.huawei.hiresearch.bridge.model.bridge.AnswerInfo info =new com.huawei.hiresearch.bridge.model.bridge.AnswerInfo();
        // Content and choices are copied independently: an answer with both yields a bridge object
        // with both, and one with neither yields an empty bridge object.
        if (!TextUtils.isEmpty(answer.getContent())){
            info.setContent(answer.getContent());
        }
        if (answer.getChoices() != null && answer.getChoices().size() >= 1){
            List<ChoiceInfo> list=answer.getChoices();
            // Each choice becomes a new bridge ChoiceInfo with the same key and value, in the same
            // order, in a list sized to the source.
            List<com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo> result=new ArrayList<>(list.size());
            for (ChoiceInfo choiceInfo:list) {
                com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo  choice = new com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo();
                choice.setKey(choiceInfo.getKey());
                choice.setValue(choiceInfo.getValue());
                result.add(choice);
            }
            info.setChoices(result);
        }
        return info;
    }
}
