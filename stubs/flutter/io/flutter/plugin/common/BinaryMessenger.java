// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter is not served by any registry).
// Messages stay in this process, so they are passed as objects (MethodCall, reply envelopes) and
// not encoded to ByteBuffers: one end is the platform side (plugins), the other the Dart side
// (see DartExecutor).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Delivers message to the other end's handler for channel; callback gets its reply (null when
     * no handler is set there).
     */
    void send(String channel, Object message, BinaryReply callback);

    /**
     * Handles messages that the other end sends on channel; null removes the handler.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
