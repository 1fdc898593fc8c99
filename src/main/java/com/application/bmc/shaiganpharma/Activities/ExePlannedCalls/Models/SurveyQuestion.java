/*
 * Holds one survey question with its form id, question id, question text, answer and a selection
 * flag.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models;

public class SurveyQuestion {
    String MFormId, QuestionId, Question, Answer;
    /**
     * checkSelection is a primitive boolean, so it starts as false rather than null.
     */
    boolean checkSelection;

    public String getMFormId() {
        return MFormId;
    }

    public void setMFormId(String MFormId) {
        this.MFormId = MFormId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public boolean isCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }


    /**
     * Prefixes a space to the answer, so an answer of "Yes" displays as " Yes" and an unset answer
     * as " null".
     */
    @Override
    public String toString() {
        return " " + Answer;
    }
}
