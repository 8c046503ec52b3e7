/*
 * Checked exception built only around a cause, such as ProviderSetup's missing-algorithm error.
 */
package services;

public class ServicesNotAvailableException extends Exception {
    public ServicesNotAvailableException(Throwable cause) {
        super(cause);
    }
}
