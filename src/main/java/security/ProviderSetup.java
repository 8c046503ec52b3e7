package security;

import android.content.Context;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import preconditions.Checks;
import services.RepairableServicesException;
import services.ServicesNotAvailableException;

public final class ProviderSetup {
    private ProviderSetup() {
    }

    /** Makes sure a TLS provider is there before the app talks to the backend. */
    public static void install(Context context) throws RepairableServicesException, ServicesNotAvailableException {
        Checks.checkNotNull(context, "Context must not be null");
        try {
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new ServicesNotAvailableException(e.getMessage());
        }
    }
}
