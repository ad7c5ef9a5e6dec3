/*
 * Holds one repository LiveData list of quotes with their authors, chosen once at construction
 * from a section type and an id. The nested Factory keeps the application, id and section type,
 * fetches the repository from the Inspirify application, and passes them all to the constructor
 * when a ViewModelProvider asks it to create the model. The UI only observes the list from
 * getQuoteAuthors.
 */
package com.renrarel.inspirify.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renrarel.inspirify.DataRepository;
import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.enums.Sections;
import com.renrarel.inspirify.model.QuoteAuthor;

import java.security.InvalidParameterException;
import java.util.List;

public class AuthorQuoteListViewModel extends AndroidViewModel {
    /**
     * Final, so the same LiveData is returned for the model's whole life.
     */
    private final LiveData<List<QuoteAuthor>> mObservableQuoteAuthors;

    public AuthorQuoteListViewModel(@NonNull Application application,
                                    DataRepository repository, final int id, final int sectionType) {
        super(application);

        // The section type picks the query. The id reaches only the keyword, author, nationality,
        // profession and author-from-quote queries, and is ignored for the feed and favorites. Any
        // other value throws, so no model is built without a source.
        switch (sectionType) {
            case Sections.QUOTE_FEED:
                mObservableQuoteAuthors = repository.loadQuoteFeed();
                break;
            case Sections.CATEGORIES:
                mObservableQuoteAuthors = repository.loadQuotesByKeywordId(id);
                break;
            case Sections.AUTHORS:
                mObservableQuoteAuthors = repository.loadQuotesByAuthorId(id);
                break;
            case Sections.NATIONALITIES:
                mObservableQuoteAuthors = repository.loadQuotesByNationalityId(id);
                break;
            case Sections.PROFESSIONS:
                mObservableQuoteAuthors = repository.loadQuotesByProfessionId(id);
                break;
            case Sections.FAVORITES:
                mObservableQuoteAuthors = repository.loadFavoriteQuotes();
                break;
            case Sections.AUTHORS_BY_QUOTE:
                mObservableQuoteAuthors = repository.loadQuotesByAuthorFromQuoteId(id);
                break;
            default:
                throw new InvalidParameterException("Wrong section id!");
        }

    }

    /**
     * Expose the LiveData quotes query so the UI can observe it.
     */
    public LiveData<List<QuoteAuthor>> getQuoteAuthors() {
        return mObservableQuoteAuthors;
    }

    /**
     * A creator is used to inject the id and sectionType into the ViewModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        private final int mId;
        private final int mSectionType;

        private final DataRepository mRepository;

        public Factory(@NonNull Application application, int id, int sectionType) {
            mApplication = application;
            mId = id;
            mSectionType = sectionType;
            // Casts the application to Inspirify, so a Factory built with any other Application
            // class throws ClassCastException here.
            mRepository = ((Inspirify) application).getRepository();
        }

        /**
         * Ignores modelClass and always builds an AuthorQuoteListViewModel, so the unchecked cast
         * holds only when that class is requested.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AuthorQuoteListViewModel(mApplication, mRepository, mId, mSectionType);
        }
    }
}
