/*
 * Receives a completer at initialisation and returns an object.
 */
package futures;

public interface CompleterResolver {
    Object onInit(Completer completer);
}
