/*
 * Carries one VideoBean reference, with accessors and equality generated by Lombok's @Data.
 */
package com.selnolin.video.event;

import com.selnolin.video.bean.VideoBean;

import lombok.Data;

@Data
public class MainShowHomeEvent {
    private VideoBean videoBean;
}
