/*
 * Wraps one private SharedPreferences file for storing and reading single string, int and boolean
 * values by key. Every save writes with a synchronous commit, and every read returns the caller's
 * default when the key is absent or any exception occurs, so callers never see a failure.
 */
package com.zalrevan.procuratorateinterior.utils.currency;

import android.content.Context;
import android.content.SharedPreferences;

public class ShardPreferencesTool {
    /**
     * Name of the one preferences file all methods share. A key must be read back with the same
     * type it was saved with: reading a string key through the int getter throws inside
     * SharedPreferences, is caught, and yields def.
     */
    static String DB_Name = "Android_app";

    public static void saveshare(Context context, String id, String value) {
        try {
            SharedPreferences share = context.getSharedPreferences(DB_Name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.putString(id, value);
            // commit() writes before returning, so a read right after sees the value; its boolean
            // result and any exception are dropped.
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void saveshare(Context context, String id, int value) {
        try {
            SharedPreferences share = context.getSharedPreferences(DB_Name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.putInt(id, value);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void saveshare(Context context, String id, Boolean value) {
        try {
            SharedPreferences share = context.getSharedPreferences(DB_Name,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            // Unboxes value, so a null Boolean throws here and the save is skipped without notice.
            edit.putBoolean(id, value);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static String getshare(Context context, String id, String def) {
        try {
            SharedPreferences share = context.getSharedPreferences(DB_Name,
                    Context.MODE_PRIVATE);
            return share.getString(id, def);
        } catch (Exception e) {
        }
        return def;
    }

    public static int getshare(Context context, String id, int def) {
        try {
            SharedPreferences share = context.getSharedPreferences(DB_Name,
                    Context.MODE_PRIVATE);
            return share.getInt(id, def);
        } catch (Exception e) {
        }
        return def;
    }

    public static Boolean getshare(Context context, String id, Boolean def) {
        try {
            SharedPreferences share = context.getSharedPreferences(DB_Name,
                    Context.MODE_PRIVATE);
            return share.getBoolean(id, def);
        } catch (Exception e) {
        }
        return def;
    }
}
