// Stand-in for Flutter's engine (io.flutter): the binary messenger between the app's channels
// and the Dart side. call, listen and cancel are what the Dart side sends.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Hands the call to the channel's handler; a channel with none answers notImplemented, and a
     * handler that throws answers an error, as Flutter's channels do.
     */
    public void call(String channel, MethodCall call, MethodChannel.Result result) {
        // Handlers run at once on the caller's thread here, while Flutter delivers each message
        // from the Dart side on the platform thread.
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            try {
                ((MethodChannel.MethodCallHandler) handler).onMethodCall(call, result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), null);
            }
        } else {
            result.notImplemented();
        }
    }

    /** False where nothing streams on that channel. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onListen(arguments, sink);
        return true;
    }

    public boolean cancel(String channel, Object arguments) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onCancel(arguments);
        return true;
    }
}
