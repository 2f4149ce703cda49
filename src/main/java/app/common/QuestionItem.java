/*
 * Mutable holder for one question: a number, the question text, two option texts and an answer,
 * defaulting to 0 and empty strings.
 */
package app.common;

public final class QuestionItem {
    public Integer number = 0;
    public String question = "";
    public String optionA = "";
    public String optionB = "";
    public String answer = "";
}
