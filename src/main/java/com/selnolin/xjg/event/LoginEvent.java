/*
 * Wraps a single UserBean; Lombok generates its getter and setter.
 */
package com.selnolin.xjg.event;

import com.selnolin.video.bean.UserBean;

import lombok.Data;

@Data
public class LoginEvent {

    private UserBean user;
}
