/*
 * An empty request type that focus control can hold as its active request.
 */
package app.inappmessaging;

public final class FocusMeteringRequest {
}
