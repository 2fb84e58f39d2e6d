/*
 * Lazily created singleton that reads and writes the user's high score as text through
 * AppDbHelper's key-value store. The score is parsed back to an int on read.
 */
package com.lanvilio.fcutter.data;

import com.lanvilio.fcutter.FCApplication;
import com.lanvilio.fcutter.data.local.db.AppDbHelper;
import com.lanvilio.fcutter.data.local.db.DBConstants;

import java.util.HashMap;

public class AppDataManager {

    private static AppDataManager appDataManager;
    private final AppDbHelper appDbHelper;


    private HashMap<String, HashMap<String, String>> checkSumMap = new HashMap<>();

    private  HashMap<String, String> getCheckSumMap(String type){
        return checkSumMap.get(type);
    }

    private void setCheckSumMap(String type, HashMap<String, String> checkSums){
        checkSumMap.put(type, checkSums);
    }

    private AppDataManager(){
        appDbHelper = AppDbHelper.getInstance(FCApplication.getInstance().getApplicationContext());
    }

    /**
     * The first call must come after FCApplication.onCreate, because the constructor reads
     * FCApplication's instance.
     */
    public static AppDataManager getInstance(){
        if(appDataManager==null){
            appDataManager = new AppDataManager();
        }
        return appDataManager;
    }


    public int getUserHighScore() {
        int score =0;
        // If the value is missing or not numeric, parsing throws and the method returns 0. For
        // example, "abc" gives 0.
        try {
            score = Integer.parseInt(appDbHelper.getKeyValue(DBConstants.KEY_USER_GAME_SCORE));
        }catch (Exception e){
            e.printStackTrace();
        }
        return score;
    }

    public void setUserHighScore(String score) {
        appDbHelper.putKeyValue(DBConstants.KEY_USER_GAME_SCORE,score);
    }
}
