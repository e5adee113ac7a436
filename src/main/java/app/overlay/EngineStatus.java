package app.overlay;

/**
 * States of the game engine start-up shown by GameEngineOverlay and broadcast as the
 * "gamingEngineStatus" extra of "actionGameEngineStatus". OverlayService creates the control
 * panel on STARTED/SUCCESS and removes the overlay on FAILED.
 */
public enum EngineStatus {
    INITIALIZE,
    STARTED,
    SUCCESS,
    FAILED,
    STOPPED
}
