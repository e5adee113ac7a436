/*
 * Keeps menu providers in a copy-on-write list, alongside a map from each provider to its
 * lifecycle registration. Item selection asks providers in list order and stops at the first that
 * handles the item. Removal detaches the lifecycle observer and runs invalidateMenu.
 */
package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry for menu providers.
 */
public final class MenuProviderRegistry
{
    public final Runnable invalidateMenu;

    public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();

    public final HashMap lifecycleWrappers = new HashMap();

    public MenuProviderRegistry(Runnable invalidateMenu)
    {
        this.invalidateMenu = invalidateMenu;
    }

    public final boolean dispatchMenuItemSelected(MenuItem item)
    {
        for(MenuItemProvider provider : (CopyOnWriteArrayList<MenuItemProvider>) providers)
        {
            // Each provider is cast to MenuProviderWrapper; once one returns true, later providers
            // are not asked.
            if(((MenuProviderWrapper) provider).host.handleMenuItem(item))
            {
                return true;
            }
        }
        return false;
    }

    public final void removeMenuProvider(MenuItemProvider provider)
    {
        providers.remove(provider);
        // Removing an unknown provider changes nothing in the list and yields a null wrapper, but
        // invalidateMenu still runs.
        LifecycleRegistration wrapper = (LifecycleRegistration) lifecycleWrappers.remove(provider);
        if(wrapper != null)
        {
            wrapper.lifecycle.removeObserver(wrapper.observer);
            wrapper.observer = null;
        }
        invalidateMenu.run();
    }
}
