/*
 * Holds one saved answer: question number, chosen option and a color code that the card adapter
 * reads.
 */
package app.db;

public class Answer {
    public int questionNumber, myAnswer, color;

    public Answer() {
    }

    public Answer(int questionNumber, int myAnswer, int color) {
        this.questionNumber = questionNumber;
        this.myAnswer = myAnswer;
        this.color = color;
    }
}
