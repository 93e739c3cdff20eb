package com.selnolin.xjg.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * exit is true when the user signed out or the app went to the background, false when it came back.
 */
@Data
@AllArgsConstructor
public class ExitLoginEvent {

    private boolean exit;
}
