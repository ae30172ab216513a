/*
 * Runs one driving theory quiz session. It builds an ordered list of question numbers for the
 * chosen test type, shows one question at a time and records the option picked for each. Question
 * data come from QuestionDao as a list indexed by question number. The SQLite tables favorites and
 * answers, reached through SchemaHelper, hold the heart marks and the picked options. Each Next
 * press writes the current choice to answers. On the last question it marks correct rows, computes
 * a percentage and hands it to ScoreActivity, showing an interstitial ad first when one has loaded
 * and ads are not removed.
 */
package com.galronor.drivingtheorytest;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.db.Answer;
import app.db.Counter;
import app.db.Question;
import app.db.QuestionDao;
import app.db.SchemaHelper;
import app.db.TestProperties;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps the whole session in public fields. questionNumbers and chosenAnswers are parallel lists
 * of the same length: position i holds a question number and the option picked for it (0 for none,
 * 1 to 4 for an option), and currentIndex points into both. Handlers read the current question as
 * questions.get(questionNumbers.get(currentIndex)), so question numbers double as indexes into the
 * loaded question list.
 */
public class QuizActivity extends AppCompatActivity {

    // Массив вопросов, загруженный из базы данных
    public ArrayList<Question> questions = new ArrayList<>();

    // Индекс текущего вопроса (для навигации по вопросам)
    public int currentIndex = 0;

    // Объект для загрузки вопросов из базы данных
    public QuestionDao questionLoader = new QuestionDao();

    // Список избранных вопросов (для открытия избранных)
    public ArrayList<Counter> favorites = new ArrayList<>();
    // Индикатор текущего избранного вопроса
    public Counter currentFavorite;

    // Кнопка "Предыдущий вопрос"
    public MaterialButton backButton;
    // Кнопка "Следующий вопрос"
    public MaterialButton nextButton;

    // Кнопки для выбора вариантов ответа
    public Button option1Button, option2Button, option3Button, option4Button;

    // Текстовое поле для вопроса
    public TextView questionText;
    // Изображения для вопроса и увеличенного изображения
    public ImageView questionImage, zoomImage;
    // Кнопка избранного
    public MaterialFavoriteButton favoriteButton;

    // Список номеров вопросов в текущем тесте
    public ArrayList<Integer> questionNumbers = new ArrayList<>();

    // Начальный индекс теста
    public int startNumber = 0;

    // Флаг, чтобы результаты подсчитывались и показывались только один раз
    // при повторных нажатиях на кнопку "Следующий вопрос"
    public Boolean resultsShown = false;
    // Кол-во правильных ответов
    public int correctCount = 0;

    // Список ответов, выбранных пользователем
    public ArrayList<Integer> chosenAnswers = new ArrayList<>();
    // Объект для работы с базой данных
    public SchemaHelper dbHelper;

    // Данные для тестов типа 2 и 3
    public ArrayList<TestProperties> ukTestItems = new ArrayList<>();
    /**
     * Rows read back from the answers table in test type 3, in cursor order; each one becomes one
     * position in questionNumbers and chosenAnswers.
     */
    public ArrayList<Answer> savedAnswers = new ArrayList<>();
    /**
     * Position to open first in test type 3, taken from the CURRENT_QUESTION extra; it is copied
     * into currentIndex only when at least one saved answer exists.
     */
    public int currentQuestionExtra;

    // Рекламный баннер
    public AdView myAdView;

    // Полноэкранная (всплывающая) реклама
    public InterstitialAd mInterstitialAd;

    // Тип теста: блок вопросов (0), избранное (1), случайные вопросы (2), просмотр сохраненных ответов (3)
    public int testType;

    // Полоса прогресса, показывающая прогресс прохождения теста
    public ProgressBar progressBar;

    // Строка для тега шрифта (используется в заголовке с номером вопроса)
    public String grayFontOpenTag = "<font color=\"gray\">";

