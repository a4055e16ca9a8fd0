/*
 * Keeps one properties file's keys and values in memory. Typed getters parse the stored text and
 * fall back to a default; typed setters store String.valueOf of the value. readFile and writeFile
 * move the whole set to and from disk. Nothing is read or written until those calls.
 */
package com.quaberix.bdjmenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A properties file in the player's persistent storage, at the dvb.persistent.root system property
 * plus the given path. A value that is absent or cannot be read gives the default.
 */
public class PropertyHelper {

    private final String path;
    private final Properties props = new Properties();

    public PropertyHelper(String path) {
        this.path = path;
    }

    private File getFile() {
        // The root and path are joined as plain strings with no separator added, so the path has
        // to carry its own leading separator.
        return new File(System.getProperty("dvb.persistent.root") + path);
    }

    public String getData(String key) {
        return props.getProperty(key, "");
    }

    public int getDataInt(String key, int def) {
        try {
            // Any text that parseInt rejects returns def; the long and float getters work the same
            // way.
            return Integer.parseInt(getData(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getDataLong(String key, long def) {
        try {
            return Long.parseLong(getData(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public float getDataFloat(String key, float def) {
        try {
            return Float.parseFloat(getData(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getDataBoolean(String key, boolean def) {
        String s = getData(key);
        // Only exact lowercase "true" or "false" count; "TRUE" or "yes" give def.
        if (s.equals("true")) {
            return true;
        }
        if (s.equals("false")) {
            return false;
        }
        return def;
    }

    public void setData(String key, String value) {
        props.setProperty(key, value);
    }

    public void setData(String key, int value) {
        setData(key, String.valueOf(value));
    }

    public void setData(String key, long value) {
        setData(key, String.valueOf(value));
    }

    public void setData(String key, float value) {
        setData(key, String.valueOf(value));
    }

    public void setData(String key, boolean value) {
        setData(key, String.valueOf(value));
    }

    public void clear() {
        // Empties only the memory copy; the file stays until writeFile.
        props.clear();
    }

    /**
     * True only when the file was there and was read.
     */
    public boolean readFile() {
        File f = getFile();
        if (!f.exists()) {
            // With no file, the keys in memory are left as they were.
            return false;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                // Loading adds to the keys already held, so callers that want only the file's
                // contents clear first.
                props.load(in);
            } finally {
                // The stream is closed even when load throws; the IOException then makes the
                // result false.
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Makes the folders that are missing.
     */
    public void writeFile() throws IOException {
        File f = getFile();
        // If the folders cannot be made, opening the stream fails with an IOException to the
        // caller.
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        try {
            // The full key set replaces the file's contents, with no comment header line.
            props.store(out, null);
        } finally {
            out.close();
        }
    }
}
