/*
 * Carries one audio URL string; Lombok's @Data generates its accessors and equality.
 */
package com.selnolin.video.event;

import lombok.Data;

@Data
public class AudioClickEvent {
    private String url;
}
