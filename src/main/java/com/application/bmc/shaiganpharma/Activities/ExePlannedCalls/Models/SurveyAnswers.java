/*
 * Holds one answer option as three Strings: AnswerId, Answer and Type.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class SurveyAnswers {
    String AnswerId,Answer,Type;

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns only the answer text, so text displays of the object show Answer, or null while it
     * is unset.
     */
    @Override
    public String toString() {
        return  Answer;
    }
}
