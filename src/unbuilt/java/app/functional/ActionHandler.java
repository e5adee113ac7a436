/*
 * Event dispatcher contract that also carries two shared IndexedHandler constants built with 6 and
 * 7.
 */
package app.functional;

import app.events.Event;
import app.handlers.IndexedHandler;

public interface ActionHandler {
    IndexedHandler HANDLER_SIX = new IndexedHandler(6);
    IndexedHandler HANDLER_SEVEN = new IndexedHandler(7);

    void dispatch(Event msg);
}
