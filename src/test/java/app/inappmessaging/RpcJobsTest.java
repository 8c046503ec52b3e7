/*
 * Robolectric tests of the campaign fetch path. An ApiClient sends through GrpcClient and a
 * StubHolder to the in-process ServingChannel, and a kind-21 TaskDispatcher with a CampaignFetcher
 * turns installation info into a FetchResponse. The tests check the FetchRequest the channel
 * recorded, the expiration that comes back, and that errors raised by the channel reach the
 * caller. `backend` is shared by all fetches within a test, so `received` piles up and its offset
 * can be changed between calls.
 */
package app.inappmessaging;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appinfo.*;
import clients.StubHolder;
import internal.*;
import options.CallOptionsBuilder;
import proto.*;
import rpc.CallOptions;
import security.SecurityInitializer;
import serving.ServingChannel;

@RunWith(RobolectricTestRunner.class)
public class RpcJobsTest {
    private static final long HOUR = 3600_000L;
    /**
     * By default the backend sets expiration two hours after it answers.
     */
    private final ServingChannel backend = new ServingChannel(2 * HOUR);

    private FetchResponse fetch(String projectNumber, String token) {
        Context context = RuntimeEnvironment.getApplication();
        StubHolder stub = new StubHolder(backend, new CallOptions(new CallOptionsBuilder()));
        ApiClient api = new ApiClient(() -> new GrpcClient(stub), new AppInstance(new AppOptions("app-1", projectNumber)), context, new SecurityInitializer(context));
        com.google.protobuf.GeneratedMessageLite.Builder seen = Impression.newBuilder();
        Impression.setCampaignId((Impression) seen.instance, "c1");
        com.google.protobuf.GeneratedMessageLite.Builder list = ImpressionList.newBuilder();
        // The builder sets the campaign on its `instance`, then build() hands that message to the
        // list sent as impressions.
        ImpressionList.addImpression((ImpressionList) list.instance, (Impression) seen.build());
        TaskDispatcher dispatcher = new TaskDispatcher(21, new CampaignFetcher(api, null, null, null), list.build());
        return (FetchResponse) dispatcher.transform(new InstallationInfo("fid-1", new InstallationToken(token)));
    }

    /**
     * This allows for time passing during the fetch: the value must lie between start+offset and
     * now+offset.
     */
    private static void assertAbout(long start, long offset, long actual) {
        assertTrue(actual >= start + offset && actual <= System.currentTimeMillis() + offset);
    }

    @Test
    public void fetchSendsRequestAndKeepsOrReplacesExpiration() {
        long start = System.currentTimeMillis();
        assertAbout(start, 2 * HOUR, fetch("123", "tok").getExpiration());
        FetchRequest got = backend.received.get(0);
        assertEquals("123", got.getProjectNumber());
        assertEquals("c1", got.getImpressions().get(0).getCampaignId());
        String device = got.getDeviceInfo().toString();
        // The trailing space after the SDK number stops a prefix match, for example 34 matching
        // "sdkVersion=340".
        assertTrue(device.contains("sdkVersion=" + Build.VERSION.SDK_INT + " ") && device.contains("timeZone=" + TimeZone.getDefault().getID()));
        ClientInfo client = got.getClientInfo();
        assertEquals("app-1 fid-1 tok", client.getAppId() + " " + client.getInstallationId() + " " + client.getInstallationToken());

        backend.expirationOffsetMillis = 96 * HOUR;
        start = System.currentTimeMillis();
        // The backend offers 96 hours, but the result is expected at about 24 hours, while the
        // 2-hour value above was kept as sent.
        assertAbout(start, 24 * HOUR, fetch("123", "tok").getExpiration());
    }

    @Test
    public void refusedRequestsSurfaceAsErrors() {
        try {
            // An empty project number makes the channel throw IllegalArgumentException, and fetch
            // is expected to rethrow that same type.
            fetch("", "tok");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // An empty token surfaces as the channel's SecurityException.
            fetch("123", "");
            fail();
        } catch (SecurityException expected) {
        }
    }
}
