/*
 * Event with no fields, so its type alone carries the signal.
 */
package com.selnolin.xjg.event;

public class UpdateUserEvent {
}
