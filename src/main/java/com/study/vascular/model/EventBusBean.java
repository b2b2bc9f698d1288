package com.study.vascular.model;

/**
 * An EventBus event: the state code tells the subscribers what happened, and the object, where
 * set, carries the data of it.
 */
public class EventBusBean {
    private int state;
    private Object object;

    public EventBusBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
