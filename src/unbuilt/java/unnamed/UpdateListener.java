package unnamed;

/**
 * Callback receiving one UpdateEvent per update.
 */
public interface UpdateListener
{
    void onUpdate(UpdateEvent event);
}
