package app.inappmessaging;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashSet;

import appinfo.*;
import clients.StubHolder;
import completable.CallableCompletable;
import internal.*;
import options.CallOptionsBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import proto.*;
import reactive.Maybe;
import rpc.CallOptions;
import security.SecurityInitializer;
import serving.ServingChannel;

@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    ServingChannel backend = new ServingChannel(3600000);
    CampaignFetcher fetcher;

    Object read(String file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(ctx.openFileInput(file))) {
            return in.readObject();
        }
    }

    static ImpressionList list(String... ids) {
        com.google.protobuf.w_2 b = ImpressionList.newBuilder();
        for (String id : ids) {
            Impression i = new Impression();
            Impression.setCampaignId(i, id);
            ImpressionList.addImpression((ImpressionList) b.b, i);
        }
        return (ImpressionList) b.a();
    }

    void write(int kind, Object second, ImpressionList in, ImpressionList expected) throws Exception {
        ImpressionStorageClient client = new ImpressionStorageClient(new ProtoStorage(ctx, "imp"));
        CallableCompletable write = (CallableCompletable) new TaskDispatcher(kind, client, second).transform(in);
        assertNull(client.cachedImpressions.blockingGet());
        write.run();
        assertEquals(expected, read("imp"));
        assertEquals(expected, client.cachedImpressions.blockingGet());
    }

    @Test
    public void writesImpressions() throws Exception {
        write(17, list("b").getImpressions().get(0), list("a"), list("a", "b"));
        write(18, new HashSet<>(Arrays.asList("b")), list("a", "b", "c"), list("a", "c"));
    }

    @Test
    public void cachesResponseAndLimits() throws Exception {
        CampaignCache cache = new CampaignCache(null);
        FetchResponse response = new FetchResponse();
        new TaskDispatcher(14, cache, response).run();
        assertSame(response, cache.cachedResponse);
        RateLimiterClient limiter = new RateLimiterClient();
        RateLimitState limits = new RateLimitState();
        new TaskDispatcher(0, limiter, limits).run();
        assertSame(limits, limiter.cachedLimits.blockingGet());
    }

    @Test
    public void countsForeground() {
        Counter c = new Counter(), expected = new Counter();
        Counter.setCount(c, 4);
        Counter.setStartTime(c, 9);
        Counter.setCount(expected, 5);
        RateLimitState out = (RateLimitState) new TaskDispatcher(22, new RateLimitState(), null).transform(c);
        assertEquals(expected, out.getLimits().get("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY"));
    }

    FetchResponse fetch(boolean collect, String project, String token) throws Exception {
        ApiClient api = new ApiClient(() -> new GrpcClient(new StubHolder(backend, new CallOptions(new CallOptionsBuilder()))),
                new AppInstance(new AppOptions("app", project)), ctx, new SecurityInitializer(ctx));
        fetcher = new CampaignFetcher(api, new DataCollectionHelper(collect), new CampaignCache(new ProtoStorage(ctx, "c")), new FetchTracker());
        Maybe installation = Maybe.just(new InstallationInfo("fid", token == null ? null : new InstallationToken(token)));
        return (FetchResponse) ((Maybe) new TaskDispatcher(19, fetcher, installation).transform(list("a"))).blockingGet();
    }

    void check(FetchResponse response, int calls, FetchResponse cached, int fetches) {
        assertEquals(calls, backend.received.size());
        assertEquals(cached, fetcher.campaignCacheClient.cachedResponse);
        assertEquals(fetches, fetcher.fetchTracker.fetchCount);
    }

    @Test
    public void fetchesCampaigns() throws Exception {
        FetchResponse response = fetch(true, "123", "tok");
        assertTrue(response.getExpiration() > System.currentTimeMillis() + 3000000);
        check(response, 1, response, 1);
        assertEquals(response, read("c"));
    }

    @Test
    public void fetchFallbacks() throws Exception {
        FetchResponse expired = new FetchResponse();
        FetchResponse.setExpiration(expired, 1);
        assertEquals(expired, fetch(false, "123", "tok"));
        check(null, 0, null, 0);
        assertEquals(expired, fetch(true, "123", null));
        check(null, 0, expired, 1);
        assertNull(fetch(true, "", "tok"));
        check(null, 1, null, 0);
    }
}
