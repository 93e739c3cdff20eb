/*
 * Event payload carrying a city name, with accessors generated by Lombok.
 */
package com.selnolin.xjg.event;

import lombok.Data;

@Data
public class ToLocEvent {

    private String city;

}
