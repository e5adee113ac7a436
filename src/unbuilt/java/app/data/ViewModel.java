/*
 * Exposes a renderer plus title, label, url and enabled properties.
 */
package app.data;

import property.Property;

public interface ViewModel {
    Renderer getRenderer();

    Property getTitle();

    Property getLabel();

    Property getUrl();

    Property isEnabled();
}
