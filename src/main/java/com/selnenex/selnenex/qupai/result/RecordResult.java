package com.selnenex.selnenex.qupai.result;

import android.content.Intent;

/**
 * Reads what the record page returns: the video path, its thumbnails and the duration in ms.
 */
public class RecordResult {

    private final Intent data;

    public RecordResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra("path");
    }

    public String[] getThumbnail() {
        return data.getStringArrayExtra("thumbnail");
    }

    public long getDuration() {
        return data.getLongExtra("duration", 0);
    }
}
