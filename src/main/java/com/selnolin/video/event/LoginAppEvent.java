/*
 * Wraps one action string; @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.selnolin.video.event;

import lombok.Data;

@Data
public class LoginAppEvent {
    private String action;
}
