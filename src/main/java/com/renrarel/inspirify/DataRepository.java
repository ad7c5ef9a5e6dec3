/*
 * Wraps one AppDatabase behind a process-wide singleton and forwards reads and writes to its DAOs.
 * Four MediatorLiveData fields mirror the DAO's count queries for categories, authors,
 * nationalities and professions. Each one republishes a new list only after the database's
 * getDatabaseCreated value has become non-null. The other methods call straight through to a DAO
 * with no caching. Callers choose between observable LiveData results and synchronous calls that
 * return a list or a single row directly.
 */
package com.renrarel.inspirify;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.renrarel.inspirify.db.AppDatabase;
import com.renrarel.inspirify.db.entity.AuthorEntity;
import com.renrarel.inspirify.db.entity.CategoryEntity;
import com.renrarel.inspirify.db.entity.FavoriteEntity;
import com.renrarel.inspirify.db.entity.NationalityEntity;
import com.renrarel.inspirify.db.entity.ProfessionEntity;
import com.renrarel.inspirify.db.entity.QuoteEntity;
import com.renrarel.inspirify.model.Category;
import com.renrarel.inspirify.model.QuoteAuthor;

import java.util.List;

public class DataRepository {
    /**
     * Republishes loadAllCategoryCounts results; it holds no value until the first emission that
     * arrives after the database is marked created.
     */
    private MediatorLiveData<List<Category>> mObservableCategories;
    /**
     * Lazily created shared instance; only the synchronized block in getInstance assigns it.
     */
    private static DataRepository sInstance;

    /**
     * Same pattern as mObservableCategories, with one mediator for each count query: authors,
     * nationalities and professions.
     */
    private MediatorLiveData<List<Category>> mObservableAuthors;
    private MediatorLiveData<List<Category>> mObservableNationalities;
    private MediatorLiveData<List<Category>> mObservableProfessions;

    /**
     * The single database that every method forwards to; it is fixed at construction.
     */
    private final AppDatabase mDatabase;

    private DataRepository(final AppDatabase database) {
        mDatabase = database;
        mObservableCategories = new MediatorLiveData<>();

        mObservableAuthors = new MediatorLiveData<>();
        mObservableNationalities = new MediatorLiveData<>();
        mObservableProfessions = new MediatorLiveData<>();

        // Each source is registered once here and stays attached for the repository's lifetime,
        // but a mediator pulls from its source only while the mediator itself has an active
        // observer.
        mObservableCategories.addSource(mDatabase.categoryCountsDao().loadAllCategoryCounts(),
                categoryEntities -> {
                    // Emissions that arrive before getDatabaseCreated holds a value are dropped,
                    // not queued, so the first list callers see is the next emission after
                    // creation.
                    if(mDatabase.getDatabaseCreated().getValue() != null){
                        // postValue hands the list to the main thread, so when several lists
                        // arrive before it runs, only the last one is delivered.
                        mObservableCategories.postValue(categoryEntities);
                    }
                });

        mObservableAuthors.addSource(mDatabase.categoryCountsDao().loadAllAuthorCounts(),
                authorEntities -> {
                    if(mDatabase.getDatabaseCreated().getValue() != null){
                        mObservableAuthors.postValue(authorEntities);
                    }
                });

        mObservableNationalities.addSource(mDatabase.categoryCountsDao().loadAllNationalityCounts(),
                nationalityEntities -> {
                    if(mDatabase.getDatabaseCreated().getValue() != null){
                        mObservableNationalities.postValue(nationalityEntities);
                    }
                });

        mObservableProfessions.addSource(mDatabase.categoryCountsDao().loadAllProfessionCounts(),
                professionEntities -> {
                    if(mDatabase.getDatabaseCreated().getValue() != null){
                        mObservableProfessions.postValue(professionEntities);
                    }
                });
    }

