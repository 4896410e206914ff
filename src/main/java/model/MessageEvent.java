package model;

/**
 * Generic message on the event bus: a code saying what happened, and its data.
 */
public class MessageEvent {
    /** Code: the login screen should close (the login finished elsewhere). */
    public static final int close_login = 1;

    public int code;
    public Object data;

}
