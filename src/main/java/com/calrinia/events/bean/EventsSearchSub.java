package com.calrinia.events.bean;

import com.calrinia.events.eventsbean_new.EventPostBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One search hit: an event with its posts, in the same form as the events list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsSearchSub extends EventPostBean {
}
