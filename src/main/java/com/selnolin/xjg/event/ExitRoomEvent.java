/*
 * Holds room and rank ids, a type and two flags; Lombok generates accessors.
 */
package com.selnolin.xjg.event;

import lombok.Data;

@Data
public class ExitRoomEvent {
    private String roomId;
    private String rankId;
    private int type;
    private boolean isStartGame;
    private boolean isNeedBase64RoomId;
}
