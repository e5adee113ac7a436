/*
 * Base handler whose onEvent throws NullPointerException for null data and otherwise does nothing.
 * onEventTriggered emits code 8 with null to the sink.
 */
package unnamed;

public abstract class DefaultEventHandler {
    public static final NoOpEventHandler NO_OP = new NoOpEventHandler();

    public void onEvent(EventInfo eventInfo, EventData eventData) {
        if (eventData == null) {
            throw null;
        }
    }

    public void onEventTriggered(EventSink eventSink) {
        eventSink.emit(8, null);
    }
}
