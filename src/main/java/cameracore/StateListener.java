/*
 * A callback that is handed each camera state to dispatch.
 */
package cameracore;

public interface StateListener {
    void dispatch(ObservableState state);
}
