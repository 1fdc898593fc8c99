/*
 * Pairs a question id with an answer id and optional free text, all Strings.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class QuestionAndAnswerJson {

    String QuestionId,AnswerId,Other;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    /**
     * getText and setText read and write the field Other; the accessor name differs from the field
     * name.
     */
    public String getText() {
        return Other;
    }

    public void setText(String text) {
        Other = text;
    }
}
