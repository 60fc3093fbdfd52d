/*
 * Describes a file as its name, path, length, an allow string, a progress percent and a type code.
 * It is built from a local File or from JSON. toString writes the same six keys that the JSON
 * constructor reads, so the two round-trip. The File constructor leaves percent at 0 and keeps the
 * defaults for allow and type.
 */
package com.jalromex.tv.model;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharedFile {
    private String name;
    private long length;
    private String allow = "-1";
    private String filePath;
    private double percent;
    private int type = 16711681;

    public SharedFile(File file) {
        this.name = file.getName();
        // File.length returns 0 for a path that does not exist, so a missing file is recorded as
        // empty rather than failing.
        this.length = file.length();
        this.filePath = file.getPath();
    }

    /**
     * Every key is required. A missing key or a value of the wrong type throws JSONException.
     */
    public SharedFile(JSONObject json) throws JSONException {
        this.name = json.getString("name");
        this.filePath = json.getString("filePath");
        this.length = json.getLong("length");
        this.allow = json.getString("allow");
        this.percent = json.getDouble("percent");
        this.type = json.getInt("type");
    }

    public final double getPercent() {
        return this.percent;
    }

    public final void setPercent(double percent) {
        this.percent = percent;
    }

    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setAllow(String allow) {
        this.allow = allow;
    }

    public final long getLength() {
        return this.length;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getAllow() {
        return allow;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("filePath", this.filePath);
            json.put("length", this.length);
            json.put("allow", this.allow);
            // JSONObject.put rejects a NaN or infinite double with JSONException. That makes
            // toString return an empty string.
            json.put("percent", this.percent);
            json.put("type", this.type);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
