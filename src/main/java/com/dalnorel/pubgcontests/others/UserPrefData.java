/*
 * Gives named accessors over the "UserDetail" preferences file through GetSetSharedPrefs, storing
 * everything as strings. The static fields are the keys. Stage keys are built by appending an
 * index, while the timer and ad-click methods take the full key from the caller. Clearing writes
 * empty strings rather than removing keys, which reads the same as never set because getData
 * returns "" for absent keys. Several methods read the same stored key, for example getnumber and
 * getMobileNumber, or getusername and receiveUserName.
 */
package com.dalnorel.pubgcontests.others;

import android.content.Context;

public class UserPrefData {
    GetSetSharedPrefs prefs;
    Context act;
    /**
     * These keys are public, static and not final, and every accessor reads them at call time, so
     * reassigning one redirects all later reads and writes.
     */
    public static String user_name = "user_name";
    public static String user_gmail = "user_gmail";
    public static String logingmail = "logingmail";
    public static String user_fathername = "Userfathername";
    public static String user_password = "user_password";
    public static String loginpassword = "loginpassword";
    public static String fcmToken = "fcm_token";
    public static String regToken = "regToken";
    public static String apiToken = "api_token";
    public static String mobile = "user_mobile";
    public static String adminPhone = "admin_phone";
    public static String characterid = "characterid";

    /**
     * This is only a prefix: setstage(2, v) stores under "stage2".
     */
    public static String stage = "stage";

    public void setRegToken(String token) {
        prefs.putData(regToken, token);
    }

    public String getFcmToken() {
        return prefs.getData(fcmToken);
    }

    public String getApiToken() {
        return prefs.getData(apiToken);
    }

    public void setFcmToken(String token) {
        prefs.putData(fcmToken, token);
    }

    public void setApiToken(String token) {
        prefs.putData(apiToken, token);
    }

    public String getRegToken() {
        return "";
    }

    /**
     * Every instance opens the same "UserDetail" file, so one instance's writes are visible
     * through any other.
     */
    public UserPrefData(Context act) {
        this.act = act;
        this.prefs = new GetSetSharedPrefs(act, "UserDetail");
    }

    public void setUsergmail(String usergmail) {
        prefs.putData(user_gmail, usergmail);
    }

    public void setlogingmail(String usergmail) {
        prefs.putData(logingmail, usergmail);
    }

    /**
     * index is the full preference key, not a number, and can collide with the named keys above if
     * it has the same spelling.
     */
    public void setVedioTimer(String index,String videoTimer) {
        prefs.putData(index, videoTimer);
    }
    public String getVedioTimer(String index) {
        String data = prefs.getData(index);
        if (data.isEmpty())
        {
            data="";
        }
        return data;
    }
    public void setStageTimer(String index,String stageTimer) {
        prefs.putData(index, stageTimer);
    }
    public String getStageTimer(String index) {
        String data = prefs.getData(index);
        if (data.isEmpty())
        {
            data="";
        }
        return data;
    }

    public void setVideoAdclicked(String index,String clicked) {
        prefs.putData(index, clicked);
    }

    public void setstage(int index,String value) {
        prefs.putData(stage+index, value);
    }

    /**
     * Covers indices 0 to 3 only, so a stage stored at index 4 or higher keeps its value.
     */
    public void clearallstage() {
        prefs.putData(stage+0, "");
        prefs.putData(stage+1, "");
        prefs.putData(stage+2, "");
        prefs.putData(stage+3, "");
    }
    /**
     * Compares ignoring case. An unset stage reads as "", so it matches only when data is also "".
     * A null data never matches.
     */
    public Boolean getstage(int index,String data) {
        if (prefs.getData(stage+index).equalsIgnoreCase(data))
        {
            return true;
        }else {
            return false;
        }

    }
    /**
     * This is the same case-insensitive comparison as getstage, but on a key given by the caller.
     */
    public Boolean getVideoAdclicked(String index,String data) {
        if (prefs.getData(index).equalsIgnoreCase(data))
        {
            return true;
        }else {
            return false;
        }

    }


    public String getUsergmail() {
        return prefs.getData(user_gmail);
    }
    public String getlogingmail() {
        return prefs.getData(logingmail);
    }

    public void setPassword(String password) {
        prefs.putData(user_password, password);
    }
    public void setloginPassword(String password) {
        prefs.putData(loginpassword, password);
    }

    public void setMobile(String number) {
        prefs.putData(mobile, number);
    }

    public String getUserpassword() {
        String data = prefs.getData(user_password);
        if (data.equals(""))
            return "";
       return data;
    }
    public String getloginpassword() {
        String data = prefs.getData(loginpassword);
        if (data.equals(""))
            return "";
        return data;
    }
    public String getMobileNumber() {
        String data = prefs.getData(mobile);
        // When no number is stored, a fixed fallback number is returned instead of "". getnumber
        // reads the same key without this fallback.
        if (data.equals(""))
            return "5550100100";
        return data;
    }

    /**
     * Empties both the account credentials and their login copies, but leaves the user name,
     * mobile number and tokens in place.
     */
    public void clearUserloginData(){
        prefs.putData(user_gmail, "");
        prefs.putData(user_password, "");
        prefs.putData(logingmail, "");
        prefs.putData(loginpassword, "");
    }
    public void clearAllVedioAds(){
        // Clears keys "vedio0" through "vedio19". Keys stored with another spelling or index stay
        // set.
        for (int i=0;i<20;i++) {
            prefs.putData("vedio"+i, "");
        }
    }

    public void clearAllRewardAds(){
        // Clears keys "Reward0" through "Reward9".
        for (int i=0;i<10;i++) {
            prefs.putData("Reward"+i, "");
        }
    }

    /**
     * Reads the literal "user_name" key inside GetSetSharedPrefs, which matches getusername only
     * while the user_name static keeps its value.
     */
    public String receiveUserName() {
        return prefs.getUserName();
    }

    public String getusername() {
        return prefs.getData(user_name);
    }
    public void setusername(String username) {
        prefs.putData(user_name, username);
    }

    public String getfathername() {
        return prefs.getData(user_fathername);
    }
    public void setfathername(String fathername) {
        prefs.putData(user_fathername, fathername);
    }

    public String getnumber() {
        return prefs.getData(mobile);
    }
    public void setnumber(String number) {
        prefs.putData(mobile, number);
    }

    public String getcharacterid() {
        return prefs.getData(characterid);
    }
    public void setcharacterid(String id) {
        prefs.putData(characterid, id);
    }
}
