/*
 * Declares no fields or methods, so the class type alone carries meaning.
 */
package com.selnolin.video.event;

public class UpdateFieldEvent {
}
