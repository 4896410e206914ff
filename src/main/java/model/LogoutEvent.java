package model;

/**
 * Posted when the user logs out; open screens close or refresh.
 */
public class LogoutEvent {
}
