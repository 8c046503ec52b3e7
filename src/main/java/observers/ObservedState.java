/*
 * Implements ObservableState and adds no members of its own.
 */
package observers;

import cameracore.ObservableState;

public final class ObservedState implements ObservableState {
}
