// Stand-in for the Easemob 2.x SDK: one chat event (its kind and its message or messages).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventOfflineMessage, EventDeliveryAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
