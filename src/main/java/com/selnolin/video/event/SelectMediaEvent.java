/*
 * Holds a media path and two int fields, type and who, each 0 until set.
 */
package com.selnolin.video.event;

import lombok.Data;

@Data
public class SelectMediaEvent {
    private String path;//地址
    private int type;
    private int who;
}
