/*
 * Carries one int code, 0 until set, with Lombok-generated accessors and equality.
 */
package com.selnolin.video.event;

import lombok.Data;

@Data
public class RefreshUserVideoEvent {
    private int event;
}
