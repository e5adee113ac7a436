package projection;

/** Whether a feature joins or leaves a running audio capture. */
public enum AudioProjectionAction {
    ADD,
    REMOVE
}
