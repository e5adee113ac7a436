package app.controlpanel;

/**
 * Told which option of a storage list was picked; StorageOptionAdapter passes the picked item's
 * type after it has updated the selection flags (ControlPanelClickListener kind 3).
 */
public interface SelectionCallback {
    void onSelected(int type);
}
