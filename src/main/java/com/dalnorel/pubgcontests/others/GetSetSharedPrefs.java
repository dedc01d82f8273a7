/*
 * Wraps one private SharedPreferences file, named by the caller, that stores and reads string
 * values. A missing key reads back as an empty string, so an empty value and an absent key look
 * the same.
 */
package com.dalnorel.pubgcontests.others;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {
    public SharedPreferences prefs;
    Context act;
    SharedPreferences.Editor editor;


    public GetSetSharedPrefs(Context act, String preferenceName){
        this.act = act;
        prefs  = this.act.getSharedPreferences(preferenceName,Context.MODE_PRIVATE);
    }

    public void putData(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public String getData(String key) {
        return prefs.getString(key, "");
    }

    public void clearAllData(){

    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }
}
