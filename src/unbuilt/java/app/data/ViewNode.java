/*
 * Read-only access to a view node's data, such as size, spacing, margins, children, animation and
 * text styling. Values come back as typed objects, raw Lists or Property values.
 */
package app.data;

import java.util.List;

import property.Property;

public interface ViewNode {
    Animation getAnimation();

    List getBackground();

    List getBorder();

    Clip getClip();

    List getActions();

    Dimension getDimension();

    Property getEvents();

    List getGravity();

    Size getHeight();

    /**
     * The only member here that returns a plain String.
     */
    String getId();

    Spacing getLayoutParams();

    Property getOffset();

    Spacing getOpacity();

    List getPadding();

    List getAlignment();

    Property getRotation();

    Scale getScale();

    Property getShape();

    List getStyle();

    List getTags();

    TextColor getTextColor();

    Property getFontSize();

    Style getTextStyle();

    Property getTheme();

    Property getVisibility();

    Size getWidth();

    ChildGroup getChildren();

    Margins getMargins();

    Style getStates();
}
