/*
 * Wraps one SharedPreferences file behind typed read and write methods plus a login flag. Reads
 * fall back to false, -1 or the empty string when a key is absent. The with overloads create an
 * instance only when none exists or isNew is true, and otherwise return the existing one. Each
 * constructor overwrites the static sharedPreferences field, so the most recent construction
 * decides which file every Prefs reference uses. Doubles are stored as the raw bits of a long.
 */
package com.ixnerio.classes.sharedpreferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public class Prefs {
    /**
     * The single instance handed out by every with overload.
     */
    private static Prefs prefsInstance;
    /**
     * Static and reassigned by each constructor, so all references share whichever file was opened
     * last.
     */
    private static SharedPreferences sharedPreferences;

    private static final boolean DEFAULT_BOOLEAN_VALUE = false;
    /**
     * A stored -1 reads the same as a missing key unless the caller passes a different default.
     */
    private static final int DEFAULT_INT_VALUE = -1;
    private static final float DEFAULT_FLOAT_VALUE = -1f;
    private static final double DEFAULT_DOUBLE_VALUE = -1d;
    private static final long DEFAULT_LONG_VALUE = -1l;
    private static final String DEFAULT_STRING_VALUE = "";
    /**
     * Key of the boolean that createLoginSession, setLoggedIn and isLoggedIn share.
     */
    private static final String IS_LOGIN="is_logged_in";
    private static final String LENGTH = "_length";

    private Prefs(@NonNull Context context) {
        // The file is named after the package name followed by "_preferences", and is opened
        // through the application context.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private Prefs(@NonNull Context context, @NonNull String name) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Created lazily on first use; later calls return the existing instance and ignore the context
     * passed in.
     */
    public static Prefs with(@NonNull Context context) {
        if (prefsInstance == null) {
            prefsInstance = new Prefs(context);
        }

        return prefsInstance;
    }

    /**
     * With isNew false and no instance created yet, this returns null.
     */
    public static Prefs with(@NonNull Context context, boolean isNew) {
        if (isNew) {
            prefsInstance = new Prefs(context);
        }

        return prefsInstance;
    }

    /**
     * The name is used only when no instance exists; otherwise the existing instance is returned
     * even if it reads a different file.
     */
    public static Prefs with(@NonNull Context context, @NonNull String name) {
        if (prefsInstance == null) {
            prefsInstance = new Prefs(context, name);
        }

        return prefsInstance;
    }

    /**
     * As in the other isNew overload, passing false before any instance exists returns null.
     */
    public static Prefs with(@NonNull Context context, @NonNull String name, boolean isNew) {
        if (isNew) {
            prefsInstance = new Prefs(context, name);
        }

        return prefsInstance;
    }

    public String read(String key) {
        return sharedPreferences.getString(key, DEFAULT_STRING_VALUE);
    }

    public String read(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * commit() writes synchronously, as writeBoolean does, while the int, float, long and
     * string-set writers use apply(), which updates memory at once and disk in the background.
     */
    public void write(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException.
     */
    public int readInt(String key) {
        return sharedPreferences.getInt(key, DEFAULT_INT_VALUE);
    }

    public int readInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * The contains check is needed because readLong's -1 default, all bits set, would decode as
     * NaN instead of the intended -1.
     */
    public double readDouble(String key) {
        if (!contains(key)) {
            return DEFAULT_DOUBLE_VALUE;
        }

        return Double.longBitsToDouble(readLong(key));
    }

    public double readDouble(String key, double defaultValue) {
        if (!contains(key)) {
            return defaultValue;
        }

        return Double.longBitsToDouble(readLong(key));
    }

    public void writeDouble(String key, double value) {
        // Raw bits keep the exact value; for example, 1.0 is stored as the long
        // 4607182418800017408. A key written with writeDouble must be read back with readDouble,
        // not readLong.
        writeLong(key, Double.doubleToRawLongBits(value));
    }

    public float readFloat(String key) {
        return sharedPreferences.getFloat(key, DEFAULT_FLOAT_VALUE);
    }

    public float readFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public void writeFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public long readLong(String key) {
        return sharedPreferences.getLong(key, DEFAULT_LONG_VALUE);
    }

    public long readLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void writeLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return sharedPreferences.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void putStringSet(String name, Set<String> values) {
        sharedPreferences.edit().putStringSet(name, values).apply();
    }

    private void putOrderedStringSet(String name, Set<String> values) {
        int length = 0;
        if (contains(name + LENGTH)) {
            length = readInt(name + LENGTH);
        }

        int savedSetLength = values.size();
        writeInt(name + LENGTH, savedSetLength);

        int i = 0;
        for (String value : values) {
            write(name + "[" + i + "]", value);
            ++i;
        }

        for (; i < length; ++i) {
            remove(name + "[" + i + "]");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String name, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(name, defaultValue);
    }

    private Set<String> getOrderedStringSet(String name, Set<String> defaultValue) {
        if (contains(name + LENGTH)) {
            LinkedHashSet<String> set = new LinkedHashSet<>();
            int index = readInt(name + LENGTH);
            if (index >= 0) {
                for (int i = 0; i < index; ++i) {
                    set.add(read(name + "[" + i + "]"));
                }
            }

            return set;
        }

        return defaultValue;
    }

    private void remove(String key) {
        if (contains(key + LENGTH)) {
            int index = readInt(key + LENGTH);
            if (index >= 0) {
                sharedPreferences.edit().remove(key + LENGTH).apply();
                for (int i = 0; i < index; ++i) {
                    sharedPreferences.edit().remove(key + "[" + i + "]").apply();
                }
            }
        }
        sharedPreferences.edit().remove(key).apply();
    }


    private boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * Removes every key in the current file, including the login flag.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Goes through writeBoolean, so the flag is committed synchronously.
     */
    public void createLoginSession() {
        writeBoolean(IS_LOGIN, true);
    }


    public boolean isLoggedIn() {
        // Returns false when the flag has never been written.
        return readBoolean(IS_LOGIN, false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        writeBoolean(IS_LOGIN, isLoggedIn);
    }

    private int getAppVersion(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
