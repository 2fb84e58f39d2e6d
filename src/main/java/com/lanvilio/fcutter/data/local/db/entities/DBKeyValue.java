package com.lanvilio.fcutter.data.local.db.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the key-value table; the key is unique.
 */
@Entity
public class DBKeyValue {

    /**
     * As the primary key, a second insert with the same key replaces the row instead of adding
     * one.
     */
    @PrimaryKey
    @NonNull
    public String key;

    /**
     * May be null; it is stored as NULL.
     */
    public String value;

    public DBKeyValue(@NonNull String key, String value) {
        this.key = key;
        this.value = value;
    }
}
