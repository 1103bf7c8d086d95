/*
 * Carries a profile choice for EventBus subscribers as a code and a text. Any code besides the
 * listed ones has no meaning here, and an event built without setters has code 0 and a null
 * message.
 */
package com.cydatra.doctor.server.event;

/**
 * 个人资料事件 (EventBus): stateCode 1001 医院, 1002 科室; message 为名称
 */
public class UserEvent {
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
        return "UserEvent{" +
                "message='" + message + '\'' +
                ", stateCode=" + stateCode +
                '}';
    }
}
