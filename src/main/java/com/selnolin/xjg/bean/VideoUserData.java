/*
 * Four int counts: like, fans, follow and friends, with Lombok-generated accessors.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class VideoUserData {

    private int like;
    private int fans;
    private int follow;
    private int friends;
}
