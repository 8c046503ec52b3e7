/*
 * Packs many small callbacks into one class: each instance holds a kind code and two captured
 * objects, and each interface method casts those objects and, where it switches, runs the job
 * chosen by kind. The jobs include updating stored impression lists and fetching in-app messaging
 * campaigns through a blocking gRPC call whose expiration is clamped. Others increment a daily
 * rate-limit counter, load batches of stored transport events with their metadata, and delete
 * events or record dropped ones. The rest route camera state and GL or focus setup onto executors,
 * and log display metrics. The kind given at construction must match the interface the instance is
 * called through, because each branch assumes fixed types for both captured objects.
 */
package app.inappmessaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.ProtobufArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import adapters.MethodAdapter;
import analytics.AnalyticsEvent;
import analytics.EventEncoder;
import appinfo.AppInstance;
import async.AsyncFunction;
import callbacks.LogCallback;
import cameracore.ObservableState;
import cameracore.StateListener;
import cameracore.SurfaceHandle;
import clients.StubHolder;
import completable.CallableCompletable;
import components.Component;
import components.ComponentContainer;
import components.ComponentFactory;
import concurrent.ResultFuture;
import control.FocusControl;
import control.SessionOpener;
import device.DeviceInfo;
import display.DismissType;
import display.DisplayCallbacks;
import display.MessageAction;
import effects.GlSurfaceHandler;
import effects.GlSurfaceProvider;
import errors.ErrorCallback;
import fallbacks.FallbackAdapter;
import functions.Action;
import functions.Mapper;
import futures.Completer;
import futures.CompleterResolver;
import gl.GlChecks;
import gl.InputFormat;
import helpers.Functions;
import internal.ApiClient;
import internal.CampaignCache;
import internal.CampaignFetcher;
import internal.Counter;
import internal.FetchStep;
import internal.GrpcClient;
import internal.ImpressionStorageClient;
import internal.ImpressionWriteCallback;
import internal.InstallationInfo;
import internal.MessageDisplaySession;
import internal.MetricsLogger;
import internal.RateLimitState;
import internal.RateLimiterClient;
import logging.DisplayLog;
import marshal.MessageMarshaller;
import metrics.DropReason;
import model.InAppMessage;
import observers.ObservedState;
import operators.EmptyMaybe;
import operators.FilteredMaybe;
import operators.MappedMaybe;
import operators.PeekMaybe;
import options.CallOptionsBuilder;
import persistence.DatabaseFunction;
import persistence.EventMetadata;
import persistence.EventStore;
import persistence.StoredEvent;
import platform.PlatformValue;
import preconditions.Checks;
import processing.SurfaceProcessor;
import proto.ClientInfo;
import proto.FetchRequest;
import proto.FetchResponse;
import proto.FetchResponseBuilder;
import proto.Impression;
import proto.ImpressionList;
import proto.ServingGrpc;
import reactive.Maybe;
import rpc.CallOptions;
import rpc.Channel;
import rpc.ClientCall;
import rpc.Deadline;
import rpc.MethodDescriptor;
import rpc.MethodType;
import scheduling.Priority;
import security.ProviderSetup;
import services.RepairableServicesException;
import services.ServicesNotAvailableException;
import stub.BlockingExecutor;
import stub.CallFuture;
import stub.CallType;
import stub.ClientCalls;
import support.Consumer;
import sync.CriticalSection;
import tasks.DeferredRunnable;
import tasks.IntentHandler;
import tasks.MetricsSuccessListener;
import tasks.RequestDeduplicator;
import tasks.StorageWrite;
import transport.EventBuilder;
import transport.TransportContext;
import transport.TransportEvent;
import ui.MessageDisplay;
import uploading.Uploader;
import versions.LibraryVersion;

/**
 * One instance serves as whichever callback interface its kind targets. The methods without a
 * switch ignore kind entirely, so a mismatched pairing of kind and captured objects shows up only
 * as a ClassCastException at the casts.
 */
public final class TaskDispatcher implements CompleterResolver, StateListener, OnCompleteListener, Continuation, ComponentFactory, EventEncoder, FirebaseInAppMessagingDisplay, Action, Mapper, CriticalSection, DatabaseFunction, AsyncFunction {

