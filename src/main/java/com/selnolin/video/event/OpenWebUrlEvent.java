/*
 * Pairs a URL with a boolean flag. Because the field is named isPolicy, Lombok generates
 * isPolicy() and setPolicy().
 */
package com.selnolin.video.event;

import lombok.Data;

@Data
public class OpenWebUrlEvent {
    private String url;
    private boolean isPolicy;
}
