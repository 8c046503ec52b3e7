package services;

/** The security services failed in a way the user can repair. */
public class RepairableServicesException extends Exception {
}