    /**
     * First captured object; its type depends on kind and on the method called, for example an
     * ImpressionStorageClient for kind 17 or an Uploader for kind 24.
     */
    public final Object first;
    /**
     * Second captured object, the companion value for the same job, for example the Impression to
     * append for kind 17 or the set of campaign ids to clear for kind 18.
     */
    public final Object second;
    /**
     * Selects the branch inside the methods that switch. Any value not matched by a case falls to
     * that method's default branch, so an unexpected kind quietly runs the default job.
     */
    public final int kind;

    /**
     * Stores the three values without checks; a wrong combination surfaces only when a method
     * later casts first or second.
     */
    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Picks YUV input only when the camera reports YUV support and the config asked for it, and
     * the default format otherwise. The provider is reconfigured on its active surface only when
     * the format really changes, so repeating the same config does nothing beyond the checks.
     */
    public void updateConfig(SurfaceOutputConfig config) {
        final GlSurfaceHandler glSurfaceRequestHandler = (GlSurfaceHandler) this.first;
        final SurfaceRequest surfaceRequest = (SurfaceRequest) this.second;
        InputFormat format = InputFormat.DEFAULT;
        if (surfaceRequest.cameraInfo.supportsYuv() && config.yuvRequested) {
            format = InputFormat.YUV;
        }
        GlSurfaceProvider glSurfaceProvider = glSurfaceRequestHandler.surfaceProvider;
        // The provider must already be initialized, and this must run on its GL thread, before its
        // input format is read or changed.
        GlChecks.checkFlag(glSurfaceProvider.initialized, true);
        GlChecks.checkThread(glSurfaceProvider.glThread);
        if (glSurfaceProvider.inputFormat != format) {
            glSurfaceProvider.inputFormat = format;
            glSurfaceProvider.reconfigure(glSurfaceProvider.activeSurface);
        }
    }

