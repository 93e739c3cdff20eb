package com.selnolin.video.bean;

import lombok.Data;

/**
 * A pay channel from User.getBalance "paylist". id is the channel (ali / wx); a non-empty href is
 * a web page that takes the payment instead of the app.
 */
@Data
public class CoinPayBean {

    private String id;
    private String name;
    private String href;
}
