/*
 * Mutable holder for one event stream's sink; null while nobody listens.
 */
package analytics2;

import io.flutter.plugin.common.EventChannel;

public class ResultHolder {

    public EventChannel.EventSink callback;

}
