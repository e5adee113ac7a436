/*
 * Callback interface with a single method that receives a StaticCharEvent.
 */
package callback;

public interface StaticCharListener {
  public void onStaticChar(StaticCharEvent event);
}
