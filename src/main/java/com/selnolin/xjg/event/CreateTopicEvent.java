/*
 * Fieldless class; an instance carries no data beyond its type.
 */
package com.selnolin.xjg.event;

public class CreateTopicEvent {
}
