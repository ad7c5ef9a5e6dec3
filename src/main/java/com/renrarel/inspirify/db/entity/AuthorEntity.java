/*
 * Maps one author row: a generated id, links by id to a nationality row and a profession row, a
 * display name, a sort name and text dates. Room reads and fills it through the getters and
 * setters.
 */
package com.renrarel.inspirify.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "author". Birth and death are stored as text dates and are empty, not null,
 * when unknown.
 */
@Entity(tableName = "author")
public class AuthorEntity {

    /**
     * With autoGenerate, an insert with authorId 0 receives the next id. The value is also the id
     * the author dropdown records on a pick.
     */
    @PrimaryKey(autoGenerate = true)
    private int authorId;

    /**
     * These are plain ids with no declared foreign key, so the database does not check that the
     * nationality or profession row exists.
     */
    private int nationalityId;

    private int professionId;

    private String author;

    private String birth;

    private String death;

    private String lastName;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(int nationalityId) {
        this.nationalityId = nationalityId;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDeath() {
        return death;
    }

    public void setDeath(String death) {
        this.death = death;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
