// Stand-in for the RongCloud IM SDK (not served here): the common type of a message's content.
package io.rong.imlib.model;

public abstract class MessageContent {

    /** A short text for lists and notifications. */
    public abstract String getSummary();
}
