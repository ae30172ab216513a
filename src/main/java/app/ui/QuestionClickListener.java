/*
 * Opens QuizActivity when a question card is tapped, passing the card's adapter position as
 * CURRENT_QUESTION and a testType of 3, and starts it through the adapter's context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.galronor.drivingtheorytest.QuizActivity;

public class QuestionClickListener implements View.OnClickListener {

    public final int position;
    public final QuestionCardAdapter adapter;

    public  QuestionClickListener(QuestionCardAdapter adapter, int pos){
        this.adapter = adapter;
        this.position = pos;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, QuizActivity.class);
        intent.putExtra("CURRENT_QUESTION", position);
        intent.putExtra("testType", 3);
        adapter.context.startActivity(intent);
    }
}
