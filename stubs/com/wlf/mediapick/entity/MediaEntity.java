// Stands in for mediapick (com.wlf.mediapick), which no reachable registry serves.
package com.wlf.mediapick.entity;

/**
 * One chosen image or video.
 */
public class MediaEntity {

    private final String path;

    public MediaEntity(String path) {
        this.path = path;
    }

    /** An absolute path of the chosen file (or of its copy in the app's cache). */
    public String getPath() {
        return path;
    }
}
