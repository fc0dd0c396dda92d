/*
 * Declares the single no-argument callback that the editor runs to put an editing tool back at
 * rest.
 */
package dynamic.technosys.happybirthdayphotoblender;

/**
 * Called by the editor before each panel change and before saving, so that whatever is being
 * edited can be put back to its resting state.
 */
public interface ResetListener {
    void onReset();
}
