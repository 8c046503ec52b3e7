/*
 * Bundles what the API client needs: a supplier that produces the gRPC client when called, the app
 * instance, an Android context and the security initializer, all fixed at construction.
 */
package internal;

import android.content.Context;

import java.util.function.Supplier;

import appinfo.AppInstance;
import security.SecurityInitializer;

public class ApiClient {
    public final Supplier<GrpcClient> stubProvider;
    public final AppInstance firebaseApp;
    public final Context context;
    public final SecurityInitializer securityInitializer;

    public ApiClient(Supplier<GrpcClient> stubProvider, AppInstance firebaseApp, Context context, SecurityInitializer securityInitializer) {
        this.stubProvider = stubProvider;
        this.firebaseApp = firebaseApp;
        this.context = context;
        this.securityInitializer = securityInitializer;
    }
}
