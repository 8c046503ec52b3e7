package services;

/** The security services are not available on this device. */
public class ServicesNotAvailableException extends Exception {
    public ServicesNotAvailableException(String message) {
        super(message);
    }
}
