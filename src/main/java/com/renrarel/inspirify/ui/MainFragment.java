/*
 * Builds one tab's screen. It reads the section number from the fragment arguments, then inflates
 * a shared layout holding a loading bar, a RecyclerView and a drag scroll bar, and configures them
 * for that section. The two quote sections get a QuoteAdapter with an empty-state picture and
 * text, and the other sections get a CategoryAdapter plus an alphabet indicator on the scroll bar.
 * Each adapter starts with an empty list and is filled by a view model observed with the view's
 * lifecycle owner. An unknown section number throws before any adapter is attached to the list.
 */
package com.renrarel.inspirify.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.inspirify.R;
import com.renrarel.inspirify.adapters.CategoryAdapter;
import com.renrarel.inspirify.adapters.PictureAndText;
import com.renrarel.inspirify.adapters.QuoteAdapter;
import com.renrarel.inspirify.enums.Sections;
import com.renrarel.inspirify.viewmodel.AuthorQuoteListViewModel;
import com.renrarel.inspirify.viewmodel.CategoryListViewModel;
import com.turingtechnologies.materialscrollbar.AlphabetIndicator;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Fragment showing one section of quotes or categories.
 */
public class MainFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the section number under and onCreateView reads it back
     * from.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Created only for category sections and null for the quote sections, so getCurrentAdapter
     * returns null on a quote tab or before the view exists.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Created only for the favorites and quote feed sections.
     */
    private QuoteAdapter quoteAdapter;
    /**
     * Copied from the arguments on every onCreateView, so it is 0 until the view has been created.
     */
    private int position;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, so the section is
     * passed through newInstance and the arguments bundle rather than a constructor parameter.
     */
    public MainFragment() {
    }

    /**
     * The section number goes into the arguments bundle, which the framework restores on
     * recreation, unlike a plain field.
     */
    public static MainFragment newInstance(int sectionNumber) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryAdapter getCurrentAdapter() {
        return categoryAdapter;
    }

    public int getCurrentPosition() {
        return position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments is set only when the fragment came from newInstance, so a fragment built
        // with the bare constructor fails here.
        position = getArguments().getInt(ARG_SECTION_NUMBER);
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);

        ProgressBar loadingBar = rootView.findViewById(R.id.loading_bar);

        // Favorites starts without the loading bar, and its empty-state picture and text are made
        // visible below instead.
        if(Sections.FAVORITES != position) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        RecyclerView rv = rootView.findViewById(R.id.rv_recycler_view);
        // A fixed size lets the RecyclerView skip re-measuring itself each time the adapter's
        // contents change.
        rv.setHasFixedSize(true);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        if(Sections.FAVORITES == position) {
            DragScrollBar dragScrollBar = rootView.findViewById(R.id.dragScrollBar);
            dragScrollBar.setRecyclerView(rv);
            PictureAndText pictureAndText = new PictureAndText();
            pictureAndText.setImageView(rootView.findViewById(R.id.no_quote_picture));
            pictureAndText.setTextView(rootView.findViewById(R.id.no_quote_text));
            pictureAndText.setVisible();
            quoteAdapter = new QuoteAdapter(getActivity(), new ArrayList<>(), loadingBar, pictureAndText);
        } else if(Sections.QUOTE_FEED == position) {
            DragScrollBar dragScrollBar = rootView.findViewById(R.id.dragScrollBar);
            // The feed binds the scroll bar but hides it; setRecyclerView returns the bar, which
            // is why the visibility call can be chained.
            dragScrollBar.setRecyclerView(rv).setVisibility(View.GONE);
            PictureAndText pictureAndText = new PictureAndText();
            pictureAndText.setImageView(rootView.findViewById(R.id.no_quote_picture));
            pictureAndText.setTextView(rootView.findViewById(R.id.no_quote_text));
            pictureAndText.setGone();
            // Unlike favorites, the feed adapter gets an extra true argument and its empty-state
            // picture starts gone.
            quoteAdapter = new QuoteAdapter(getActivity(), new ArrayList<>(), loadingBar, true, pictureAndText);
        } else {
            // The cast is needed because the chained setIndicator call leaves no type for the
            // generic findViewById to infer.
            DragScrollBar dragScrollBar = ((DragScrollBar) rootView.findViewById(R.id.dragScrollBar))
                .setIndicator(new AlphabetIndicator(getActivity()), true);

            dragScrollBar.setRecyclerView(rv);
            // Any section number not matched above lands here and gets a category adapter; the
            // switch below then rejects unknown numbers.
            categoryAdapter = new CategoryAdapter(getActivity(), new ArrayList<>(), position, loadingBar);
        }

        // Sets the data in the RecyclerViews' adapters once the database returns the lists
        switch (position) {
            // Quote section - position 1
            case Sections.QUOTE_FEED:
                // The view model is scoped to this fragment, so the feed and favorites tabs each
                // get their own instance; the factory receives the application, 0 and the section
                // number.
                AuthorQuoteListViewModel quoteFeedViewModel = ViewModelProviders.of(this,
                    new AuthorQuoteListViewModel.Factory(getActivity().getApplication(), 0, Sections.QUOTE_FEED))
                    .get(AuthorQuoteListViewModel.class);
                // Observing with the view's lifecycle owner stops delivery when the view is
                // destroyed, so recreating the view does not stack a second observer.
                quoteFeedViewModel.getQuoteAuthors().observe(getViewLifecycleOwner(), all -> quoteAdapter.setQuotes(all));
                break;

            // Quote section - position 6
            case Sections.FAVORITES:
                AuthorQuoteListViewModel favoritesViewModel = ViewModelProviders.of(this,
                    new AuthorQuoteListViewModel.Factory(getActivity().getApplication(), 0, Sections.FAVORITES))
                    .get(AuthorQuoteListViewModel.class);
                favoritesViewModel.getQuoteAuthors().observe(getViewLifecycleOwner(), favorites -> quoteAdapter.setQuotes(favorites));
                break;
            // Category sections - positions 2 to 5
            case Sections.CATEGORIES:
                // All four category sections share one CategoryListViewModel scoped to the
                // activity, and each tab observes a different LiveData from it.
                CategoryListViewModel categoriesViewModel = ViewModelProviders.of(getActivity())
                    .get(CategoryListViewModel.class);
                categoriesViewModel.getCategories().observe(getViewLifecycleOwner(), categories
                    -> categoryAdapter.setCategories(categories));
                break;
            case Sections.AUTHORS:
                CategoryListViewModel authorsViewModel = ViewModelProviders.of(getActivity())
                    .get(CategoryListViewModel.class);
                authorsViewModel.getAuthors().observe(getViewLifecycleOwner(), authors
                    -> categoryAdapter.setCategories(authors));
                break;
            case Sections.NATIONALITIES:
                CategoryListViewModel nationalitiesViewModel = ViewModelProviders.of(getActivity())
                    .get(CategoryListViewModel.class);
                nationalitiesViewModel.getNationalities().observe(getViewLifecycleOwner(), nationalities
                    -> categoryAdapter.setCategories(nationalities));
                break;
            case Sections.PROFESSIONS:
                CategoryListViewModel professionsViewModel = ViewModelProviders.of(getActivity())
                    .get(CategoryListViewModel.class);
                professionsViewModel.getProfessions().observe(getViewLifecycleOwner(), professions
                    -> categoryAdapter.setCategories(professions));
                break;

            default:
                // Thrown out of onCreateView for any section number that none of the cases above
                // matches.
                throw new InvalidParameterException("Wrong section id!");
        }

        // Quote sections use the QuoteAdapter, all others the CategoryAdapter
        if(position == Sections.FAVORITES || position == Sections.QUOTE_FEED){
            rv.setAdapter(quoteAdapter);
        } else{
            rv.setAdapter(categoryAdapter);
        }

        return rootView;
    }
}
