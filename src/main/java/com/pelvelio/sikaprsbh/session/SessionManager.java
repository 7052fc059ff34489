/*
 * Stores the session in the private SIKAP_SESSION preferences file. createSession writes the login
 * flag and four strings in a single apply; isLoggin reads the flag; checkLogin sends a user
 * without a session to LoginActivity; getUserDetail returns the stored values keyed by the public
 * constants. Every instance opens the same file, so any screen can create its own SessionManager
 * and see the same state.
 */
package com.pelvelio.sikaprsbh.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvelio.sikaprsbh.LoginActivity;

import java.util.HashMap;

/**
 * Keeps the signed-in user in SharedPreferences: NIP, USERNAME, LEVEL and URL ("local" or
 * "cloud", the server the user signed in on, which api_class reads).
 */
public class SessionManager {
    private static final String PREF_NAME = "SIKAP_SESSION";
    /**
     * Kept apart from the user fields; reads as false when it was never written.
     */
    private static final String IS_LOGIN = "IS_LOGIN";
    public static final String NIP = "NIP";
    public static final String USERNAME = "USERNAME";
    public static final String LEVEL = "LEVEL";
    public static final String URL = "URL";

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public SessionManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createSession(String nip, String username, String level, String url) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next screen's getters already see the new session.
        sharedPreferences.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(NIP, nip)
                .putString(USERNAME, username)
                .putString(LEVEL, level)
                .putString(URL, url)
                .apply();
    }

    public boolean isLoggin() {
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    // A user with no session goes to the login screen; adapters call this with any context.
    public void checkLogin() {
        if (!isLoggin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK allows starting from a context that is not an Activity; CLEAR_TASK together
            // with it empties the task, so Back cannot return to a screen that needs a session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // Only an Activity context can be finished; with any other context the caller's screen
            // stays open.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Missing entries default to null for NIP and USERNAME, "" for LEVEL and "local" for the
     * server.
     */
    public HashMap<String, String> getUserDetail() {
        HashMap<String, String> user = new HashMap<>();
        user.put(NIP, sharedPreferences.getString(NIP, null));
        user.put(USERNAME, sharedPreferences.getString(USERNAME, null));
        user.put(LEVEL, sharedPreferences.getString(LEVEL, ""));
        user.put(URL, sharedPreferences.getString(URL, "local"));
        return user;
    }
}
