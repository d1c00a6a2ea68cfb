package me.garsavio.Common.Data40.Search;

import me.garsavio.Common.Data40.Doctor40;
import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * Similar-question entry: the question comes from "ask", the answer from "answer", plus a nested
 * "doctor" object.
 */
public class SmartSearchProblem extends SmartSearchSubItem {

    private static final long serialVersionUID = -3280862463403108570L;

    @JsonField(defValue = "", key = "ask")
    private String mQuestion;
    @JsonField(defValue = "", key = "answer")
    private String mAnswer;
    /**
     * id declares no default, while ask and answer default to an empty string.
     */
    @JsonField(key = "id")
    private String mProblemId;
    @JsonField(key = "doctor")
    private Doctor40 mDoctor;

    /**
     * @return the answer
     */
    public String getAnswer() {
        return mAnswer;
    }

    /**
     * @return the doctor
     */
    public Doctor40 getDoctor() {
        return mDoctor;
    }

    /**
     * @return the problemId
     */
    public String getProblemId() {
        return mProblemId;
    }

    /**
     * @return the question
     */
    public String getQuestion() {
        return mQuestion;
    }

    /**
     * @param answer the answer to set
     */
    public void setAnswer(String answer) {
        this.mAnswer = answer;
    }

    /**
     * @param doctor the doctor to set
     */
    public void setDoctor(Doctor40 doctor) {
        this.mDoctor = doctor;
    }

    /**
     * @param problemId the problemId to set
     */
    public void setProblemId(String problemId) {
        this.mProblemId = problemId;
    }

    /**
     * @param question the question to set
     */
    public void setQuestion(String question) {
        this.mQuestion = question;
    }

}
