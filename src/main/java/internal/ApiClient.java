package internal;

import android.content.Context;

import java.util.function.Supplier;

import appinfo.AppInstance;
import security.SecurityInitializer;

/** What a fetch from the serving backend needs: the app, its context and the client stub. */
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
