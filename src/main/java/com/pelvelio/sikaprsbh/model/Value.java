package com.pelvelio.sikaprsbh.model;

/**
 * The reply to a save: value "1" when saved, and the server's message either way.
 */
public class Value {
    String value;
    String message;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
