/*
 * Robolectric tests for TaskDispatcher jobs that store impressions, count rate limits and fetch
 * campaigns. Writes go through ProtoStorage files, and each check reads both the file and the
 * client's cache. Campaign fetches go over a gRPC stub to a shared fake backend, which records
 * each call it receives. The fallback test calls fetch three times to cover data collection being
 * off, no installation token and an empty project number, and checks calls, cache and fetch counts
 * after each.
 */
package app.inappmessaging;

import static org.junit.Assert.*;

import java.io.ObjectInputStream;
import java.util.*;

import appinfo.*;
import clients.StubHolder;
import completable.CallableCompletable;
import internal.*;
import options.CallOptionsBuilder;
import org.junit.*;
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
    android.content.Context ctx = RuntimeEnvironment.getApplication();
    ServingChannel backend = new ServingChannel(3600000);
    CampaignFetcher fetcher;

    /**
     * Reads back the object stored in the named private file with Java serialization, so checks
     * see what reached storage and not just the cache.
     */
    Object read(String file) throws Exception {
        return new ObjectInputStream(ctx.openFileInput(file)).readObject();
    }

    /**
     * One impression per campaign id, in the given order.
     */
    ImpressionList list(String... ids) {
        ImpressionList list = new ImpressionList();
        for (String id : ids) {
            Impression i = new Impression();
            Impression.setCampaignId(i, id);
            ImpressionList.addImpression(list, i);
        }
        return list;
    }

    void write(int kind, Object second, ImpressionList in, ImpressionList out) throws Exception {
        ImpressionStorageClient client = new ImpressionStorageClient(new ProtoStorage(ctx, "i"));
        // transform returns a completable that does nothing until run.
        CallableCompletable c = (CallableCompletable) new TaskDispatcher(kind, client, second).transform(in);
        c.run();
        assertEquals(out, read("i"));
        assertEquals(out, client.cachedImpressions.blockingGet());
    }

    @Test
    public void writesImpressions() throws Exception {
        // Kind 17 adds one impression: a becomes a, b.
        write(17, list("b").getImpressions().get(0), list("a"), list("a", "b"));
        // Kind 18 removes by campaign id: removing b from a, b, c leaves a, c.
        write(18, new HashSet<>(List.of("b")), list("a", "b", "c"), list("a", "c"));
    }

    @Test
    public void rateLimits() throws Exception {
        Counter c = new Counter(), five = new Counter();
        Counter.setCount(c, 4);
        Counter.setStartTime(c, 9);
        Counter.setCount(five, 5);
        // Tag 22 folds the counter into the limits; the stored counter is expected to equal one
        // with count 5.
        RateLimitState limits = (RateLimitState) new TaskDispatcher(22, new RateLimitState(), null).transform(c);
        assertEquals(five, limits.getLimits().get("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY"));
        RateLimiterClient limiter = new RateLimiterClient();
        // Running tag 0 caches the limits in the limiter.
        new TaskDispatcher(0, limiter, limits).run();
        assertSame(limits, limiter.cachedLimits.blockingGet());
    }

    FetchResponse fetch(boolean collect, String project, String token) throws Exception {
        // The client reaches the fake backend through a gRPC stub, with the given project number
        // and this app's context.
        ApiClient api = new ApiClient(() -> new GrpcClient(new StubHolder(backend, new CallOptions(new CallOptionsBuilder()))),
                new AppInstance(new AppOptions("app", project)), ctx, new SecurityInitializer(ctx));
        // A new fetcher and cache are built on each call, while backend is shared, so its call
        // count adds up across fetches in one test.
        fetcher = new CampaignFetcher(api, new DataCollectionHelper(collect), new CampaignCache(new ProtoStorage(ctx, "c")), new FetchTracker());
        Maybe id = Maybe.just(new InstallationInfo("fid", new InstallationToken(token)));
        // Tag 19 fetches with an empty impression list and the given installation token.
        return (FetchResponse) ((Maybe) new TaskDispatcher(19, fetcher, id).transform(list())).blockingGet();
    }

    void check(int calls, FetchResponse cached, int fetches) {
        assertEquals(calls, backend.received.size());
        assertEquals(cached, fetcher.campaignCacheClient.cachedResponse);
        assertEquals(fetches, fetcher.fetchTracker.fetchCount);
    }

    @Test
    public void fetchesCampaigns() throws Exception {
        FetchResponse response = fetch(true, "123", "tok");
        // One backend call, the response cached and one fetch counted.
        check(1, response, 1);
    }

    @Test
    public void fetchFallbacks() throws Exception {
        FetchResponse expired = new FetchResponse();
        FetchResponse.setExpiration(expired, 1);
        // With data collection off, the result is a response with expiration 1 and there is no
        // call, no cache and no count.
        assertEquals(expired, fetch(false, "123", "tok"));
        check(0, null, 0);
        assertEquals(expired, fetch(true, "123", null));
        // Without a token there is still no backend call, yet the same response is cached and
        // counted once.
        check(0, expired, 1);
        assertNull(fetch(true, "", "tok"));
        // An empty project still makes one backend call, which brings the shared total to one, but
        // gives null with nothing cached or counted.
        check(1, null, 0);
    }
}
