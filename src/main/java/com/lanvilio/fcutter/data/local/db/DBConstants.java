/*
 * Key names for rows in the key-value table, including the stored high score.
 */
package com.lanvilio.fcutter.data.local.db;

public class DBConstants {
    public static final String LIVE_APP_VER = "live_app_ver";
    public static final String KEY_USER_GAME_SCORE = "key_user_game_score";
}
