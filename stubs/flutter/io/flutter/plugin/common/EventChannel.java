// Stand-in for the Flutter embedding's EventChannel (not served). The Dart end subscribes with a
// MethodCall "listen" and ends with "cancel" on the channel; events go to it as envelopes ({value}
// or {code, message, details}).
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            // the sink of the current subscription; events of an older one are dropped
            EventSink active;

            @Override
            public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = (MethodCall) message;
                if ("listen".equals(call.method)) {
                    if (active != null) {
                        handler.onCancel(null);
                    }
                    EventSink sink = new EventSink() {
                        @Override
                        public void success(Object event) {
                            if (active == this) messenger.send(name, new Object[]{event}, null);
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            if (active == this) messenger.send(name, new Object[]{errorCode, errorMessage, errorDetails}, null);
                        }
                    };
                    active = sink;
                    handler.onListen(call.arguments, sink);
                    reply.reply(new Object[]{null});
                } else if ("cancel".equals(call.method)) {
                    if (active == null) {
                        reply.reply(new Object[]{"error", "No active stream to cancel", null});
                        return;
                    }
                    active = null;
                    handler.onCancel(call.arguments);
                    reply.reply(new Object[]{null});
                } else {
                    reply.reply(null);
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
