package com.tofu.mvp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's key-value store over SharedPreferences. Objects are kept Java-serialized under their class
 * name. Before the application is known (see {@link #init}) reads give defaults and writes do nothing.
 */
public final class XmlDB {

    private static final XmlDB INSTANCE = new XmlDB();
    private static volatile Context app;

    private XmlDB() {
    }

    /** Called by BaseActivity, so the store (and Tu) works from the first screen on. */
    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    /** The application context, or null before the first screen. */
    public static Context getApp() {
        return app;
    }

    public static XmlDB get() {
        return INSTANCE;
    }

    /** The stored text, or "". */
    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    /** Stores a boolean as such and anything else as its text. */
    public XmlDB put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : value.toString());
            }
            editor.apply();
        }
        return this;
    }

    public void putObject(Object object) {
        if (object == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            put(object.getClass().getName(), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            Print.e("XmlDB cannot store " + object.getClass().getName() + ": " + e);
        }
    }

    /** The stored object of this class, or null when there is none or it no longer reads. */
    public <T> T getObject(Class<T> type) {
        String text = getString(type.getName());
        if (text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            return null;
        }
    }

    public void remove(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    private static SharedPreferences prefs() {
        return app == null ? null : app.getSharedPreferences("xml_db", Context.MODE_PRIVATE);
    }
}
