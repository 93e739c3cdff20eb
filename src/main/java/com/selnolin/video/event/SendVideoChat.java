/*
 * Groups a user, a video and a VideoSendCallback into one object. Because of @Data, equals and
 * hashCode compare the callback as well.
 */
package com.selnolin.video.event;

import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.interfaces.VideoSendCallback;

import lombok.Data;

@Data
public class SendVideoChat {
    private UserBean user;
    private VideoBean videoBean;
    private VideoSendCallback callback;

}
