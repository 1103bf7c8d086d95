/*
 * Carries a home page update for EventBus subscribers as a code and a text. Both start unset, null
 * and 0, and there are no code constants here, so the sender and the subscriber must agree on the
 * numbers.
 */
package com.cydatra.doctor.server.event;

/**
 * 首页事件 (EventBus): stateCode 事件码, message 内容
 */
public class HomePageEvent {
    private String message;
    private int stateCode;

    public HomePageEvent() {
    }

    /**
     * Sets both fields at once, so an event can be built and posted in one expression.
     */
    public HomePageEvent(String message, int stateCode) {
        this.message = message;
        this.stateCode = stateCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String toString() {
        return "HomePageEvent{" +
                "message='" + message + '\'' +
                ", stateCode=" + stateCode +
                '}';
    }
}
