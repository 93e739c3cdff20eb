package com.selnolin.video.bean;

import lombok.Data;

/**
 * A recharge package from User.getBalance "rules": pay money (yuan), get coin, plus give as a
 * bonus.
 */
@Data
public class CoinBean {

    private String id;
    private String money;
    private String coin;
    private String give;
}
