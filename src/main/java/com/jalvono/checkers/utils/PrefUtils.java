package com.jalvono.checkers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * All values live in the single file named by DEFAULT_PREFS. Setters use apply(), so a read right
 * after a write in this process sees the new value, but the write to disk may not have finished
 * yet.
 */
public class PrefUtils {

    private static final String DEFAULT_PREFS = "default_shared_prefs"; // Tag for SharedPreferences.
    private static final String DEFAULT_STRING_VALUE = "";
    /**
     * Passing this int into getLong and getFloat widens it, so a missing key reads as 0L or 0.0f.
     */
    private static final int DEFAULT_NUMERIC_VALUE = 0;

    private final Context mContext; // Required context for our working environment.

    /**
     * Prefs constructor initiated with a context.
     *
     * @param mContext Context for working.
     */
    public PrefUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Method used to set a string value in the preference manager.
     *
     * @param key   Unique identifier for the data set.
     * @param value String that is being stored.
     */
    public void setString(String key, String value) {

        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.putString(key, value);
        mEdit.apply(); // This is backgrounded and applied asynchronously.
    }

    /**
     * Method used to retrieve a string value stored in the preferences manager.
     *
     * @param key Unique identifier for the data.
     * @return String value from the manager if exists, empty string otherwise.
     */
    public String getString(String key) {

        // A stored empty string and a missing key both return "". Use checkKeyAvailable to tell
        // them apart.
        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getString(key, DEFAULT_STRING_VALUE);
    }

    /**
     * Method used to set a boolean value in the preference manager.
     *
     * @param key   Unique identifier for the data set.
     * @param value Boolean that is being stored.
     */
    public void setBoolean(String key, boolean value) {

        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.putBoolean(key, value);
        mEdit.apply();
    }

    /**
     * Method used to retrieve a boolean value stored in the preferences manager.
     *
     * @param key          Unique identifier for the data.
     * @param defaultValue Value returned when the key is not stored.
     * @return Boolean value from the manager if exists, default value otherwise.
     */
    public boolean getBoolean(String key, boolean defaultValue) {

        // Reading a key that was stored as a different type throws ClassCastException. The same
        // applies to every typed getter here.
        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Method used to set a long value in the preference manager.
     *
     * @param key   Unique identifier for the data set.
     * @param value Long that is being stored.
     */
    public void setLong(String key, long value) {

        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.putLong(key, value);
        mEdit.apply();
    }

    /**
     * Method used to retrieve a long value stored in the preferences manager.
     *
     * @param key Unique identifier for the data.
     * @return Long value from the manager if exists, 0 integer otherwise.
     */
    public long getLong(String key) {

        // A stored 0 and a missing key cannot be told apart; checkKeyAvailable can.
        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getLong(key, DEFAULT_NUMERIC_VALUE);
    }

    /**
     * Method used to set a integer value in the preference manager.
     *
     * @param key   Unique identifier for the data set.
     * @param value Integer that is being stored.
     */
    public void setInteger(String key, int value) {

        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.putInt(key, value);
        mEdit.apply();
    }

    /**
     * Method used to retrieve a integer value stored in the preferences manager.
     *
     * @param key Unique identifier for the data.
     * @return Integer value from the manager if exists, 0 integer otherwise.
     */
    public int getInteger(String key) {

        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getInt(key, DEFAULT_NUMERIC_VALUE);
    }

    /**
     * Method used to set a float value in the preference manager.
     *
     * @param key   Unique identifier for the data set.
     * @param value Float that is being stored.
     */
    public void setFloat(String key, float value) {

        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.putFloat(key, value);
        mEdit.apply();
    }

    /**
     * Method used to retrieve a float value stored in the preferences manager.
     *
     * @param key Unique identifier for the data.
     * @return Float value from the manager if exists, 0 integer otherwise (as a float type).
     */
    public float getFloat(String key) {

        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getFloat(key, DEFAULT_NUMERIC_VALUE);
    }

    /**
     * Method used to retrieve all the currently stored preferences.
     *
     * @return Map of all the currently stored values.
     */
    public Map<String, ?> getAll() {

        // Callers should treat the returned map as read-only and write through the setters
        // instead.
        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Method that will remove a single value key from the preference manager.
     *
     * @param key Unique identifier for the data set.
     */
    public void removeKey(String key) {

        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.remove(key);
        mEdit.apply();
    }

    /**
     * Method that will remove all data values in the preference manager.
     */
    public void clearAll() {

        // This clears every key in DEFAULT_PREFS, not just the keys one feature uses.
        SharedPreferences.Editor mEdit = mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit();
        mEdit.clear();
        mEdit.apply();
    }

    /**
     * Method that checks if a value exists in preference manager.
     *
     * @param key Unique identifier for the data set.
     * @return True if exists, False otherwise.
     */
    public boolean checkKeyAvailable(String key) {

        return mContext.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).contains(key);
    }
}
