// Stand-in for Flutter's engine (io.flutter): not served by any registry. Channels register their
// handlers here by name; the Dart side is played by DartExecutor's calls.
package io.flutter.plugin.common;

/**
 * Handlers are plain objects here, not the byte-level BinaryMessageHandler that Flutter's
 * messenger takes.
 */
public interface BinaryMessenger {
    /** Sets, or clears with null, the MethodCallHandler or StreamHandler of a channel. */
    void setMessageHandler(String channel, Object handler);
}
