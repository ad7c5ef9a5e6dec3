/*
 * Maps one nationality name to its generated id, which author rows store in nationalityId.
 */
package com.renrarel.inspirify.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "nationality", linked from author.nationalityId.
 */
@Entity(tableName = "nationality")
public class NationalityEntity {

    /**
     * With autoGenerate, an insert whose id is 0 gets the next free id from SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    private int nationalityId;

    private String nationality;

    public int getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(int nationalityId) {
        this.nationalityId = nationalityId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
