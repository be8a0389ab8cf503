// Stand-in for Flutter's engine (io.flutter): the codec type that view factories name. Values
// pass between the two sides in this process as they are, so no encoding is made.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
