/*
 * Shows saved answers as cards in a RecyclerView, each with the question text, an optional image
 * and a background color taken from the answer's color code. The answers list sets how many cards
 * there are and which question each card shows. Every bind reads the selected state, reloads all
 * questions through QuestionDao, looks up the saved answer for that question, and attaches a
 * QuestionClickListener that reopens the quiz at the card's position.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.drivingtheorytest.R;

import app.db.Answer;
import app.db.Question;
import app.db.QuestionDao;
import app.db.SchemaHelper;

import java.util.ArrayList;

public class QuestionCardAdapter extends RecyclerView.Adapter<QuestionCardAdapter.QuestionViewHolder>{

    public Context context;
    public ArrayList<Answer> answers;
    /**
     * Replaced with the full question list on every bind, and indexed by question number rather
     * than by adapter position.
     */
    public ArrayList<Question> questions;
    public SchemaHelper dbHelper;

    public QuestionCardAdapter(Context context, ArrayList<Answer> answers) {
        this.context = context;
        this.answers = answers;

    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView image;
        public CardView card;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.satirYazi);
            card = itemView.findViewById(R.id.myCardView);
            image = itemView.findViewById(R.id.myImage);
        }
    }

    @Override
    public QuestionCardAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_design, parent, false);

        return new QuestionCardAdapter.QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionCardAdapter.QuestionViewHolder holder, int position) {
        // The answer at this position decides which question the card shows, so answers fixes both
        // the card count and their order.
        int questionNumber = answers.get(position).questionNumber;

        dbHelper = new SchemaHelper(context);
        QuestionDao questionDao = new QuestionDao();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM SelectedState", null);
        // SelectedState must hold at least one row, because the result of moveToFirst is not
        // checked before the cursor is read.
        cursor.moveToFirst();
        String selectedState = cursor.getString(cursor.getColumnIndex("state_name"));
        cursor.close();
        db.close();
        // getQuestions closes the database it gets from this helper, which is why a fresh readable
        // database is fetched below.
        this.questions = questionDao.getQuestions(dbHelper, selectedState);

        Answer answer = new Answer();

        SQLiteDatabase database = dbHelper.getReadableDatabase();

            // SQLite accepts == as equality, and question_number is the primary key, so at most
            // one row matches.
            Cursor cursor2 = database.rawQuery("SELECT * FROM answers WHERE question_number ==" + questionNumber, null);

            while (cursor2.moveToNext()) {
                int questionId = cursor2.getInt(cursor2.getColumnIndex("question_number"));
                int myAnswer = cursor2.getInt(cursor2.getColumnIndex("my_answer"));
                int color = cursor2.getInt(cursor2.getColumnIndex("color"));
                // When no row is saved, answer stays the default object built above, whose color
                // is 0.
                answer = new Answer(questionId,myAnswer,color);

            }
            cursor2.close();

            database.close();

        // questions is indexed by questionNumber, so question numbers must be zero-based positions
        // inside the loaded list; e.g. number 5 reads the sixth question.
        holder.titleText.setText(questions.get(questionNumber).text);

        // Color 0 paints the card with falseColor and 1 with trueColor; any other value sets
        // nothing and leaves whatever background the recycled card already had.
        if(answer.color==0){
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.falseColor));
        } else if(answer.color==1) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.trueColor));
        }

        if(questions.get(questionNumber).image == null){
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            String imageToUse = questions.get(questionNumber).image;

            // The image string is treated as a drawable name and resolved at runtime through
            // getIdentifier, which returns 0 when no such drawable exists.
            holder.image.setImageResource(context.getResources().getIdentifier(imageToUse,"drawable", context.getPackageName()));
        }

        // A new listener is made on each bind and keeps this position, so a recycled card opens
        // the question it currently shows.
        holder.card.setOnClickListener(new QuestionClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return answers.size();
    }



}
