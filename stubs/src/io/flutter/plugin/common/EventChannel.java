// Stand-in for Flutter's engine (io.flutter): a named event channel on a BinaryMessenger.
package io.flutter.plugin.common;

/**
 * Hands the messenger the bare StreamHandler; Flutter wraps it to decode listen and cancel calls.
 */
public class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
