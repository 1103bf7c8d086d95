/*
 * Carries a task update for EventBus subscribers as a code and a text. Both start unset, null and
 * 0, and there are no code constants here, so the sender and the subscriber have to use the same
 * numbers.
 */
package com.cydatra.doctor.server.event;

/**
 * 任务事件 (EventBus): stateCode 事件码, message 内容
 */
public class TaskEvent {
    private String message;
    private int stateCode;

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
        return "TaskEvent{" +
                "message='" + message + '\'' +
                ", stateCode=" + stateCode +
                '}';
    }
}
