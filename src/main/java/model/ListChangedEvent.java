package model;

/**
 * Posted (sticky) when My List changed, so the home screen re-reads it.
 */
public class ListChangedEvent {
}
