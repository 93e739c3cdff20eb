package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A background music track; a video carries the one it was recorded with.
 */
@Data
public class MusicBean implements Serializable {
    private static final long serialVersionUID = 6380529134411927051L;
    private String id;
    private String title;
    private String imgUrl;
    private String fileUrl;
}
