/*
 * Three-step form for adding a quote: its text, its author and its category. Authors and
 * categories are loaded on the disk executor, then the steps and the stepper view are built on the
 * UI thread, and the loading bar is swapped for the form. When the form completes, a QuoteEntity
 * is filled from the quote and author steps and saved with the chosen category on the disk
 * executor. The activity closes without waiting for that save.
 */
package com.renrarel.inspirify.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.R;
import com.renrarel.inspirify.db.entity.AuthorEntity;
import com.renrarel.inspirify.db.entity.CategoryEntity;
import com.renrarel.inspirify.db.entity.QuoteEntity;
import com.renrarel.inspirify.ui.AddQuoteActivitySteps.AuthorStep;
import com.renrarel.inspirify.ui.AddQuoteActivitySteps.CategoryStep;
import com.renrarel.inspirify.ui.AddQuoteActivitySteps.QuoteStep;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView;
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener;

import java.util.List;

public class AddQuoteActivity extends AppCompatActivity implements StepperFormListener {

    private VerticalStepperFormView verticalStepperForm;

    /**
     * All three steps stay null until the load in initForm returns, because AuthorStep and
     * CategoryStep need the fetched lists when they are built.
     */
    private QuoteStep quoteStep;
    private AuthorStep authorStep;
    private CategoryStep categoryStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quote);
        initForm();
    }

    private void initForm() {
        ((Inspirify) getApplicationContext()).getAppExecutors().diskIO().execute(() -> {
                // Both lists are fetched off the main thread. The UI work is posted only after
                // both queries return.
                List<AuthorEntity> authors = ((Inspirify) getApplicationContext()).getRepository().getAllAuthors();
                List<CategoryEntity> categories = ((Inspirify) getApplicationContext()).getRepository().getAllCategories();

                runOnUiThread(() -> {
                        quoteStep = new QuoteStep("Quote");
                        authorStep = new AuthorStep("Author", authors);
                        categoryStep = new CategoryStep("Category", categories);

                        verticalStepperForm = findViewById(R.id.stepper_form);
                        // Steps are passed in display order, and this activity is the listener
                        // that gets the completed and cancelled callbacks.
                        verticalStepperForm.setup(this, quoteStep, authorStep, categoryStep)
                            .confirmationStepTitle("Save")
                            .lastStepNextButtonText("Save Quote!")
                            .init();

                        // The loading bar is hidden and the form shown only after init has run.
                        findViewById(R.id.loading_bar).setVisibility(View.GONE);
                        findViewById(R.id.stepper_form).setVisibility(View.VISIBLE);
                    }
                );
            }
        );
    }

    @Override
    public void onCompletedForm() {
        QuoteEntity quoteEntity = new QuoteEntity();
        quoteEntity.setQuote(quoteStep.getStepData());
        // The quote text and author id are read on the UI thread. The category id is read later,
        // inside the executor task.
        quoteEntity.setAuthorId(authorStep.getSelectedAuthorId());
        ((Inspirify) getApplicationContext()).getAppExecutors().diskIO().execute(() -> ((Inspirify) getApplicationContext()).getRepository().createQuote(quoteEntity, categoryStep.getSelectedCategoryId()));
        // finish() runs at once, while the insert is still queued on the disk executor, so the
        // save outlives the activity.
        finish();
    }

    /**
     * Cancelling does nothing here, so the user stays on the form.
     */
    @Override
    public void onCancelledForm() { }
}
