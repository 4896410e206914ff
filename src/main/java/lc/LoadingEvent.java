package lc;

/**
 * Progress of a loading job in percent; finished is set on the last event.
 */
public class LoadingEvent {
    public boolean finished;
    public int progress;

}
