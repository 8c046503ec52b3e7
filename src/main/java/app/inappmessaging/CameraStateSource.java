/*
 * An observable camera state that has no members of its own.
 */
package app.inappmessaging;

import cameracore.ObservableState;

public final class CameraStateSource implements ObservableState {
}
