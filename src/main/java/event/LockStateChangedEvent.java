package event;

/**
 * Posted when the parental lock was switched on or off.
 */
public class LockStateChangedEvent {
}
