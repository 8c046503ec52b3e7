/*
 * install tries to get a TLS SSLContext and turns NoSuchAlgorithmException into
 * ServicesNotAvailableException; it never throws RepairableServicesException.
 */
package security;

import services.RepairableServicesException;
import services.ServicesNotAvailableException;

public final class ProviderSetup {
    public static void install(android.content.Context context) throws RepairableServicesException, ServicesNotAvailableException {
        try {
            javax.net.ssl.SSLContext.getInstance("TLS");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new ServicesNotAvailableException(e);
        }
    }
}