    /**
     * Double-checked creation: the first caller's database is kept, and any later call ignores its
     * argument.
     */
    public static DataRepository getInstance(final AppDatabase database){
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository(database);
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronous query that runs on whichever thread calls it, unlike the LiveData-returning
     * methods below.
     */
    public List<CategoryEntity> getAllCategories(){
        return mDatabase.categoryDao().loadAllCategories();
    }

    public List<AuthorEntity> getAllAuthors(){
        return mDatabase.authorDao().loadAllAuthors();
    }

    public List<ProfessionEntity> getAllProfessions(){
        return mDatabase.professionDao().loadAllProfessions();
    }

    public List<NationalityEntity> getAllNationalities(){
        return mDatabase.nationalityDao().loadAllNationalities();
    }

    /**
     * Returns the same mediator object on every call, so all observers share one stream.
     */
    public LiveData<List<Category>> getAllCategoryCounts(){
        return mObservableCategories;
    }

    public LiveData<List<Category>> getAllAuthorCounts(){
        return mObservableAuthors;
    }

    public LiveData<List<Category>> getAllNationalityCounts(){
        return mObservableNationalities;
    }

    public LiveData<List<Category>> getAllProfessionsCounts(){
        return mObservableProfessions;
    }

    public void createQuote(QuoteEntity quote, int keywordId){
        mDatabase.quoteDao().createQuote(quote, keywordId);
    }

    public LiveData<List<QuoteAuthor>> loadQuoteFeed(){
        return mDatabase.authorQuoteDao().loadQuoteFeed();
    }

    /**
     * Blocking counterpart of loadQuoteFeed that returns the current list once instead of an
     * observable.
     */
    public List<QuoteAuthor> loadQuoteFeedSync(){
        return mDatabase.authorQuoteDao().loadQuoteFeedSync();
    }

    public LiveData<List<QuoteAuthor>> loadQuotesByKeywordId(final int id){
        return mDatabase.authorQuoteDao().loadQuotesByKeyword(id);
    }

    public LiveData<List<QuoteAuthor>> loadQuotesByAuthorId(final int id){
        return mDatabase.authorQuoteDao().loadQuotesByAuthor(id);
    }

    public LiveData<List<QuoteAuthor>> loadQuotesByAuthorFromQuoteId(final int id){
        return mDatabase.authorQuoteDao().loadQuotesByAuthorFromQuoteId(id);
    }

    public LiveData<List<QuoteAuthor>> loadQuotesByNationalityId(final int id){
        return mDatabase.authorQuoteDao().loadQuotesByNationality(id);
    }

    public LiveData<List<QuoteAuthor>> loadQuotesByProfessionId(final int id){
        return mDatabase.authorQuoteDao().loadQuotesByProfession(id);
    }

    public LiveData<List<QuoteAuthor>> loadFavoriteQuotes(){
        return mDatabase.authorQuoteDao().loadFavoriteQuotes();
    }

    /**
     * The random pickers are single synchronous reads with no caching, so each call queries the
     * database again.
     */
    public QuoteAuthor loadRandomQuote(){
        return mDatabase.authorQuoteDao().loadRandomQuote();
    }

    public List<QuoteAuthor> loadRandomQuotes(int quoteCount) {
        return mDatabase.authorQuoteDao().loadRandomQuotes(quoteCount);
    }

    public QuoteAuthor loadRandomFavorite(){
        return mDatabase.authorQuoteDao().loadRandomFavorite();
    }

    public QuoteAuthor loadRandomNonFavorite(){
        return mDatabase.authorQuoteDao().loadRandomNonFavorite();
    }

    /**
     * Writes are forwarded synchronously; LiveData observers see a change only through the DAO's
     * own change notifications.
     */
    public void insertFavorite(FavoriteEntity favorite) {
        mDatabase.favoriteDao().insertFavorite(favorite);
    }

    public void deleteFavorite(int quoteId) { mDatabase.favoriteDao().deleteFavorite(quoteId); }

    public void resetFavoritesAndCategories() { mDatabase.favoriteDao().resetFavoritesAndCategories(); }

    public void resetQuoteFeed() { mDatabase.favoriteDao().resetQuotes(); }

    public void setQuoteSeen(int id) { mDatabase.quoteDao().setIsSeen(id); }
}
