package com.selnolin.video.mob;

import lombok.Data;

/**
 * One entry of a share or login menu: its type ("link", "report", a share platform ...), icons and
 * the string resource of its name.
 */
@Data
public class MobBean {
    private String type;
    private int icon1;
    private int icon2;
    private int name;
    private boolean checked;
}