    @Override
    public Object transform(Object input) {
        // Maps the input per kind. Kinds 17 and 18 return a completable storage write, 19 returns
        // the campaign fetch chain, 21 performs the network fetch, 22 bumps a rate counter, and
        // the default loads a batch of stored events.
        switch (kind) {
            case 17: {
                ImpressionStorageClient storageClient = (ImpressionStorageClient) this.first;
                Impression impression = (Impression) this.second;
                ImpressionList impressions = (ImpressionList) input;
                // Copies the existing list into a builder and appends the new impression, so
                // earlier entries keep their order and the new one comes last.
                GeneratedMessageLite.Builder builder = ImpressionList.newBuilder(impressions);
                builder.copyOnWrite();
                ImpressionList.addImpression((ImpressionList) builder.instance, impression);
                ImpressionList updated = (ImpressionList) builder.build();
                // The storage write runs first, and andThen attaches ImpressionWriteCallback with
                // the same updated list. It is passed 0 here and 1 in the clearing case.
                StorageWrite write = new StorageWrite(2, storageClient.storage, updated);
                return new CallableCompletable(write, 2).andThen(new ImpressionWriteCallback(storageClient, updated, 0));
            }
            case 18: {
                ImpressionStorageClient storageClient = (ImpressionStorageClient) this.first;
                HashSet campaignIds = (HashSet) this.second;
                ImpressionList impressions = (ImpressionList) input;
                org.slf4j.helpers.Logging.logd("Existing impressions: " + impressions.toString());
                // Starts from an empty list and keeps only impressions whose campaign id is not in
                // the set. An empty set keeps every impression, and repeated entries in the input
                // are kept as they are.
                GeneratedMessageLite.Builder builder = ImpressionList.newBuilder();
                for (Impression impression : impressions.getImpressions()) {
                    if (!campaignIds.contains(impression.getCampaignId())) {
                        builder.copyOnWrite();
                        ImpressionList.addImpression((ImpressionList) builder.instance, impression);
                    }
                }
                ImpressionList remaining = (ImpressionList) builder.build();
                org.slf4j.helpers.Logging.logd("New cleared impression list: " + remaining.toString());
                StorageWrite write = new StorageWrite(2, storageClient.storage, remaining);
                return new CallableCompletable(write, 2).andThen(new ImpressionWriteCallback(storageClient, remaining, 1));
            }
            case 19: {
                CampaignFetcher fetcher = (CampaignFetcher) this.first;
                Maybe cachedResponse = (Maybe) this.second;
                ImpressionList impressions = (ImpressionList) input;
                Maybe result;
                // With automatic data collection off, no service call is attempted. The result is
                // a response whose expiration is 1 ms; kind 21 treats expirations as epoch
                // milliseconds, so this value is long past.
                if (!fetcher.dataCollectionHelper.isAutomaticDataCollectionEnabled()) {
                    org.slf4j.helpers.Logging.logi("Automatic data collection is disabled, not attempting campaign fetch from service.");
                    GeneratedMessageLite.Builder builder = FetchResponse.newBuilder();
                    builder.copyOnWrite();
                    FetchResponse.setExpiration((FetchResponse) builder.instance, 1L);
                    result = Maybe.just((FetchResponse) builder.build());
                } else {
                    // The cached response passes through a FilteredMaybe. It is then combined,
                    // through MappedMaybe mode 1, with a kind-21 dispatcher holding the fetcher
                    // and these impressions, which performs the service request from an
                    // InstallationInfo input.
                    LogCallback cacheLog = new LogCallback(12);
                    FilteredMaybe cached = new FilteredMaybe(cachedResponse, cacheLog, 0);
                    TaskDispatcher serviceFetch = new TaskDispatcher(21, fetcher, impressions);
                    Maybe fetched = new MappedMaybe(cached, serviceFetch, 1);
                    GeneratedMessageLite.Builder builder = FetchResponse.newBuilder();
                    builder.copyOnWrite();
                    FetchResponse.setExpiration((FetchResponse) builder.instance, 1L);
                    // An empty outcome is replaced by a response with expiration 1, so the later
                    // peek steps still receive a response instead of completing empty.
                    Maybe withFallback = fetched.switchIfEmpty(Maybe.just((FetchResponse) builder.build()));
                    LogCallback fetchLog = new LogCallback(13);
                    Consumer noOp = Functions.EMPTY_CONSUMER;
                    // The peeks wrap one another in this order: log, fetcher step, campaign cache
                    // client update, then fetch tracker update. Each passes its action as the
                    // second argument with a no-op third, and the last peek swaps those roles to
                    // attach the error log.
                    PeekMaybe logged = new PeekMaybe(withFallback, fetchLog, noOp);
                    PeekMaybe checked = new PeekMaybe(logged, new FetchStep(fetcher, 0), noOp);
                    PeekMaybe cacheUpdated = new PeekMaybe(checked, new MethodAdapter(fetcher.campaignCacheClient, 8), noOp);
                    PeekMaybe trackerUpdated = new PeekMaybe(cacheUpdated, new MethodAdapter(fetcher.fetchTracker, 9), noOp);
                    LogCallback errorLog = new LogCallback(14);
                    PeekMaybe withErrorLog = new PeekMaybe(trackerUpdated, noOp, errorLog);
                    FallbackAdapter fallback = new FallbackAdapter(EmptyMaybe.INSTANCE, 4);
                    // The outermost stage maps through a FallbackAdapter built around the empty
                    // Maybe, mode 2 of MappedMaybe.
                    result = new MappedMaybe(withErrorLog, fallback, 2);
                }
                return result;
            }
            case 21: {
                // Builds the FetchEligibleCampaigns request from four parts: the project number,
                // the impressions already seen, device info (SDK level, locale, time zone and app
                // version when known), and client info (app id, installation id and token).
                CampaignFetcher fetcher = (CampaignFetcher) this.first;
                ImpressionList impressions = (ImpressionList) this.second;
                InstallationInfo installation = (InstallationInfo) input;
                ApiClient apiClient = fetcher.apiClient;
                org.slf4j.helpers.Logging.logi("Fetching campaigns from service.");
                // Security provider installation failures are only printed, so the fetch goes
                // ahead either way.
                try {
                    ProviderSetup.install(apiClient.securityInitializer.context);
                } catch (RepairableServicesException e) {
                    e.printStackTrace();
                } catch (ServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                GrpcClient grpcClient = apiClient.stubProvider.get();
                GeneratedMessageLite.Builder requestBuilder = FetchRequest.newBuilder();
                AppInstance firebaseApp = apiClient.firebaseApp;
                // checkNotDeleted runs before each read of the app options; it is called here and
                // again before the application id is read.
                firebaseApp.checkNotDeleted();
                String projectNumber = firebaseApp.options.projectNumber;
                requestBuilder.copyOnWrite();
                FetchRequest.setProjectNumber((FetchRequest) requestBuilder.instance, projectNumber);
                ProtobufArrayList alreadySeen = impressions.getImpressions();
                requestBuilder.copyOnWrite();
                FetchRequest.setImpressions((FetchRequest) requestBuilder.instance, alreadySeen);
                GeneratedMessageLite.Builder deviceBuilder = DeviceInfo.newBuilder();
                // The SDK level is sent as a decimal string, for example 33 becomes "33".
                String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                deviceBuilder.copyOnWrite();
                DeviceInfo.setSdkVersion((DeviceInfo) deviceBuilder.instance, sdkVersion);
                // Locale.toString gives forms like en_US, and the time zone is sent as its ID
                // string.
                String locale = Locale.getDefault().toString();
                deviceBuilder.copyOnWrite();
                DeviceInfo.setLocale((DeviceInfo) deviceBuilder.instance, locale);
                String timeZone = TimeZone.getDefault().getID();
                deviceBuilder.copyOnWrite();
                DeviceInfo.setTimeZone((DeviceInfo) deviceBuilder.instance, timeZone);
                Context context = apiClient.context;
                String versionName;
                try {
                    // If the package is not found, the error is logged and the version name
                    // becomes null. TextUtils.isEmpty then leaves the app version unset, as it
                    // also does for an empty name.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("FIAM.Headless", "Error finding versionName : " + e.getMessage());
                    versionName = null;
                }
                if (!TextUtils.isEmpty(versionName)) {
                    deviceBuilder.copyOnWrite();
                    DeviceInfo.setAppVersion((DeviceInfo) deviceBuilder.instance, versionName);
                }
                DeviceInfo deviceInfo = (DeviceInfo) deviceBuilder.build();
                requestBuilder.copyOnWrite();
                FetchRequest.setDeviceInfo((FetchRequest) requestBuilder.instance, deviceInfo);
                GeneratedMessageLite.Builder clientBuilder = ClientInfo.newBuilder();
                AppInstance app = apiClient.firebaseApp;
                app.checkNotDeleted();
                String appId = app.options.applicationId;
                clientBuilder.copyOnWrite();
                ClientInfo.setAppId((ClientInfo) clientBuilder.instance, appId);
                String installationId = installation.installationId;
                clientBuilder.copyOnWrite();
                ClientInfo.setInstallationId((ClientInfo) clientBuilder.instance, installationId);
                String installationToken = installation.token.value;
                clientBuilder.copyOnWrite();
                ClientInfo.setInstallationToken((ClientInfo) clientBuilder.instance, installationToken);
                // The installation id and token come straight from the InstallationInfo input, so
                // the fetch cannot run until that input is available.
                ClientInfo clientInfo = (ClientInfo) clientBuilder.build();
                requestBuilder.copyOnWrite();
                FetchRequest.setClientInfo((FetchRequest) requestBuilder.instance, clientInfo);
                FetchRequest request = (FetchRequest) requestBuilder.build();

                // blocking unary call with a 30 second deadline
                StubHolder stub = grpcClient.stub;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Channel channel = stub.channel;
                CallOptions callOptions = stub.callOptions;
                if (unit == null) {
                    throw new NullPointerException("units");
                }
                // 30000 ms converts to 30,000,000,000 ns for the deadline. It is set on a builder
                // made from the stub's options and turned into a fresh CallOptions for this call.
                Deadline deadline = new Deadline(unit.toNanos(30000L));
                CallOptionsBuilder optionsBuilder = CallOptions.toBuilder(callOptions);
                optionsBuilder.deadline = deadline;
                CallOptions timedOptions = new CallOptions(optionsBuilder);
                Checks.checkNotNull(channel, "channel");
                // The method descriptor is built lazily. The static is checked once, then again
                // under a lock on ServingGrpc.class, and is built only if still null, so later
                // calls reuse it.
                MethodDescriptor method = ServingGrpc.fetchCampaignsMethod;
                if (method == null) {
                    synchronized (ServingGrpc.class) {
                        method = ServingGrpc.fetchCampaignsMethod;
                        if (method == null) {
                            MethodType type = MethodType.UNARY;
                            // The full name joins the service and method names. Requests and
                            // responses are marshalled using the protobuf default instances as
                            // prototypes.
                            String fullName = MethodDescriptor.fullMethodName("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                    "FetchEligibleCampaigns");
                            FetchRequest requestPrototype = FetchRequest.getDefaultInstance();
                            MessageMarshaller requestMarshaller = new MessageMarshaller(requestPrototype);
                            FetchResponse responsePrototype = FetchResponse.getDefaultInstance();
                            MessageMarshaller responseMarshaller = new MessageMarshaller(responsePrototype);
                            method = ServingGrpc.fetchCampaignsMethod = new MethodDescriptor(type, fullName, requestMarshaller, responseMarshaller);
                        }
                    }
                }
                // The call is marked BLOCKING and given a BlockingExecutor. This thread drains
                // that executor until the future is done, so the call's callbacks run on the
                // calling thread.
                BlockingExecutor executor = new BlockingExecutor();
                CallOptionsBuilder blockingBuilder = CallOptions.toBuilder(timedOptions.withOption(ClientCalls.callTypeKey, CallType.BLOCKING));
                blockingBuilder.executor = executor;
                ClientCall call = channel.newCall(method, new CallOptions(blockingBuilder));
                boolean interrupted = false;
                Object result;
                try {
                    CallFuture future = ClientCalls.startUnaryCall(call, request);
                    while (!future.isDone()) {
                        try {
                            executor.waitAndDrain();
                        } catch (InterruptedException e) {
                            interrupted = true;
                            call.cancel("Thread interrupted", e);
                        }
                    }
                    executor.shutdown();
                    result = ClientCalls.getResult(future);
                } catch (RuntimeException | Error e) {
                    // On a runtime exception or error, cancelThrow cancels the call with that
                    // failure.
                    ClientCalls.cancelThrow(call, e);
                    throw null;
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                FetchResponse response = (FetchResponse) result;
                // The server expiration is kept only when it lies between one minute and three
                // days after now. For example, with now at 1,000,000 ms, values from 1,060,000
                // through 260,200,000 are returned unchanged.
                if (response.getExpiration() >= TimeUnit.MINUTES.toMillis(1L) + System.currentTimeMillis()
                        && response.getExpiration() <= TimeUnit.DAYS.toMillis(3L) + System.currentTimeMillis()) {
                    return response;
                }
                // an expiration outside the accepted range is replaced by one day from now
                GeneratedMessageLite.Builder responseBuilder = (GeneratedMessageLite.Builder) response.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER);
                // A builder from NEW_BUILDER starts at the default instance. The response is
                // merged in unless it already equals the default, so every field except expiration
                // is preserved.
                if (!responseBuilder.defaultInstance.equals(response)) {
                    responseBuilder.copyOnWrite();
                    GeneratedMessageLite.Builder.mergeFromInstance(responseBuilder.instance, response);
                }
                GeneratedMessageLite.Builder expirationBuilder = (FetchResponseBuilder) responseBuilder;
                // One day ahead, for example now at 1,000,000 ms gives 87,400,000 ms.
                long expiresAt = TimeUnit.DAYS.toMillis(1L) + System.currentTimeMillis();
                expirationBuilder.copyOnWrite();
                FetchResponse.setExpiration((FetchResponse) expirationBuilder.instance, expiresAt);
                return (FetchResponse) expirationBuilder.build();
            }
            case 22: {
                // Builds a new counter and a new limits map entry through builders rather than
                // editing the input or the captured state. The result is returned as a fresh
                // RateLimitState.
                RateLimitState limits = (RateLimitState) this.first;
                Counter counter = (Counter) input;
                GeneratedMessageLite.Builder counterBuilder = Counter.newBuilder(counter);
                counterBuilder.copyOnWrite();
                // Clears the counter's start time; every other counter field carries over from the
                // input.
                Counter.clearStartTime((Counter) counterBuilder.instance);
                // Adds one to the count, so 0 becomes 1 and 4 becomes 5.
                long count = counter.getCount() + 1L;
                counterBuilder.copyOnWrite();
                Counter.setCount((Counter) counterBuilder.instance, count);
                Counter incremented = (Counter) counterBuilder.build();
                GeneratedMessageLite.Builder limitsBuilder = RateLimitState.newBuilder(limits);
                limitsBuilder.copyOnWrite();
                // Stores the incremented counter under APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY,
                // replacing any counter already under that key.
                RateLimitState.getMutableLimits((RateLimitState) limitsBuilder.instance).put("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY", incremented);
                return (RateLimitState) limitsBuilder.build();
            }
            default: {
                EventStore database = (EventStore) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                SQLiteDatabase db = (SQLiteDatabase) input;
                // Loads up to loadBatchSize events for the context's own priority first. The loop
                // below then fills the remaining room from the other priorities in enum order; for
                // example, a batch size of 200 with 150 found leaves 50 for the next priority.
                ArrayList<StoredEvent> events = database.loadEvents(db, transportContext, database.config.loadBatchSize);
                // fill the remaining batch with events of the other priorities
                for (Priority priority : Priority.values()) {
                    if (priority != transportContext.priority) {
                        int remaining = database.config.loadBatchSize - events.size();
                        // Once the batch is full, the remaining priorities are not queried.
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(database.loadEvents(db, transportContext.withPriority(priority), remaining));
                    }
                }
                HashMap metadataByEvent = new HashMap();
                // Builds the IN list from the loaded ids with commas between them, for example ids
                // 3, 7 and 9 give event_id IN (3,7,9).
                StringBuilder selection = new StringBuilder("event_id IN (");
                int index;
                for (index = 0; index < events.size(); ++index) {
                    selection.append(events.get(index).id);
                    if (index < events.size() - 1) {
                        selection.append(',');
                    }
                }
                selection.append(')');
                // Groups metadata rows into one set per event id. The cursor is closed in finally
                // even if reading a row throws.
                Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // Keys are the boxed Long values from getLong, matching the boxed long ids
                        // used for the lookups below.
                        Set<EventMetadata> set = (Set) metadataByEvent.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            metadataByEvent.put(eventId, set);
                        }
                        set.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    cursor.close();
                }
                // Each event that has metadata is rebuilt with its name and value pairs added, and
                // replaced in place through the list iterator. Order and ids stay as loaded, and
                // events without metadata are left untouched.
                ListIterator<StoredEvent> iterator = events.listIterator();
                while (true) {
                    while (iterator.hasNext()) {
                        StoredEvent storedEvent = iterator.next();
                        long id = storedEvent.id;
                        if (!metadataByEvent.containsKey(id)) {
                            continue;
                        }
                        EventBuilder builder = storedEvent.event.toBuilder();
                        Iterator metadataIterator = ((Set) metadataByEvent.get(id)).iterator();

                        while (metadataIterator.hasNext()) {
                            EventMetadata metadata = (EventMetadata) metadataIterator.next();
                            builder.addMetadata(metadata.name, metadata.value);
                        }
                        TransportContext context = storedEvent.context;
                        TransportEvent event = builder.build();
                        iterator.set(new StoredEvent(id, context, event));
                    }
                    return events;
                }
            }
        }
    }

