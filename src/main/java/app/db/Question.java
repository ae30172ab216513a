/*
 * Holds one quiz question: its text, four options, the index of the correct answer and an optional
 * image name; when the name is null, QuestionCardAdapter hides the image, otherwise it looks it up
 * as a drawable resource.
 */
package app.db;

public class Question {

    public String text,option1,option2,option3,option4;
    public int correctAnswer;
    public String image;


    public Question() {

    }


    public Question(int number, String text, String option1, String option2, String option3, String option4, int correctAnswer, String image) {

        this.text = text;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.correctAnswer = correctAnswer;
        this.image = image;
    }
}
