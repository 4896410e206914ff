package event;

/**
 * Progress of the EPG download: rows saved of total, percent done, and whether the sync ended.
 */
public class EpgSyncEvent {
    public int saved;
    public int total;
    public int progress;
    public boolean finished;

    public EpgSyncEvent(int progress, boolean finished) {
        this.progress = progress;
        this.finished = finished;
    }

    public EpgSyncEvent(int saved, int total, int progress, boolean finished) {
        this.saved = saved;
        this.total = total;
        this.progress = progress;
        this.finished = finished;
    }
}
