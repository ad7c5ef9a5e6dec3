/*
 * Maps one profession name to its generated id, which author rows store in professionId.
 */
package com.renrarel.inspirify.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "profession", linked from author.professionId.
 */
@Entity(tableName = "profession")
public class ProfessionEntity {

    /**
     * With autoGenerate, inserting with id 0 lets SQLite assign the next free id.
     */
    @PrimaryKey(autoGenerate = true)
    private int professionId;

    private String profession;

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
