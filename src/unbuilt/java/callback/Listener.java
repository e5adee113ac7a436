/*
 * Callback interface with a single method that receives an Event.
 */
package callback;

public interface Listener {
  public void onEvent(Event event);
}
