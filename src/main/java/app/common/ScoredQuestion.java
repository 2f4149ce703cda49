/*
 * Mutable holder like QuestionItem, with an int score in place of the answer text; all fields
 * start at 0 or empty.
 */
package app.common;

public final class ScoredQuestion {
    public Integer number = 0;
    public String question = "";
    public String optionA = "";
    public String optionB = "";
    public int score = 0;
}
