package model;

/**
 * Posted when a request failed in a way the dashboard reports.
 */
public class ErrorEvent {
}
