/*
 * Checked exception that adds nothing beyond Exception's defaults.
 */
package services;

public class RepairableServicesException extends Exception {
}
