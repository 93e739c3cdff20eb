/*
 * Lombok data holder for one editable user item; Lombok names the boolean setters setCanModify and
 * setAvatar.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class UserEditor {

    private String title;
    private String text;
    private boolean isCanModify;
    private String method;
    private boolean isAvatar;
    private int position;

}
