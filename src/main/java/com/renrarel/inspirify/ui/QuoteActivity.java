/*
 * Shows a list of quotes using the same layout as the fragment sections. It reads a section
 * ("CATEGORY"), an "ID" and a "FROM_NOTIFICATION" flag from the launching intent. When the launch
 * comes from a notification, the section becomes Sections.AUTHORS_BY_QUOTE and the adapter is
 * built with the id. A view model made from the id and section then pushes every emitted list into
 * the adapter, and permission results are passed on to PermissionUtils.
 */
package com.renrarel.inspirify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.adapters.QuoteAdapter;
import com.renrarel.inspirify.enums.Sections;
import com.renrarel.inspirify.utils.PermissionUtils;
import com.renrarel.inspirify.viewmodel.AuthorQuoteListViewModel;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.util.ArrayList;

/**
 * Activity showing the list of quotes for a category or a notification.
 */
public class QuoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blank);

        // getExtras is null when the intent carries no extras, so this activity needs a launching
        // intent that has them.
        Bundle extras = getIntent().getExtras();
        // A missing "CATEGORY" or "ID" extra reads as 0.
        int fragment = extras.getInt("CATEGORY");
        int id = extras.getInt("ID");
        boolean fromNotification = extras.getBoolean("FROM_NOTIFICATION", false);
        if(fromNotification){
            Intent intent = new Intent(QuoteActivity.this, MainActivity.class);
            intent.putExtra("FROM_NOTIFICATION", true);
            intent.putExtras(extras);
            fragment = Sections.AUTHORS_BY_QUOTE;
        }

        final ProgressBar loadingBar = findViewById(R.id.loading_bar);
        // The Handler is created on the main thread in onCreate, so the loading bar becomes
        // visible 100 ms later on that thread.
        new Handler().postDelayed(() -> loadingBar.setVisibility(View.VISIBLE), 100);

        RecyclerView rv = findViewById(R.id.rv_recycler_view);
        rv.setHasFixedSize(true);
        DragScrollBar dragScrollBar = findViewById(R.id.dragScrollBar);
        dragScrollBar.setRecyclerView(rv);

        QuoteAdapter adapter;
        rv.setLayoutManager(new LinearLayoutManager(this));
        if(fromNotification) {
            // On the notification path the adapter receives the quote id; otherwise it receives
            // false.
            adapter = new QuoteAdapter(this, new ArrayList<>(), loadingBar, id);
        } else {
            adapter = new QuoteAdapter(this, new ArrayList<>(), loadingBar, false);
        }
        rv.setAdapter(adapter);

        setupViewModel(fragment, id, adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After the framework's own handling, the request code and grant results go to
        // PermissionUtils.
        PermissionUtils.handlePermissionResponse(this, requestCode,
                permissions, grantResults);
    }

    /**
     * The same view model class serves both category lists and the notification case, because the
     * factory receives both the id and the section; with the activity as owner, updates stop after
     * onDestroy.
     */
    private void setupViewModel(int fragment, int id, QuoteAdapter adapter) {
        AuthorQuoteListViewModel viewModel =
                ViewModelProviders.of(this, new AuthorQuoteListViewModel.Factory(getApplication(), id, fragment))
                        .get(AuthorQuoteListViewModel.class);
        viewModel.getQuoteAuthors().observe(this, quotes -> adapter.setQuotes(quotes));
    }
}
