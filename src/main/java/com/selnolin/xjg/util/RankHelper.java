package com.selnolin.xjg.util;

import com.selnolin.xjg.R;

/**
 * Looks of the seats in a ranked room's waiting lists.
 */
public class RankHelper {

    /**
     * The seat's background: the first seat (the first to join, the room's creator on its own side)
     * is framed in blue, the other taken seats in grey, and an empty seat (-1) is a shaded box.
     */
    public static int getRankMatchItemBgRes(int seat) {
        if (seat < 0) {
            return R.drawable.bg_3t_gray_r10;
        }
        return seat == 0 ? R.drawable.bg_blue_line_r5 : R.drawable.bg_gray_line_r5;
    }
}