    @Override
    public Object execute() {
        // Runs a database job per kind: kind 24 deletes events by id, and any other kind records
        // counts of dropped events.
        switch (kind) {
            case 24: {
                Uploader uploader = (Uploader) this.first;
                Iterable<Long> eventIds = (Iterable<Long>) this.second;
                EventStore eventStore = uploader.eventStore;
                eventStore.getClass();
                // An empty id collection skips the delete, so no statement is compiled or run.
                if (eventIds.iterator().hasNext()) {
                    // The id list text from toIdList is appended to the DELETE statement, which is
                    // then compiled and executed on the store's database.
                    String query = "DELETE FROM events WHERE _id in ";
                    query += EventStore.toIdList(eventIds);
                    SQLiteDatabase db = eventStore.getDatabase();
                    db.compileStatement(query).execute();
                }
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.first;
                // Each entry pairs a key with a count. Each one is recorded as a dropped event
                // with reason INVALID_PAYLOD, for example an entry with count 3 records 3 drops
                // under its key.
                Set<Map.Entry<String, Integer>> entries = ((HashMap<String, Integer>) this.second).entrySet();
                Iterator entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    ((EventStore) uploader.healthRecorder).recordDroppedEvent((long) (Integer) entry.getValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void dispatch(ObservableState state) {
        // The incoming state is ignored and the captured source goes to the captured listener:
        // kind 1 passes a CameraStateSource, and any other kind passes an ObservedState.
        switch (kind) {
            case 1: {
                CameraStateSource stateSource = (CameraStateSource) this.first;
                StateListener listener = (StateListener) this.second;
                listener.dispatch(stateSource);
                return;
            }
            default: {
                ObservedState observed = (ObservedState) this.first;
                StateListener listener = (StateListener) this.second;
                listener.dispatch(observed);
                return;
            }
        }
    }

    @Override
    public void displayMessage(InAppMessage inAppMessage, DisplayCallbacks callbacks) {
        MessageDisplay inAppMessagingDisplay = (MessageDisplay) this.first;
        Activity activity = (Activity) this.second;
        // A message is shown only when none is current, and a trigger that arrives while one is
        // active is logged and dropped. getClass throws if displayHost is null, before any state
        // changes.
        if (inAppMessagingDisplay.currentMessage == null) {
            inAppMessagingDisplay.displayHost.getClass();
            // The message and callbacks are stored before showActiveMessage is called with the
            // captured activity.
            inAppMessagingDisplay.currentMessage = inAppMessage;
            inAppMessagingDisplay.callbacks = callbacks;
            inAppMessagingDisplay.showActiveMessage(activity);
        } else {
            DisplayLog.logd("Active FIAM exists. Skipping trigger");
        }
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        ((EventEncoder) this.first).onEvent(event);
        EventEncoder crashlyticsOriginEventEncoder = (EventEncoder) this.second;
        crashlyticsOriginEventEncoder.onEvent(event);
    }

    @Override
    public Object resolveInfo(ComponentContainer componentContainer) {
        // Kind 5 builds a LibraryVersion from a name and a platform-derived string. Any other kind
        // resolves the component's factory inside a Trace section named after it.
        switch (kind) {
            case 5: {
                String libraryName = (String) this.first;
                PlatformValue platformValue = (PlatformValue) this.second;
                Context ctx = (Context) componentContainer.get(Context.class);
                // Starts as an empty string, so any branch that finds nothing yields an empty
                // version value.
                String result = "";
                // Platform value kinds map as follows: 2 gives the target SDK, 3 the minimum SDK,
                // 4 the device form, and any other kind the installer package.
                switch (platformValue.kind) {
                    case 2: {
                        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
                        if (applicationInfo != null) {
                            result = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 3: {
                        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
                        if (applicationInfo != null) {
                            result = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 4: {
                        // Form factors are checked in the order tv, watch, auto, embedded, and the
                        // first match wins. Embedded is only checked on API 26 (O) and above, and
                        // a device matching none keeps the empty string.
                        if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            result = "tv";
                        } else if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            result = "watch";
                        } else if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            result = "auto";
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ctx.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            result = "embedded";
                        }

                        break;
                    }
                    default: {
                        // The installer name goes through safeValue before use, and a null
                        // installer leaves the empty string.
                        String installerPackageName = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
                        if (installerPackageName != null) {
                            result = FirebaseCommonRegistrar.safeValue(installerPackageName);
                        }
                    }
                }

                return new LibraryVersion(libraryName, result);
            }
            default: {
                String name = (String) this.first;
                Component component = (Component) this.second;
                try {
                    // endSection in finally keeps the trace section balanced even when the factory
                    // throws.
                    Trace.beginSection(name);
                    return component.factory.resolveInfo(componentContainer);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        ((IntentHandler) this.first).handle((Intent) this.second);
    }

    @Override
    public void run() {
        // Kind 14 stores a fetched response as the cached one, 15 and 16 log action and dismiss
        // metrics for the displayed message, and any other kind publishes rate-limit state as the
        // cached Maybe.
        switch (kind) {
            case 14: {
                CampaignCache campaignCache = (CampaignCache) this.first;
                campaignCache.cachedResponse = (FetchResponse) this.second;
                break;
            }
            case 15: {
                MessageDisplaySession displaySession = (MessageDisplaySession) this.first;
                MessageAction action = (MessageAction) this.second;

                MetricsLogger metricsLogger = displaySession.metricsLogger;
                metricsLogger.getClass();
                InAppMessage message = displaySession.message;
                // Test messages skip metrics. Otherwise the installation id is requested, and the
                // listener runs on the metrics executor once that request succeeds.
                if (!message.campaignMetadata.isTestMessage) {
                    Task idTask = metricsLogger.installations.getId();
                    idTask.addOnSuccessListener(metricsLogger.executor, new MetricsSuccessListener(metricsLogger, message, action, 3));
                }
                Iterator listeners = metricsLogger.listenerRegistry.impressionListeners.values().iterator();
                if (listeners.hasNext()) {
                    throw com.google.protobuf.MinifiedHelpers.castErrorForNext(listeners);
                }
                break;
            }
            case 16: {
                MessageDisplaySession displaySession = (MessageDisplaySession) this.first;
                DismissType dismissType = (DismissType) this.second;

                MetricsLogger metricsLogger = displaySession.metricsLogger;
                metricsLogger.getClass();
                InAppMessage message = displaySession.message;
                if (!message.campaignMetadata.isTestMessage) {
                    Task idTask = metricsLogger.installations.getId();
                    idTask.addOnSuccessListener(metricsLogger.executor, new MetricsSuccessListener(metricsLogger, message, dismissType, 4));
                    // The dismiss analytics event is logged immediately, without waiting for the
                    // installation id request.
                    metricsLogger.logEvent(message, "fiam_dismiss", false);
                }
                Iterator listeners = metricsLogger.listenerRegistry.dismissListeners.values().iterator();
                if (listeners.hasNext()) {
                    throw com.google.protobuf.MinifiedHelpers.castErrorForNext(listeners);
                }
                break;
            }
            default: {
                RateLimiterClient limiterClient = (RateLimiterClient) this.first;
                RateLimitState limits = (RateLimitState) this.second;
                limiterClient.getClass();
                // Later reads of cachedLimits return this state as a Maybe holding it.
                limiterClient.cachedLimits = Maybe.just(limits);
                break;
            }
        }
    }

    @Override
    public Object then(Task task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) this.first;
        String key = (String) this.second;
        // Removes the key from the pending requests while holding the deduplicator's lock, once
        // the task finishes, so the key no longer counts as pending. The same task is returned
        // unchanged.
        synchronized (deduplicator) {
            deduplicator.pendingRequests.remove(key);
            return task;
        }
    }

    @Override
    public Object onInit(Completer completer) {
        // Each kind starts its asynchronous work, hands the completer to the code that will
        // resolve it, and returns a label string describing the operation.
        switch (kind) {
            case 0: {
                CameraRuntime cameraX = (CameraRuntime) this.first;
                Context context = (Context) this.second;
                Executor cameraExecutor = cameraX.cameraExecutor;
                // The start time comes from elapsedRealtime, which wall-clock changes do not
                // affect, and is passed to the init task run on the camera executor.
                long startRealtimeMs = SystemClock.elapsedRealtime();
                cameraExecutor.execute(new CameraInitTask(cameraX, context, cameraExecutor, 1, completer, startRealtimeMs));
                return "CameraX initInternal";
            }
            case 2: {
                SurfaceRequest parentSurfaceRequest = (SurfaceRequest) this.first;
                AtomicReference completerRef = (AtomicReference) this.second;
                // Only stores the completer for whoever resolves the recreated surface later; no
                // other work starts here.
                completerRef.set(completer);
                return "SurfaceRequest-surface-recreation(" + parentSurfaceRequest.hashCode() + ")";
            }
            case 9: {
                GlSurfaceHandler surface = (GlSurfaceHandler) this.first;
                RenderSettings settings = (RenderSettings) this.second;
                // Setup is queued on the GL thread with the settings and the completer, with an
                // ErrorCallback as the second argument.
                Runnable setupTask = new DeferredRunnable(surface, settings, completer);
                surface.runOnGlThread(setupTask, new ErrorCallback(4));
                return "Init GlRenderer";
            }
            case 12: {
                SurfaceProcessor processor = (SurfaceProcessor) this.first;
                RenderSettings settings = (RenderSettings) this.second;
                Runnable setupTask = new DeferredRunnable(processor, settings, completer);
                processor.runOnGlThread(setupTask, new ErrorCallback(4));
                return "Init GlRenderer";
            }
            default: {
                FocusControl focusControl = (FocusControl) this.first;
                FocusMeteringRequest meteringRequest = (FocusMeteringRequest) this.second;
                // Focus and metering start on the focus control's executor, which receives the
                // completer together with the request.
                focusControl.executor.execute(new DeferredRunnable(focusControl, completer, meteringRequest, 15));
                return "startFocusAndMetering";
            }
        }
    }

    /**
     * Shortcut for kind 9, the GL renderer init path of onInit for a surface handler.
     */
    public TaskDispatcher(GlSurfaceHandler glSurfaceRequestHandler, RenderSettings settings) {
        this(9, glSurfaceRequestHandler, settings);
    }

    /**
     * Shortcut for kind 12, the same GL renderer init path for a surface processor.
     */
    public TaskDispatcher(SurfaceProcessor processor, RenderSettings settings) {
        this(12, processor, settings);
    }

    @Override
    public ResultFuture apply(Object input) {
        SessionOpener opener = (SessionOpener) this.first;
        SurfaceHandle surface = (DeferredSurface) this.second;
        opener.prepare();
        surface.acquire();
        return opener.openSession();
    }
}
