/*
 * Event payload carrying an unread message count, with accessors generated by Lombok.
 */
package com.selnolin.xjg.event;

import lombok.Data;

@Data
public class MessageUnreadEvent {

    private int count;
}
