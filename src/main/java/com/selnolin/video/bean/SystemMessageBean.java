package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One system notice from Message.GetList; the newest is kept to show on the message page.
 */
@Data
public class SystemMessageBean implements Serializable {
    private static final long serialVersionUID = 4120518763094472115L;
    private String id;
    private String title;
    private String content;
    private String addtime;
}
