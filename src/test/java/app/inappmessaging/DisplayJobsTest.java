/*
 * Robolectric tests that drive TaskDispatcher, built from an integer kind and its targets, through
 * message display, analytics logging, library version values, trace sections, intent hand-off and
 * request deduplication. The fields are shared within one test: the application context registered
 * in a ComponentContainer, an AnalyticsConnector that records every logged event, and a `seen`
 * list that callbacks fill. JUnit makes a new instance for each test method, so `out.events` and
 * `seen` start empty in every test.
 */
package app.inappmessaging;

import static org.junit.Assert.*;

import analytics.*;
import analyticsconnector.*;
import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;
import com.google.android.gms.tasks.*;
import components.*;
import display.*;
import installations.*;
import internal.*;
import java.util.*;
import model.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import platform.*;
import tasks.*;
import ui.*;
import versions.*;

@RunWith(RobolectricTestRunner.class)
public class DisplayJobsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    ComponentContainer cc = new ComponentContainer().add(Context.class, ctx);
    AnalyticsConnector out = new AnalyticsConnector();
    InstallationsClient ids = new InstallationsClient();
    /**
     * Runnable::run as the executor makes logging synchronous, so events are already in
     * `out.events` when a dispatcher call returns.
     */
    MetricsLogger log = new MetricsLogger(ids, out, Runnable::run);
    List<Object> seen = new ArrayList<>();

    /**
     * Resolves a kind-5 dispatcher against `cc` and reads its version. In the test below, k picks
     * the value: 2 is target SDK, 3 is min SDK, 4 is device type and 1 is installer name.
     */
    String ver(int k) {
        return ((LibraryVersion) new TaskDispatcher(5, "lib", new PlatformValue(k)).resolveInfo(cc)).version;
    }

    /**
     * Returns the params Bundle, the third slot of the first recorded event; this throws if
     * nothing was logged.
     */
    Bundle run(int k, boolean test, Object x) {
        new TaskDispatcher(k, new MessageDisplaySession(log, new InAppMessage("", "c", test)), x).run();
        return (Bundle) out.events.get(0)[2];
    }

    @Test
    public void showsOneMessageAtATime() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TaskDispatcher d = new TaskDispatcher(0, new MessageDisplay(ctx), a);
        // The second message arrives while "a" is still shown, and the assertions expect it to be
        // dropped rather than stacked.
        d.displayMessage(new InAppMessage("a", "c", false), null);
        d.displayMessage(new InAppMessage("b", "c", false), null);
        ViewGroup v = a.findViewById(android.R.id.content);
        assertEquals(1, v.getChildCount());
        assertEquals("a", ((TextView) v.getChildAt(0)).getText().toString());
    }

    @Test
    public void eventToBothEncodersInOrder() {
        // The list order shows that the encoders are called in constructor order.
        new TaskDispatcher(0, (EventEncoder) e -> seen.add(1), (EventEncoder) e -> seen.add(2)).onEvent(new AnalyticsEvent("e", null));
        assertEquals(Arrays.asList(1, 2), seen);
    }

    @Test
    public void versionOfEachPlatformValue() {
        ctx.getApplicationInfo().targetSdkVersion = 34;
        ctx.getApplicationInfo().minSdkVersion = 21;
        assertEquals("34", ver(2));
        assertEquals("21", ver(3));
        Shadows.shadowOf(ctx.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("watch", ver(4));
        // Expected "s_app_1": the space and the slash in "s app/1" each become an underscore.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "s app/1");
        assertEquals("s_app_1", ver(1));
    }

    @Test
    public void resolvesInTraceSection() {
        Component c = new Component(new TaskDispatcher(5, "lib", new PlatformValue(3)));
        // Kind 0 resolves the wrapped component inside a trace section named by its string, which
        // ShadowTrace records.
        assertNotNull(new TaskDispatcher(0, "lib-t", c).resolveInfo(cc));
        assertTrue(ShadowTrace.getPreviousSections().contains("lib-t"));
    }

    @Test
    public void intentToHandler() {
        Intent i = new Intent();
        // The handler receives the intent given at construction; the null passed to onComplete is
        // not forwarded.
        new TaskDispatcher(0, (IntentHandler) seen::add, i).onComplete(null);
        assertSame(i, seen.get(0));
    }

    @Test
    public void impressionWithIdNotForTestMessage() {
        assertEquals(ids.getId().getResult(), run(15, false, new MessageAction(null)).getString("installation_id"));
        // Registering a listener sends the test-message run below into a path that throws
        // ClassCastException; the size check expects that run to have logged no further event.
        log.listenerRegistry.impressionListeners.put("l", Runnable::run);
        assertThrows(ClassCastException.class, () -> run(15, true, null));
        assertEquals(1, out.events.size());
    }

    @Test
    public void dismissWithIdAndAsEvent() {
        assertEquals("CLICK", run(16, false, DismissType.CLICK).getString("detail"));
        // The dismiss adds a second event named fiam_dismiss after the one whose params carry the
        // detail.
        assertEquals("fiam_dismiss", out.events.get(1)[1]);
    }

    @Test
    public void doneRequestLeavesPendingMap() {
        RequestDeduplicator r = new RequestDeduplicator(Runnable::run);
        TaskCompletionSource s = new TaskCompletionSource();
        Task t = r.getOrStart("k", s::getTask);
        s.setResult("done");
        // Completing the source runs the cleanup inline through the Runnable::run executor, so the
        // key is gone before this assertion.
        assertTrue(r.pendingRequests.isEmpty());
        assertEquals("done", t.getResult());
    }
}
