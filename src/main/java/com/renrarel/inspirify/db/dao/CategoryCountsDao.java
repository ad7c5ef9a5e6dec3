/*
 * Declares observable aggregate queries that each yield Category rows of id, display name and
 * quote count, grouped by category, author, nationality or profession. Aliasing every result to
 * categoryId, categoryName and quoteCount lets all four groupings fill the same Category fields.
 */
package com.renrarel.inspirify.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.renrarel.inspirify.model.Category;

import java.util.List;

@Dao
public interface CategoryCountsDao {

    /**
     * The inner join drops categories with no quote_category rows, so no row has quoteCount 0; a
     * category tagged on 3 quotes gets 3.
     */
    @Query("select category.categoryId, category.category as categoryName, count(quote_category.categoryId) as quoteCount " +
            "FROM category " +
            "JOIN quote_category on quote_category.categoryId = category.categoryId "+
            "GROUP BY category.categoryId, category.category")
    LiveData<List<Category>> loadAllCategoryCounts();

    @Query("select author.authorId as categoryId, author.author as categoryName, count(quote.authorId) as quoteCount " +
            "FROM author " +
            "JOIN quote on quote.authorId = author.authorId "+
            "GROUP BY author.authorId, author.author")
    LiveData<List<Category>> loadAllAuthorCounts();

    /**
     * Counts quotes through their authors: two authors of one nationality with 4 and 2 quotes give
     * quoteCount 6.
     */
    @Query("select nationality.nationalityId as categoryId, nationality.nationality as categoryName, count(quote.authorId) as quoteCount " +
            "FROM nationality " +
            "JOIN author on author.nationalityId = nationality.nationalityId "+
            "JOIN quote on quote.authorId = author.authorId "+
            "GROUP BY nationality.nationalityId, nationality.nationality")
    LiveData<List<Category>> loadAllNationalityCounts();

    @Query("select profession.professionId as categoryId, profession.profession as categoryName, count(quote.authorId) as quoteCount " +
            "FROM profession " +
            "JOIN author on author.professionId = profession.professionId "+
            "JOIN quote on quote.authorId = author.authorId "+
            "GROUP BY profession.professionId, profession.profession")
    LiveData<List<Category>> loadAllProfessionCounts();
}