    /**
     * The zoom overlay is closed before anything else, so the first Back press only hides an
     * enlarged picture and a second one leaves the activity; onOptionsItemSelected routes the
     * action bar Up arrow through here as well.
     */
    @Override
    public void onBackPressed() {

        // Если изображение увеличено, то скрываем его, иначе совершаем системное "Назад"
        if (zoomImage.getVisibility() == View.VISIBLE) {
            zoomImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Sets up the screen in this order: layout and ads, view lookups, database helper, the
     * question list for testType, the first question and finally the click handlers. Handlers only
     * read fields when clicked, so the order matters for the lookups and dbHelper, which must
     * exist before showQuestion runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With adsRemoved equal to 1 the no_ads_quiz layout is used and no ad is requested, so
        // myAdView and mInterstitialAd stay null; the end-of-test code tests adsRemoved before it
        // touches mInterstitialAd.
        if (MainActivity.adsRemoved == 1){
            setContentView(R.layout.no_ads_quiz);
        }
        else{
            setContentView(R.layout.activity_quiz);

            myAdView = findViewById(R.id.adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            myAdView.loadAd(adRequest);
            // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded runs and is set
            // back to null on failure, so a test finished before the ad arrives goes straight to
            // the score screen without it. The same AdRequest serves the banner and the
            // interstitial.
            InterstitialAd.load(this, getString(R.string.interstitial), adRequest,
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;

                        }
                    });
        }

        // Настройка панели действий
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both layouts must provide every id looked up here, because the lookups run whichever
        // layout was chosen and each view is used below without a null check.
        backButton = findViewById(R.id.backq);
        nextButton = findViewById(R.id.nextq);
        option1Button = findViewById(R.id.option1);
        option2Button = findViewById(R.id.option2);
        option3Button = findViewById(R.id.option3);
        option4Button = findViewById(R.id.option4);
        questionText = findViewById(R.id.question);
        questionImage = findViewById(R.id.imageQ);
        zoomImage = findViewById(R.id.imageZoom);
        favoriteButton = findViewById(R.id.btnFav);
        progressBar = findViewById(R.id.progressBar1);

        // Toggles the heart for the question on screen: the icon is flipped first, then the
        // favorites row for questionNumbers.get(currentIndex) is deleted or inserted. showQuestion
        // later rebuilds the icon from that table.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favoriteButton.isFavorite()) {
                    favoriteButton.setFavoriteAnimated(false);
                    // Удаляем вопрос из избранного
                    int questionNumber = questionNumbers.get(currentIndex);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The where clause removes every favorites row carrying this number, not just
                    // one.
                    db.delete("favorites", "question_number=?", new String[]{String.valueOf(questionNumber)});
                    db.close();
                } else {
                    favoriteButton.setFavoriteAnimated(true);
                    // Добавляем вопрос в избранное
                    int questionNumber = questionNumbers.get(currentIndex);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("question_number", Integer.valueOf(questionNumber));
                    // insertOrThrow reports a rejected insert by throwing rather than by returning
                    // -1.
                    db.insertOrThrow("favorites", null, values);
                    db.close();
                }
            }
        });
        // The favorite handler above only dereferences dbHelper when clicked, so creating the
        // helper here is early enough; every database call further down in onCreate and in
        // showQuestion depends on it.
        dbHelper = new SchemaHelper(this);

        // Получение данных из Intent
        final Intent intent = getIntent();
        // The extra "startNumber" is the first question number of a type 0 block. The default
        // of 0 starts at the first question.
        startNumber = intent.getIntExtra("startNumber", 0);
        // testType picks one of the four branches below; a value outside 0 to 3 leaves
        // questionNumbers empty.
        testType = intent.getIntExtra("testType", 0);

        // Номер вопроса, с которого начинается просмотр сохраненных ответов
        currentQuestionExtra = intent.getIntExtra("CURRENT_QUESTION", 0);

        // Получаем вопросы из базы данных!
        try {
            // The list is indexed by question number, so a number produced by any branch below is
            // used directly as a list index. If loading throws, questions keeps the empty list
            // from its initializer.
            questions = new QuestionDao().getQuestions(dbHelper, "questions");
        } catch (Exception e) {
        }

        /*
          Подготовка и генерация списка вопросов
         */

        //Обычные вопросы
        if (testType == 0) {
            // Очищаем таблицу answers
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Types 0, 1 and 2 start from an empty answers table, so at the end it holds only this
            // run's choices; type 3 reads that table and leaves it as it is.
            db.execSQL("DELETE FROM answers");
            db.close();

            // Генерация списка вопросов
            for (int i = 0; i < Tests.testConfigs.get(0).questionCount; i++) {
                // One 0 per question keeps chosenAnswers as long as questionNumbers, with 0
                // meaning no option picked yet.
                chosenAnswers.add(0);
                // Consecutive numbers from the start value are taken, then shuffled: with
                // startNumber 100 and questionCount 50 the list holds 100 to 149 in random order,
                // and startNumber ends at 150, the value later passed to ScoreActivity.
                questionNumbers.add(startNumber);
                startNumber++;
            }
            // Перемешиваем вопросы!
            Collections.shuffle(questionNumbers);

            // Вопросы, добавленные в "Мои вопросы" (избранные)
        } else if (testType == 1) {
            // Очищаем таблицу answers
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("DELETE FROM answers");
            db.close();

            // Генерация списка вопросов, которые входят в избранное
            ArrayList<Counter> favoriteList = new ArrayList<>();
            SQLiteDatabase favoritesDb = dbHelper.getWritableDatabase();
            // Reads every stored favorite; with no rows, favorites stays empty, which the check
            // after the branches turns into a dialog.
            Cursor cursor = favoritesDb.rawQuery("SELECT * FROM favorites", null);
            while (cursor.moveToNext()) {
                favoriteList.add(new Counter(cursor.getInt(cursor.getColumnIndex("question_number"))));
            }
            cursor.close();
            favoritesDb.close();
            favorites = favoriteList;
            // Favorites keep the cursor's order and are not shuffled; each count value is used as
            // a question number.
            for (int i = 0; i < favorites.size(); i++) {
                chosenAnswers.add(0);
                questionNumbers.add(favorites.get(i).count);
            }

            // Случайный набор вопросов
        } else if (testType == 2) {
            // Очищаем таблицу answers
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("DELETE FROM answers");
            db.close();

            // Only the first row returned for UK is used: its questionCount sets the test length,
            // and questionCount times testCount bounds the pool of numbers.
            ukTestItems = questionLoader.getTestProperties(dbHelper, "UK");
            ArrayList<Integer> uniqueList = new ArrayList<>();

            // Заполняем список номерами вопросов, начиная с 1
            for(int i = 1; i < ukTestItems.get(0).questionCount * ukTestItems.get(0).testCount; i++)
                uniqueList.add(i);

            // The pool holds 1 up to questionCount * testCount - 1; with questionCount 50 and
            // testCount 4 that is 1 to 199. Shuffling, then taking the first questionCount
            // entries, gives that many distinct numbers, here 50 of the 199.
            Collections.shuffle(uniqueList);

            // Requires the pool to hold at least questionCount entries, since uniqueList.get(i)
            // runs for i up to questionCount - 1.
            for(int i = 0; i < ukTestItems.get(0).questionCount; i++) {
                chosenAnswers.add(0);
                questionNumbers.add(uniqueList.get(i));
            }
            // Просмотр сохраненных ответов из таблицы answers
        } else if (testType == 3) {
            // Rebuilds the session from saved answers instead of generating questions; the table
            // is not cleared here, so the review shows the last run's choices.
            ArrayList<Answer> answerList = new ArrayList<>();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM answers", null);
            while (cursor.moveToNext()) {
                answerList.add(new Answer(cursor.getInt(cursor.getColumnIndex("question_number")),
                        cursor.getInt(cursor.getColumnIndex("my_answer")),
                        cursor.getInt(cursor.getColumnIndex("color"))));
            }
            cursor.close();
            db.close();
            savedAnswers = answerList;
            for (int i = 0; i < savedAnswers.size(); i++) {
                // Restoring my_answer into chosenAnswers makes markSelectedOption redraw each
                // saved choice. Type 3 takes the non-type-2 path of highlightAnswer, so the
                // correct option is shown and the buttons are locked.
                chosenAnswers.add(savedAnswers.get(i).myAnswer);
                questionNumbers.add(savedAnswers.get(i).questionNumber);
                // Assigned on every pass with the same value. The result is currentQuestionExtra
                // when at least one row exists and 0 when none does.
                currentIndex = currentQuestionExtra;
            }
        }
        // An empty favorites list would make showQuestion fail on questionNumbers.get(0), so the
        // first question is drawn only when this check does not fire. Both OK and cancel close the
        // activity.
        if (testType == 1 && favorites.size() == 0) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(QuizActivity.this);
            builder.setTitle("My Questions is empty!");
            builder.setMessage("Go to practice test and\nTap to heart button if you wanna see questions here");
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    };
            builder.setPositiveButton("OK", okListener);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish(); // close the activity
                        }
                    });
            // Создаем и показываем диалог
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {

            // Установка начального состояния кнопок и отображение первого вопроса
            resetOptionButtons();
            // Buttons are reset before the first question is drawn, and markSelectedOption runs
            // last so it paints the stored choice on top of the default colors; in type 3 that
            // shows a saved choice at once.
            showQuestion();
            markSelectedOption();
        }

        // Добавляем обработчики нажатий на кнопки
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving a question closes the zoom overlay, so it never shows a picture from a
                // question no longer on screen.
                zoomImage.setVisibility(View.GONE);

                // Saves the current choice before moving on. The first save for a question inserts
                // a row; when the insert throws, the catch block updates the row with the same
                // question_number instead. A choice of 0 writes nothing, so unanswered questions
                // have no row in answers.
                try{
                    //Сохранение ответов в бд!
                    if (chosenAnswers.get(currentIndex) == 1) {
                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(1));
                        db.insertOrThrow("answers", null, values);
                        db.close();
                    } else if (chosenAnswers.get(currentIndex) == 2) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(2));
                        db.insertOrThrow("answers", null, values);
                        db.close();
                    } else if (chosenAnswers.get(currentIndex) == 3) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(3));
                        db.insertOrThrow("answers", null, values);
                        db.close();
                    } else if (chosenAnswers.get(currentIndex) == 4) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(4));
                        db.insertOrThrow("answers", null, values);
                        db.close();
                    }
                }catch (Exception e){
                    // Ответ уже сохранен - обновляем его
                    if (chosenAnswers.get(currentIndex) == 1) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(1));
                        // The update rewrites only question_number and my_answer, so a color
                        // already set on the row is kept.
                        db.update("answers", values, "question_number=?",
                                new String[]{String.valueOf(questionNumber)});
                        db.close();
                    } else if (chosenAnswers.get(currentIndex) == 2) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(2));
                        db.update("answers", values, "question_number=?",
                                new String[]{String.valueOf(questionNumber)});
                        db.close();
                    } else if (chosenAnswers.get(currentIndex) == 3) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(3));
                        db.update("answers", values, "question_number=?",
                                new String[]{String.valueOf(questionNumber)});
                        db.close();
                    } else if (chosenAnswers.get(currentIndex) == 4) {

                        int questionNumber = questionNumbers.get(currentIndex);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("question_number", Integer.valueOf(questionNumber));
                        values.put("my_answer", Integer.valueOf(4));
                        db.update("answers", values, "question_number=?",
                                new String[]{String.valueOf(questionNumber)});
                        db.close();
                    }
                }


                // While another question remains, the index advances. The new question is drawn,
                // its buttons are cleared, and then any stored choice is painted back.
                if (currentIndex + 1 < questionNumbers.size()) { // Переход на следующий вопрос в течение теста
                    currentIndex++;
                    showQuestion();
                    resetOptionButtons();
                    markSelectedOption();
                } else if (testType == 3) { // В режиме просмотра ответов ничего не делаем
                } else { // Окончание теста (переход на "окно со счетом" [ScoreActivity])
                    // resultsShown makes the scoring below run once, so repeated presses on the
                    // last question cannot add to correctCount again or start ScoreActivity twice.
                    if (!resultsShown) { // проверяем, не повторный ли переход выполняется после показа результатов
                        resultsShown = true;
                        // Only correct answers get color = 1. Wrong and unanswered rows keep
                        // whatever color they had.
                        for (int i = 0; i < questionNumbers.size(); i++) {
                            if (currentIndex - 2 < questionNumbers.size()) {
                                if (chosenAnswers.get(i) == 1) { // Если выбранный ответ равен 1 и соответствует правильному ответу на вопрос
                                    // An answer counts when the picked option equals correctAnswer
                                    // of the question with that number, and its answers row then
                                    // gets color 1. Reaching the last position takes a Next press
                                    // on every earlier position, each saving its choice, and the
                                    // last choice was saved just above, so picked answers already
                                    // have rows.
                                    if (1 == questions.get(questionNumbers.get(i)).correctAnswer) {
                                        // помечаем ответ как правильный
                                        correctCount++;

                                        int questionNumber = questionNumbers.get(i);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        ContentValues values = new ContentValues();
                                        values.put("my_answer", Integer.valueOf(1));
                                        values.put("color", Integer.valueOf(1));
                                        db.update("answers", values, "question_number=?",
                                                new String[]{String.valueOf(questionNumber)});
                                        db.close();
                                    }
                                } else if (chosenAnswers.get(i) == 2) { // Если выбранный ответ равен 2 и соответствует правильному ответу на вопрос
                                    if (2 == questions.get(questionNumbers.get(i)).correctAnswer) {
                                        // помечаем ответ как правильный
                                        correctCount++;

                                        int questionNumber = questionNumbers.get(i);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        ContentValues values = new ContentValues();
                                        values.put("my_answer", Integer.valueOf(2));
                                        values.put("color", Integer.valueOf(1));
                                        db.update("answers", values, "question_number=?",
                                                new String[]{String.valueOf(questionNumber)});
                                        db.close();
                                    }
                                } else if (chosenAnswers.get(i) == 3) { // Если выбранный ответ равен 3 и соответствует правильному ответу на вопрос
                                    if (3 == questions.get(questionNumbers.get(i)).correctAnswer) {
                                        // помечаем ответ как правильный
                                        correctCount++;

                                        int questionNumber = questionNumbers.get(i);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        ContentValues values = new ContentValues();
                                        values.put("my_answer", Integer.valueOf(3));
                                        values.put("color", Integer.valueOf(1));
                                        db.update("answers", values, "question_number=?",
                                                new String[]{String.valueOf(questionNumber)});
                                        db.close();
                                    }
                                } else if (chosenAnswers.get(i) == 4) { // Если выбранный ответ равен 4 и соответствует правильному ответу на вопрос
                                    if (4 == questions.get(questionNumbers.get(i)).correctAnswer) {
                                        // помечаем ответ как правильный
                                        correctCount++;

                                        int questionNumber = questionNumbers.get(i);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        ContentValues values = new ContentValues();
                                        values.put("my_answer", Integer.valueOf(4));
                                        values.put("color", Integer.valueOf(1));
                                        db.update("answers", values, "question_number=?",
                                                new String[]{String.valueOf(questionNumber)});
                                        db.close();
                                    }
                                }
                            }
                        }
                        // The two branches differ only in the final ad call: with ads removed or
                        // no ad loaded, the score screen opens directly.
                        if (MainActivity.adsRemoved == 1 || mInterstitialAd == null) { // Если реклама убрана или не загружена
                            // Вычисляем процент правильных ответов, округляем и отправляем на экран результатов
                            float percentPerQuestion = 100.0F / questionNumbers.size();
                            // correctCount becomes a rounded-up percentage: 35 correct of 40 gives
                            // 2.5 * 35 = 87.5, sent as 88; 2 correct of 3 gives about 66.67, sent
                            // as 67.
                            correctCount = (int) Math.ceil(percentPerQuestion * correctCount);
                            Intent scoreActivity = new Intent(getApplicationContext(), ScoreActivity.class);
                            scoreActivity.putExtra("scoreValue", correctCount); // Передаем процент правильных ответов
                            scoreActivity.putExtra("questionSize", questionNumbers.size()); // Передаем общее количество вопросов
                            // For type 0, startNumber is one past the last question of the block
                            // here, because generation advanced it by questionCount; other types
                            // pass the extra as received.
                            scoreActivity.putExtra("startNumber", startNumber); // Передаем значение startNumber
                            scoreActivity.putExtra("testType", testType); // Передаем тип теста
                            startActivity(scoreActivity);
                            finish();

                        } else { // Если рекламу не убрали
                            // Вычисляем процент правильных ответов, округляем и отправляем на экран результатов
                            float percentPerQuestion = 100.0F / questionNumbers.size();
                            correctCount = (int) Math.ceil(percentPerQuestion * correctCount);
                            Intent scoreActivity = new Intent(getApplicationContext(), ScoreActivity.class);
                            scoreActivity.putExtra("scoreValue", correctCount); // Передаем процент правильных ответов
                            scoreActivity.putExtra("questionSize", questionNumbers.size()); // Передаем общее количество вопросов
                            scoreActivity.putExtra("startNumber", startNumber); // Передаем значение startNumber
                            scoreActivity.putExtra("testType", testType); // Передаем тип теста
                            startActivity(scoreActivity);
                            finish();
                            // Runs after ScoreActivity has been started and this activity
                            // finished, so the score screen is already requested when the ad is
                            // displayed; mInterstitialAd is non-null in this branch.
                            mInterstitialAd.show(QuizActivity.this);
                        }

                    }
                }
            }
        });
        // Back only moves the index and redraws; it does not save the current choice, which the
        // Next handler writes when that position is next left forward.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomImage.setVisibility(View.GONE);
                // At the first position Back does nothing, keeping currentIndex from going below
                // 0.
                if (currentIndex != 0) {
                    currentIndex--;
                    showQuestion();
                    resetOptionButtons();
                    markSelectedOption();
                }
            }
        });
        // zoomImage already holds this question's picture, because showQuestion sets it together
        // with questionImage.
        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Показать увеличенное изображение (zoomImage) при нажатии на изображение вопроса
                zoomImage.setVisibility(View.VISIBLE);
            }
        });

        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Скрыть увеличенное изображение при повторном нажатии
                zoomImage.setVisibility(View.GONE);
            }
        });
        // Text turns white after highlightAnswer because in type 2 that method first resets every
        // button to black text. In the other types highlightAnswer locks the buttons, so no second
        // option can be picked for this question.
        option1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Сохранить выбранный ответ и выделить первый вариант
                chosenAnswers.set(currentIndex, 1);
                highlightAnswer(1, v);
                option1Button.setTextColor(Color.WHITE); // Изменить цвет текста на белый
            }
        });
        option2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosenAnswers.set(currentIndex, 2);
                highlightAnswer(2, v);
                option2Button.setTextColor(Color.WHITE);
            }
        });
        option3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosenAnswers.set(currentIndex, 3);
                highlightAnswer(3, v);
                option3Button.setTextColor(Color.WHITE);
            }
        });
        option4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosenAnswers.set(currentIndex, 4);
                highlightAnswer(4, v);
                option4Button.setTextColor(Color.WHITE);
            }
        });
    }

    // Метод для выделения выбранного ответа
    public final void highlightAnswer(int selectedOption, View v) {
        // Type 2 is scored only at the end, so the pick is shown in neutral gray and the buttons
        // stay clickable, letting the user change the answer before moving on.
        if (testType == 2) { // В режиме testType 2 правильный ответ не показываем
            resetOptionButtons(); // Сбрасываем состояние кнопок
            v.setBackgroundColor(getResources().getColor(R.color.gray));
        } else { // Для остальных режимов
            // Other modes give immediate feedback: the picked button gets the true or false color
            // and, on a wrong pick, the button holding correctAnswer is painted as true too.
            if (selectedOption == questions.get(questionNumbers.get(currentIndex)).correctAnswer) {
                v.setBackgroundColor(getResources().getColor(R.color.trueColor));
            } else {
                v.setBackgroundColor(getResources().getColor(R.color.falseColor));
                if (questions.get(questionNumbers.get(currentIndex)).correctAnswer == 1) {
                    // Выделяем правильный ответ
                    option1Button.setTextColor(Color.WHITE);
                    option1Button.setBackgroundColor(getResources().getColor(R.color.trueColor));
                } else if (questions.get(questionNumbers.get(currentIndex)).correctAnswer == 2) {
                    option2Button.setTextColor(Color.WHITE);
                    option2Button.setBackgroundColor(getResources().getColor(R.color.trueColor));
                } else if (questions.get(questionNumbers.get(currentIndex)).correctAnswer == 3) {
                    option3Button.setTextColor(Color.WHITE);
                    option3Button.setBackgroundColor(getResources().getColor(R.color.trueColor));
                } else if (questions.get(questionNumbers.get(currentIndex)).correctAnswer == 4) {
                    option4Button.setTextColor(Color.WHITE);
                    option4Button.setBackgroundColor(getResources().getColor(R.color.trueColor));
                }
            }
            // Делаем все кнопки некликабельными, чтоб нельзя было выбрать другой ответ
            option1Button.setClickable(false);
            option2Button.setClickable(false);
            option3Button.setClickable(false);
            option4Button.setClickable(false);
        }
    }

    //Метод для отображения вопросов и их вариантов ответов на экране
    public final void showQuestion() {
        // Устанавливаем заголовок с номером текущего вопроса
        getSupportActionBar()
                .setTitle(Html.fromHtml(grayFontOpenTag + (currentIndex + 1) + "/" + questionNumbers.size() + "</font>"));

        // Устанавливаем текст вопроса и варианты ответов
        questionText.setText(questions.get(questionNumbers.get(currentIndex)).text);
        // Each lookup maps currentIndex to a question number and uses that number as an index into
        // questions; the title set above reads, for example, 3/40 in gray for currentIndex 2 of 40
        // questions.
        option1Button.setText(questions.get(questionNumbers.get(currentIndex)).option1);
        option2Button.setText(questions.get(questionNumbers.get(currentIndex)).option2);

        // Если третий ответ null - скрываем кнопку
        if (questions.get(questionNumbers.get(currentIndex)).option3 == null) {
            // A null option3 or option4 hides that button, so questions with two or three options
            // show only the buttons they need; a hidden button keeps its earlier text.
            option3Button.setVisibility(View.GONE);
        } else { // если ответ не null - показываем кнопку и ответ
            option3Button.setVisibility(View.VISIBLE);
            option3Button.setText(questions.get(questionNumbers.get(currentIndex)).option3);
        }

        // Если четвертый ответ null - скрываем кнопку
        if (questions.get(questionNumbers.get(currentIndex)).option4 == null) {
            option4Button.setVisibility(View.GONE);
        } else { // если ответ не null - показываем кнопку и ответ
            option4Button.setVisibility(View.VISIBLE);
            option4Button.setText(questions.get(questionNumbers.get(currentIndex)).option4);
        }

        // Если у вопроса есть изображение, показываем его
        if (!questions.get(questionNumbers.get(currentIndex)).image.equals("0")) {
            // An image value of "0" means no picture; any other value is a drawable name resolved
            // with getIdentifier and set on both the inline and the zoomed view.
            questionImage.setVisibility(View.VISIBLE);
            questionImage.setImageResource(getResources().getIdentifier(questions.get(questionNumbers.get(currentIndex)).image, "drawable", getPackageName()));
            zoomImage.setImageResource(getResources().getIdentifier(questions.get(questionNumbers.get(currentIndex)).image, "drawable", getPackageName()));
        } else { // если его нет - убираем изображение
            // zoomImage keeps its previous picture here, but it cannot be opened because its tap
            // target, questionImage, is hidden.
            questionImage.setVisibility(View.GONE);
        }

        // Проверяем, добавлен ли вопрос в избранное
        int questionNumber = questionNumbers.get(currentIndex);
        // The heart state is read from favorites on every redraw: when a row for this number
        // exists, the Counter built from it carries the same number and the button is set; with no
        // row, the default Counter is compared instead.
        Counter counter = new Counter();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // questionNumber is an int, so appending it to the SQL text yields a plain numeric
        // condition.
        Cursor cursor = db.rawQuery("SELECT * FROM favorites WHERE question_number ==" + questionNumber, null);
        while (cursor.moveToNext()) {
            counter = new Counter(cursor.getInt(cursor.getColumnIndex("question_number")));
        }
        cursor.close();
        db.close();
        currentFavorite = counter;
        if (currentFavorite.count == questionNumbers.get(currentIndex)) {
            favoriteButton.setFavorite(true);
        } else {
            favoriteButton.setFavorite(false);
        }

        // Устанавливаем максимальное значение для ProgressBar
        progressBar.setMax(questionNumbers.size());

        // Устанавливаем текущий прогресс на основе индекса текущего вопроса
        progressBar.setProgress(currentIndex + 1);
    }

    // Метод обработки нажатий на элементы меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Любой пункт меню обрабатываем как нажатие "Назад"
        onBackPressed();
        // Returning true marks the item as handled. Every item, including the Up arrow enabled in
        // onCreate, acts like Back, so an open zoom is closed first.
        return true;
    }

    // Метод для отображения выбранного пользователем ответа
    public final void markSelectedOption() {
        // Re-applies a stored choice after navigation; a value of 0 matches no branch and leaves
        // the freshly reset buttons untouched. Text is set white after highlightAnswer for the
        // same reason as in the option click handlers.
        if (chosenAnswers.get(currentIndex) == 1) {
            highlightAnswer(1, option1Button);
            option1Button.setTextColor(Color.WHITE);
        } else if (chosenAnswers.get(currentIndex) == 2) {
            highlightAnswer(2, option2Button);
            option2Button.setTextColor(Color.WHITE);
        } else if (chosenAnswers.get(currentIndex) == 3) {
            highlightAnswer(3, option3Button);
            option3Button.setTextColor(Color.WHITE);
        } else if (chosenAnswers.get(currentIndex) == 4) {
            highlightAnswer(4, option4Button);
            option4Button.setTextColor(Color.WHITE);
        }
    }

    // Метод сброса состояния кнопок вариантов ответов
    public final void resetOptionButtons() {
        // Returns every option to black text on the default color and restores clickability.
        // highlightAnswer paints and locks buttons, and those states would otherwise carry over
        // from the previous question, so this runs on every redraw before markSelectedOption.
        option1Button.setTextColor(Color.BLACK);
        option2Button.setTextColor(Color.BLACK);
        option3Button.setTextColor(Color.BLACK);
        option4Button.setTextColor(Color.BLACK);

        option1Button.setBackgroundColor(getResources().getColor(R.color.defaultButtonColor));
        option2Button.setBackgroundColor(getResources().getColor(R.color.defaultButtonColor));
        option3Button.setBackgroundColor(getResources().getColor(R.color.defaultButtonColor));
        option4Button.setBackgroundColor(getResources().getColor(R.color.defaultButtonColor));

        // Делаем все кнопки кликабельными
        option1Button.setClickable(true);
        option2Button.setClickable(true);
        option3Button.setClickable(true);
        option4Button.setClickable(true);
    }
}
