/*
 * Marker for camera states that listeners can be handed.
 */
package cameracore;

public interface ObservableState {
}
