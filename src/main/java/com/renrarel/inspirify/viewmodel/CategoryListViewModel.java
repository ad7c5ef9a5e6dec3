package com.renrarel.inspirify.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.renrarel.inspirify.Inspirify;
import com.renrarel.inspirify.model.Category;

import java.util.List;

/**
 * Holds four independent lists, each forwarding its own repository count query.
 */
public class CategoryListViewModel extends AndroidViewModel {
    /**
     * A MediatorLiveData only observes its source while it has an active observer. Until then, no
     * database updates are forwarded.
     */
    private final MediatorLiveData<List<Category>> mObservableCategories;
    private final MediatorLiveData<List<Category>> mObservableAuthors;
    private final MediatorLiveData<List<Category>> mObservableNationalities;
    private final MediatorLiveData<List<Category>> mObservableProfessions;

    public CategoryListViewModel(@NonNull Application application) {
        super(application);

        mObservableCategories = new MediatorLiveData<>();
        mObservableAuthors = new MediatorLiveData<>();
        mObservableNationalities = new MediatorLiveData<>();
        mObservableProfessions = new MediatorLiveData<>();

        // set by default null, until we get data from the database
        mObservableCategories.setValue(null);
        // UI observers therefore receive null first and must handle it before the first query
        // result arrives.
        mObservableAuthors.setValue(null);
        mObservableNationalities.setValue(null);
        mObservableProfessions.setValue(null);

        // The application must be an Inspirify instance, or each of these casts throws
        // ClassCastException.
        LiveData<List<Category>> categories = ((Inspirify) application).getRepository()
                .getAllCategoryCounts();

        LiveData<List<Category>> authors = ((Inspirify) application).getRepository()
                .getAllAuthorCounts();

        LiveData<List<Category>> nationalities = ((Inspirify) application).getRepository()
                .getAllNationalityCounts();

        LiveData<List<Category>> professions = ((Inspirify) application).getRepository()
                .getAllProfessionsCounts();


        // observe the changes of the categories from the database and forward them
        mObservableCategories.addSource(categories, mObservableCategories::setValue);

        // observe the changes of the authors from the database and forward them
        mObservableAuthors.addSource(authors, mObservableAuthors::setValue);

        // observe the changes of the nationalities from the database and forward them
        mObservableNationalities.addSource(nationalities, mObservableNationalities::setValue);

        // observe the changes of the professions from the database and forward them
        mObservableProfessions.addSource(professions, mObservableProfessions::setValue);
    }

    /**
     * Expose the MediatorLiveData Categories query so the UI can observe it.
     */
    public LiveData<List<Category>> getCategories() {
        return mObservableCategories;
    }

    /**
     * Expose the MediatorLiveData Authors query so the UI can observe it.
     */
    public LiveData<List<Category>> getAuthors() {
        return mObservableAuthors;
    }

    /**
     * Expose the MediatorLiveData Nationalities query so the UI can observe it.
     */
    public LiveData<List<Category>> getNationalities() {
        return mObservableNationalities;
    }

    /**
     * Expose the MediatorLiveData Professions query so the UI can observe it.
     */
    public LiveData<List<Category>> getProfessions() {
        return mObservableProfessions;
    }
}
