package gov.fendabex.browser.viewmodel.model.business;

import org.json.JSONObject;

/**
 * One question of a FAQ page, with its markdown answer.
 */
public final class FAQSubsection {

    private String mQuestion;
    private String mAnswer;

    /**
     * @return the subsection, or null when it has no question.
     */
    public static FAQSubsection faqSubsectionFromJSON(JSONObject data) {
        String question = data.optString("question", "");
        if (question.length() == 0) {
            return null;
        }
        FAQSubsection subsection = new FAQSubsection();
        subsection.mQuestion = question;
        subsection.mAnswer = data.optString("answer", "");
        return subsection;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
