/*
 * Routes many unrelated callbacks through one object: each constructor stores a kind number and
 * two opaque objects, and each interface method casts payload and extra to the types it needs.
 * Methods that serve several uses switch on kind, and any kind not listed falls through to that
 * method's default branch. The work covers several areas: recording remote config fetch outcomes
 * and handling a real-time connection attempt, folding player events into platform playback
 * metrics, loading and deleting stored transport events, filtering codecs, building components,
 * and attaching surfaces or starting capture work. The class keeps no mutable state of its own, so
 * every effect lands on the cast objects. The caller must pair each kind with payload and extra of
 * the matching types, or a ClassCastException follows.
 */
package app.dispatch;

import app.async.ContinuationStep;
import app.async.SuccessStep;
import app.async.TaskCompleteListener;
import app.async.TaskHandle;
import app.audio.AudioInitException;
import app.audio.AudioWriteException;
import app.auth.AuthResultCallback;
import app.camera.CameraSurface;
import app.camera.CaptureCoordinator;
import app.camera.CaptureStage;
import app.camera.SurfaceConsumer;
import app.cancel.CancelFlag;
import app.cancel.DirectExecutor;
import io.flutter.plugin.common.MethodChannel;
import app.checks.IndexChecks;
import app.clock.WallClock;
import app.codec.CodecInfo;
import app.codec.CodecScorer;
import app.codec.CodecSelector;
import app.codec.DecoderException;
import app.codec.DecoderInitException;
import app.compat.MetricsCompat;
import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.components.ComponentSpec;
import app.configerrors.ServerException;
import app.configerrors.ThrottledException;
import app.controller.CameraController;
import app.datasource.BadContentTypeException;
import app.datasource.BadResponseCodeException;
import app.datasource.FileIoException;
import app.datasource.HttpIoException;
import app.datasource.SocketIoException;
import app.drm.DrmSessionException;
import app.drm.KeysExpiredException;
import app.drm.UnsupportedDrmException;
import app.eventstore.DatabaseFunction;
import app.eventstore.EventStore;
import app.eventstore.MetadataEntry;
import app.eventstore.PersistedEvent;
import app.eventstore.StoreConfig;
import app.eventstore.StoredEvent;
import app.functions.Action;
import app.futures.Completer;
import app.futures.CompleterResolver;
import app.futureutil.AsyncTransform;
import app.futureutil.FailedFuture;
import app.futureutil.FutureUtils;
import app.gl.GlChecks;
import app.gl.InputFormat;
import app.health.DropReason;
import app.holder.ControllerHolder;
import app.lambdas.LambdaAction;
import app.listeners.Listener;
import app.listeners.ListenerHost;
import app.loading.LoadData;
import app.media.DrmData;
import app.media.DrmUuids;
import app.media.FlagSet;
import app.media.ParsingException;
import app.media.PlaybackError;
import app.media.PlaybackTimeline;
import app.media.TrackFormat;
import app.media.TrackGroupInfo;
import app.media.TrackSelectionInfo;
import app.messaging.MessagingPlugin;
import app.metrics.EventDispatcher;
import app.metrics.EventStamp;
import app.metrics.MetricsCollector;
import app.metrics.MetricsEvents;
import app.metrics.SessionRecord;
import app.metrics.SessionTracker;
import app.pending.PendingFormatUpdate;
import app.picture.PictureResolver;
import app.pipeline.PipelineHandle;
import app.platform.PlatformValue;
import app.player.MetricsTask;
import app.player.PlayerImpl;
import app.player.RendererAwareError;
import app.playerutil.ErrorCodes;
import app.playerutil.FlagsListener;
import app.playerutil.ListenerEvent;
import app.playerutil.NetworkTypeObserver;
import app.preview.PreviewSurface;
import app.priority.EventPriority;
import app.processing.CancellableTask;
import app.processing.GlRenderer;
import app.processing.SurfaceProcessor;
import app.remoteconfig.ConfigCache;
import app.remoteconfig.ConfigMetadata;
import app.remoteconfig.ConfigSnapshot;
import app.remoteconfig.FetchHandler;
import app.remoteconfig.RealtimeClient;
import app.result.Done;
import app.source.PeriodKey;
import app.sync.CriticalSection;
import app.tasks.FutureBridge;
import app.tasks.TaskResults;
import app.transport.EventBuilder;
import app.transport.TransportContext;
import app.transport.TransportEvent;
import app.upload.Uploader;
import app.versions.LibraryVersion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared callback object; {@link #kind} selects the behaviour where one interface serves several uses.
 */
public final class TaskDispatcher implements CompleterResolver, TaskCompleteListener, CriticalSection, DatabaseFunction, SurfaceConsumer, ComponentFactory, SuccessStep, ContinuationStep, ListenerHost, AsyncTransform, ListenerEvent, FlagsListener, CodecScorer {
    /**
     * Chooses the branch in onFetchComplete, createComponent, attachSurface and run; the two typed
     * constructors fix it at 14 and 17, which reach the default branch of any switch.
     */
    public final int kind;
    /**
     * Main collaborator, cast afresh by every method, so its runtime type must fit the method and
     * kind the object is used for.
     */
    public final Object payload;
    /**
     * Second collaborator or argument, such as headers, a date, a task, a format or a result sink,
     * cast the same way as payload.
     */
    public final Object extra;

    /**
     * General constructor; the caller picks kind so that it matches the types passed as payload
     * and extra.
     */
    public TaskDispatcher(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Shared entry for three fetch callbacks, chosen by kind; each returns the value or task that
     * the calling chain continues with.
     */
    @Override
    public Object onFetchComplete(TaskHandle task) {
        switch (this.kind) {
            // Starts a fetch with a zero minimum interval and the headers held in extra, and
            // returns the handler's own result unchanged.
            case 9: {
                HashMap headers = (HashMap) this.extra;
                return ((FetchHandler) this.payload).fetch(task, 0L, headers);
            }
            // Records the outcome of a finished fetch in the metadata preferences and passes the
            // same task on, so later steps still see the original result or failure.
            case 10: {
                FetchHandler handler = (FetchHandler) this.payload;
                Date fetchTime = (Date) this.extra;
                // getClass serves only as a null check: it throws NullPointerException when the
                // handler is missing.
                handler.getClass();
                // A success writes status -1 together with the fetch time taken from extra, for
                // example a Date of 1000 ms stores 1000.
                if (task.isSuccessful()) {
                    ConfigMetadata metadata = handler.metadata;
                    // Each edit is made under the metadata lock so that concurrent writers of the
                    // same preferences do not interleave.
                    synchronized (metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                    }
                } else {
                    // A failed task whose exception is null writes nothing, leaving the previous
                    // status in place.
                    Exception error = task.getException();
                    if (error != null) {
                        // throttled fetches are recorded with their own status
                        if (error instanceof ThrottledException) {
                            ConfigMetadata metadata = handler.metadata;
                            synchronized (metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            ConfigMetadata metadata = handler.metadata;
                            synchronized (metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
            // Handles the result of a real-time connection attempt: it reads the response, starts
            // listening on success, and always decides between a retry and a reported error before
            // returning an already completed task.
            default: {
                TaskHandle connectionTask = (TaskHandle) this.extra;
                RealtimeClient client = (RealtimeClient) this.payload;
                WallClock clock = client.clock;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer responseCode = null;
                try {
                    // Wrapping a failed connection task in an IOException sends it through the
                    // same catch and finally path as a stream failure.
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }
                    // The connection is stored on the client before any stream is read, because
                    // the error path below reads from client.connection.
                    inputStream = (client.connection = (HttpURLConnection) connectionTask.getResult()).getInputStream();
                    errorStream = client.connection.getErrorStream();
                    responseCode = client.connection.getResponseCode();
                    // Only status 200 resets the retry budget to 8, clears the backoff and starts
                    // listening for updates.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        synchronized (client) {
                            client.remainingRetries = 8;
                        }
                        client.metadata.setBackoff(0, ConfigMetadata.NO_BACKOFF);
                        (client.autoFetch = client.createAutoFetch(client.connection)).listen();
                    }
                } catch (IOException e) {
                    // In the background the retry budget is reset silently; in the foreground the
                    // exception is only logged, and the finally block decides what happens next.
                    if (client.inBackground) {
                        synchronized (client) {
                            client.remainingRetries = 8;
                        }
                    } else {
                        Log.d("FirebaseRemoteConfig",
                                "Exception connecting to real-time RC backend. Retrying the connection...",
                                e);
                    }
                } finally {
                    // Streams are closed and the connecting flag is cleared on every path, so a
                    // later attempt is not blocked by this one.
                    client.closeStreams(inputStream, errorStream);
                    synchronized (client) {
                        client.connecting = false;
                    }
                    // a failed connection is retried unless the app is in the background or the status is final
                    boolean retry = !client.inBackground && (responseCode == null || RealtimeClient.isRetryableStatus(responseCode));
                    if (retry) {
                        clock.getClass();
                        client.recordFailedConnection(new Date(System.currentTimeMillis()));
                    }
                    // A status that will not be retried, and is neither missing nor 200, becomes a
                    // ServerException; for 403 the text comes from the error stream, and for other
                    // statuses such as 400 it is the formatted message ending in "HTTP status
                    // code: 400".
                    if (!retry && responseCode != null && responseCode.intValue() != HttpURLConnection.HTTP_OK) {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                responseCode);
                        String errorMessage = responseCode.intValue() == HttpURLConnection.HTTP_FORBIDDEN ? RealtimeClient.readErrorMessage(client.connection.getErrorStream()) : message;
                        client.propagateError(new ServerException(responseCode.intValue(), 0, errorMessage));
                    } else {
                        // Every other outcome, including retryable failures, a 200 response and
                        // background failures, goes to scheduleRetry.
                        client.scheduleRetry();
                    }
                }
                // The connection and the auto-fetch reference are cleared after each attempt, even
                // a successful one, so nothing holds them once this callback returns.
                client.connection = null;
                client.autoFetch = null;
                return TaskResults.completed(null);
            }
        }
    }

    /**
     * Keeps the format of a finished load as a pending update on the collector, tagged with the
     * session of the stamp's timeline and period; updatePlayerMetrics later reports it once
     * canReport allows. A stamp without a period is ignored.
     */
    @Override
    public void updateState(Object listener) {
        MetricsCollector collector = (MetricsCollector) listener;
        collector.getClass();
        EventStamp eventStamp = (EventStamp) this.payload;
        PeriodKey periodKey = eventStamp.periodId;
        if (periodKey != null) {
            LoadData loadData = (LoadData) this.extra;
            TrackFormat format = loadData.trackFormat;
            // Both checks throw NullPointerException before any field is set when the format or
            // the period key is missing.
            format.getClass();
            periodKey.getClass();
            PlaybackTimeline timeline = eventStamp.timeline;
            // The session id is resolved now, so the pending update stays tied to the period the
            // load belonged to even if the session changes later.
            String sessionId = collector.sessionTracker.sessionIdFor(timeline, periodKey);
            int selectionReason = loadData.selectionReason;
            PendingFormatUpdate update = new PendingFormatUpdate(format, selectionReason, sessionId);
            int trackType = loadData.trackType;
            // Track type 0 or 2 lands in the video slot, 1 in the audio slot and 3 in the text
            // slot; any other type is dropped. A newer update replaces an unreported older one.
            if (trackType != 0) {
                if (trackType == 1) {
                    collector.pendingAudioFormat = update;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    collector.pendingTextFormat = update;
                    return;
                }
            }
            collector.pendingVideoFormat = update;
        }
    }

    /**
     * Loads up to loadBatchSize events for one transport context, then attaches each event's
     * stored metadata rows, and returns the list in load order.
     */
    @Override
    public Object loadEvents(Object db) {
        SQLiteDatabase database = (SQLiteDatabase) db;
        EventStore store = (EventStore) this.payload;
        StoreConfig config = store.config;
        int batchSize = config.loadBatchSize;
        TransportContext context = (TransportContext) this.extra;
        // The context's own priority is read first, so its events fill the batch before any other
        // priority gets a share.
        ArrayList list = store.loadBatch(database, context, batchSize);
        // fill the rest of the batch with events of the other priorities
        for (EventPriority priority : EventPriority.values()) {
            if (priority != context.getPriority()) {
                int size = list.size();
                // For example, with a batch size of 100 and 60 events loaded, the next priority is
                // asked for at most 40; the loop stops as soon as nothing remains.
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                list.addAll(store.loadBatch(database, context.withPriority(priority), remaining));
            }
        }
        HashMap metadataById = new HashMap<>();
        // The ids are joined into one IN clause, so events 5, 7 and 9 give "event_id IN (5,7,9)"
        // and all metadata comes from a single query.
        StringBuilder selectionBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            selectionBuilder.append(((PersistedEvent) list.get(i)).getId());
            if (i < list.size() - 1) {
                selectionBuilder.append(',');
            }
        }
        StringBuilder selection = selectionBuilder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            // Columns arrive in projection order: 0 is the event id, 1 the name and 2 the value;
            // rows for the same event gather into one set.
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set entries = (Set) metadataById.get(eventId);
                if (entries == null) {
                    entries = new HashSet<>();
                    metadataById.put(eventId, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            // Events without metadata rows are left as loaded.
            if (!metadataById.containsKey(event.getId())) {
                continue;
            }
            EventBuilder eventBuilder = event.getEvent().toBuilder();
            for (MetadataEntry entry : (Set<MetadataEntry>) metadataById.get(event.getId())) {
                eventBuilder.addMetadata(entry.key, entry.value);
            }
            long id = event.getId();
            TransportContext eventContext = event.getContext();
            TransportEvent rebuilt = eventBuilder.build();
            // iterator.set replaces the element in place, so the rebuilt event keeps its position
            // and id while carrying the added metadata.
            iterator.set(new StoredEvent(id, eventContext, rebuilt));
        }
        return list;
    }

    /**
     * Registers the same listener on both hosts, payload first; if the first call throws, the
     * second host never receives it.
     */
    @Override
    public void addListener(Listener listener) {
        ((ListenerHost) this.payload).addListener(listener);
        ((ListenerHost) this.extra).addListener(listener);
    }

    /**
     * Returns 1 when the codec's MIME type equals the format's sample type or its alternative
     * type, and the codec both supports the format for the context in payload and is compatible
     * with it; otherwise 0. The string test runs first, and the && chain stops at the first
     * failure.
     */
    @Override
    public int shouldHandle(Object candidate) {
        CodecInfo codec = (CodecInfo) candidate;
        codec.getClass();
        TrackFormat format = (TrackFormat) this.extra;
        String sampleMimeType = format.sampleMimeType;
        String mimeType = codec.mimeType;
        if ((mimeType.equals(sampleMimeType) || mimeType.equals(CodecSelector.alternativeMimeType(format)))
                && codec.isFormatSupported((Context) this.payload, format, false) && codec.isCompatible(format)) {
            return 1;
        }
        return 0;
    }

    /**
     * Ignores the surface it is given and attaches the preview held in payload to the consumer in
     * extra; a missing preview throws before that consumer is called.
     */
    @Override
    public void attach(CameraSurface surface) {
        PreviewSurface preview = (PreviewSurface) this.payload;
        preview.getClass();
        ((SurfaceConsumer) this.extra).attach(preview);
    }

    /**
     * Turns one batch of flagged player events into platform metrics: it updates the sessions,
     * then reports the DRM type, any pending error, track format changes, network type and
     * playback state. Each report is built with one shared timestamp and sent as a MetricsTask on
     * the collector's executor.
     */
    @Override
    public void updatePlayerMetrics(Object listener, FlagSet events) {
        EventDispatcher dispatcher = (EventDispatcher) this.payload;
        PlayerImpl player = (PlayerImpl) this.extra;
        MetricsCollector collector = (MetricsCollector) listener;
        SparseArray eventStamps = dispatcher.eventStamps;
        // Copies the dispatcher's stamp for each flagged event; every flagged event must already
        // have a stamp, or getClass throws.
        SparseArray stamps = new SparseArray<>(events.flags.size());
        for (int i = 0; i < events.flags.size(); i++) {
            SparseBooleanArray flags = events.flags;
            // Guards each keyAt lookup so that the index stays below the flag count.
            IndexChecks.checkIndex(i, flags.size());
            int event = flags.keyAt(i);
            EventStamp stamp = (EventStamp) eventStamps.get(event);
            stamp.getClass();
            stamps.append(event, stamp);
        }
        collector.getClass();
        // An empty flag set returns before anything else, so state, network and format reporting
        // happen only when at least one event arrived.
        if (events.flags.size() == 0) {
            return;
        }
        // update the playback sessions for every reported event
        for (int index = 0; index < events.flags.size(); index++) {
            SparseBooleanArray flags = events.flags;
            IndexChecks.checkIndex(index, flags.size());
            int event = flags.keyAt(index);
            EventStamp stamp = (EventStamp) stamps.get(event);
            stamp.getClass();
            // Event 0 swaps the tracker's timeline, keeps only sessions that carry over to the new
            // timeline and are not finished at the stamp, and notifies the listener only for
            // sessions that were already created.
            if (event == 0) {
                SessionTracker tracker = collector.sessionTracker;
                synchronized (tracker) {
                    tracker.listener.getClass();
                    PlaybackTimeline previousTimeline = tracker.currentTimeline;
                    tracker.currentTimeline = stamp.timeline;
                    Iterator iterator = tracker.sessions.values().iterator();
                    while (iterator.hasNext()) {
                        SessionRecord record = (SessionRecord) iterator.next();
                        // A session survives only if updateTimeline accepts it and it is not
                        // finished at the stamp; every other session is removed, and if it was the
                        // current one the tracker's current session is cleared too.
                        if (record.updateTimeline(previousTimeline, tracker.currentTimeline) && !record.isFinishedAt(stamp)) {
                            continue;
                        }
                        iterator.remove();
                        if (record.sessionId.equals(tracker.currentSessionId)) {
                            tracker.clearCurrentSession(record);
                        }
                        if (record.isCreated) {
                            tracker.listener.onSessionFinished(stamp, record.sessionId);
                        }
                    }
                    tracker.updateCurrentSession(stamp);
                }
            } else if (event == 11) {
                SessionTracker tracker = collector.sessionTracker;
                int reason = collector.lastDiscontinuityReason;
                synchronized (tracker) {
                    tracker.listener.getClass();
                    boolean automaticTransition = reason == 0;
                    Iterator iterator = tracker.sessions.values().iterator();
                    while (iterator.hasNext()) {
                        SessionRecord record = (SessionRecord) iterator.next();
                        if (record.isFinishedAt(stamp)) {
                            iterator.remove();
                            boolean isCurrent = record.sessionId.equals(tracker.currentSessionId);
                            if (isCurrent) {
                                tracker.clearCurrentSession(record);
                            }
                            if (record.isCreated) {
                                if (automaticTransition && isCurrent) {
                                    boolean active = record.isActive;
                                }
                                tracker.listener.onSessionFinished(stamp, record.sessionId);
                            }
                        }
                    }
                    tracker.updateCurrentSession(stamp);
                }
            } else {
                collector.sessionTracker.updateSessions(stamp);
            }
        }
        // One elapsed-realtime reading is shared by every event built below, so their times since
        // creation agree.
        long now = SystemClock.elapsedRealtime();
        // Event 0 refreshes the period metrics only while a metrics builder exists.
        if (events.flags.get(0)) {
            EventStamp stamp = (EventStamp) stamps.get(0);
            stamp.getClass();
            if (collector.metricsBuilder != null) {
                collector.updatePeriodMetrics(stamp.timeline, stamp.periodId);
            }
        }
        if (events.flags.get(2) && collector.metricsBuilder != null) {
            player.verifyThread();
            // DRM data of the first selected track that has any
            UnmodifiableListIterator groups = player.playbackInfo.trackSelectorResult.tracks.groups.listIterator(0);
            DrmData drmData;
            // The labelled loop scans groups in order and stops at the first selected format
            // carrying DRM init data; if none has any, drmData stays null and no DRM type is set.
            search: while (true) {
                if (!groups.hasNext()) {
                    drmData = null;
                    break;
                }
                TrackGroupInfo group = (TrackGroupInfo) groups.next();
                for (int i = 0; i < group.length; i++) {
                    if (group.selected[i]) {
                        drmData = group.group.formats[i].drmInitData;
                        if (drmData != null) {
                            break search;
                        }
                    }
                }
            }
            if (drmData != null) {
                PlaybackMetrics.Builder metricsBuilder = collector.metricsBuilder;
                // The first scheme matching one of the three known UUIDs decides the type, and 1
                // stays when none match; for example, schemes [unknown, PlayReady] give 2.
                int drmType = 1;
                for (int i = 0; i < drmData.schemeCount; i++) {
                    UUID uuid = drmData.schemes[i].uuid;
                    if (uuid.equals(DrmUuids.WIDEVINE_UUID)) {
                        drmType = 3;
                        break;
                    }
                    if (uuid.equals(DrmUuids.PLAYREADY_UUID)) {
                        drmType = 2;
                        break;
                    }
                    if (uuid.equals(DrmUuids.CLEARKEY_UUID)) {
                        drmType = 6;
                        break;
                    }
                }
                MetricsCompat.setDrmType(metricsBuilder, drmType);
            }
        }
        // Event 1011 only counts an audio underrun.
        if (events.flags.get(1011)) {
            collector.audioUnderruns++;
        }
        // A pending error is reduced to a pair of numbers: the first becomes the error code and
        // the second the sub-error code of the error event. The cause's type is checked in a fixed
        // order, and the first match wins.
        PlaybackError error = collector.pendingError;
        int state = 5;
        if (error != null) {
            boolean manifestError = collector.ioErrorType == 4;
            int errorCode = error.errorCode;
            com.google.android.gms.internal.ads.e0_2 info;
            // Error code 1001 short-circuits to (20, 0) before the cause is examined.
            if (errorCode == 1001) {
                info = new com.google.android.gms.internal.ads.e0_2(20, 0);
            } else {
                boolean rendererError;
                int formatSupport;
                // Renderer details come only from a RendererAwareError; any other error counts as
                // not from a renderer, with format support 0.
                if (error instanceof RendererAwareError) {
                    RendererAwareError rendererAware = (RendererAwareError) error;
                    rendererError = rendererAware.type == 1;
                    formatSupport = rendererAware.rendererFormatSupport;
                } else {
                    rendererError = false;
                    formatSupport = 0;
                }
                Throwable cause = error.getCause();
                // The error must have a cause, or getClass throws here.
                cause.getClass();
                if (cause instanceof IOException) {
                    // A bad HTTP response keeps its response code as the sub-code, so a 404 gives
                    // (5, 404).
                    if (cause instanceof BadResponseCodeException) {
                        BadResponseCodeException badResponse = (BadResponseCodeException) cause;
                        info = new com.google.android.gms.internal.ads.e0_2(5, badResponse.responseCode);
                    } else if (!(cause instanceof BadContentTypeException) && !(cause instanceof ParsingException)) {
                        boolean httpError = cause instanceof HttpIoException;
                        // I/O errors that are neither HTTP nor socket errors are told apart by the
                        // error code and by the cause's type; 1002 gives (21, 0) first.
                        if (!httpError && !(cause instanceof SocketIoException)) {
                            if (errorCode == 1002) {
                                info = new com.google.android.gms.internal.ads.e0_2(21, 0);
                            } else if (cause instanceof DrmSessionException) {
                                Throwable drmCause = cause.getCause();
                                drmCause.getClass();
                                if (drmCause instanceof MediaDrm.MediaDrmStateException) {
                                    // The diagnostic string is parsed to a code, which also
                                    // becomes the sub-code; for example, if the lookup returns
                                    // 6003, the pair is (28, diagnosticCode), and any result other
                                    // than 6002 to 6005 gives 27.
                                    int diagnosticCode = ErrorCodes.parseDiagnosticCode(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                    int drmErrorCode;
                                    switch (ErrorCodes.forDrmError(diagnosticCode)) {
                                        case 6002:
                                            drmErrorCode = 24;
                                            break;
                                        case 6003:
                                            drmErrorCode = 28;
                                            break;
                                        case 6004:
                                            drmErrorCode = 25;
                                            break;
                                        case 6005:
                                            drmErrorCode = 26;
                                            break;
                                        default:
                                            drmErrorCode = 27;
                                            break;
                                    }
                                    info = new com.google.android.gms.internal.ads.e0_2(drmErrorCode, diagnosticCode);
                                } else if (drmCause instanceof MediaDrmResetException) {
                                    info = new com.google.android.gms.internal.ads.e0_2(27, 0);
                                } else if (drmCause instanceof NotProvisionedException) {
                                    info = new com.google.android.gms.internal.ads.e0_2(24, 0);
                                } else if (drmCause instanceof DeniedByServerException) {
                                    info = new com.google.android.gms.internal.ads.e0_2(29, 0);
                                } else if (drmCause instanceof UnsupportedDrmException) {
                                    info = new com.google.android.gms.internal.ads.e0_2(23, 0);
                                } else if (drmCause instanceof KeysExpiredException) {
                                    info = new com.google.android.gms.internal.ads.e0_2(28, 0);
                                } else {
                                    info = new com.google.android.gms.internal.ads.e0_2(30, 0);
                                }
                            } else if (cause instanceof FileIoException && cause.getCause() instanceof FileNotFoundException) {
                                Throwable notFound = cause.getCause();
                                Throwable rootCause = notFound.getCause();
                                // permission denied is reported apart from a missing file
                                if (rootCause instanceof ErrnoException
                                        && ((ErrnoException) rootCause).errno == OsConstants.EACCES) {
                                    info = new com.google.android.gms.internal.ads.e0_2(32, 0);
                                } else {
                                    info = new com.google.android.gms.internal.ads.e0_2(31, 0);
                                }
                            } else {
                                info = new com.google.android.gms.internal.ads.e0_2(9, 0);
                            }
                        } else if (NetworkTypeObserver.getInstance(collector.context).getNetworkType() == 1) {
                            info = new com.google.android.gms.internal.ads.e0_2(3, 0);
                        } else {
                            // Otherwise the inner cause decides: an unknown host gives 6, a
                            // timeout 7, an HTTP error of type 1 gives 4, and anything else 8.
                            Throwable networkCause = cause.getCause();
                            if (networkCause instanceof UnknownHostException) {
                                info = new com.google.android.gms.internal.ads.e0_2(6, 0);
                            } else if (networkCause instanceof SocketTimeoutException) {
                                info = new com.google.android.gms.internal.ads.e0_2(7, 0);
                            } else if (httpError && ((HttpIoException) cause).type == 1) {
                                info = new com.google.android.gms.internal.ads.e0_2(4, 0);
                            } else {
                                info = new com.google.android.gms.internal.ads.e0_2(8, 0);
                            }
                        }
                    } else {
                        info = new com.google.android.gms.internal.ads.e0_2(manifestError ? 10 : 11, 0);
                    }
                } else {
                    // Non-I/O causes test renderer format support first: 0 or 1 gives 35, 3 gives
                    // 15 and 2 gives 23; other support values fall through to the exception-type
                    // tests.
                    int cryptoErrorCode = 27;
                    if (rendererError && (formatSupport == 0 || formatSupport == 1)) {
                        info = new com.google.android.gms.internal.ads.e0_2(35, 0);
                    } else if (rendererError && formatSupport == 3) {
                        info = new com.google.android.gms.internal.ads.e0_2(15, 0);
                    } else if (rendererError && formatSupport == 2) {
                        info = new com.google.android.gms.internal.ads.e0_2(23, 0);
                    } else if (cause instanceof DecoderInitException) {
                        int diagnosticCode = ErrorCodes.parseDiagnosticCode(((DecoderInitException) cause).diagnosticInfo);
                        info = new com.google.android.gms.internal.ads.e0_2(13, diagnosticCode);
                    } else if (cause instanceof DecoderException) {
                        DecoderException decoderException = (DecoderException) cause;
                        info = new com.google.android.gms.internal.ads.e0_2(14, decoderException.errorCode);
                    } else if (cause instanceof OutOfMemoryError) {
                        info = new com.google.android.gms.internal.ads.e0_2(14, 0);
                    } else if (cause instanceof AudioInitException) {
                        info = new com.google.android.gms.internal.ads.e0_2(17, 0);
                    } else if (cause instanceof AudioWriteException) {
                        AudioWriteException writeException = (AudioWriteException) cause;
                        info = new com.google.android.gms.internal.ads.e0_2(18, writeException.errorCode);
                    } else if (cause instanceof MediaCodec.CryptoException) {
                        int cryptoCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                        switch (ErrorCodes.forDrmError(cryptoCode)) {
                            case 6002:
                                cryptoErrorCode = 24;
                                break;
                            case 6003:
                                cryptoErrorCode = 28;
                                break;
                            case 6004:
                                cryptoErrorCode = 25;
                                break;
                            case 6005:
                                cryptoErrorCode = 26;
                                break;
                            default:
                                break;
                        }
                        info = new com.google.android.gms.internal.ads.e0_2(cryptoErrorCode, cryptoCode);
                    } else {
                        info = new com.google.android.gms.internal.ads.e0_2(22, 0);
                    }
                }
            }
            // Time since creation is now minus the collector's start time; for example, 5300 minus
            // 5000 gives 300 ms.
            PlaybackErrorEvent errorEvent = MetricsEvents.newErrorEvent().setTimeSinceCreatedMillis(now - collector.startTimeMs)
                    .setErrorCode(info.a).setSubErrorCode(info.b).setException(error).build();
            MetricsTask task = new MetricsTask(8, collector, errorEvent);
            collector.executor.execute(task);
            collector.hasReportedEvent = true;
            // Clearing the pending error ensures that the same error is reported only once.
            collector.pendingError = null;
        }
        if (events.flags.get(2)) {
            player.verifyThread();
            TrackSelectionInfo tracks = player.playbackInfo.trackSelectorResult.tracks;
            // Presence is read from the player's current track selection, so verifyThread must
            // pass first.
            boolean hasVideo = tracks.containsType(2);
            boolean hasAudio = tracks.containsType(1);
            boolean hasText = tracks.containsType(3);
            // clear the formats of track types that are no longer selected
            if (hasVideo || hasAudio || hasText) {
                if (!hasVideo && !Objects.equals(collector.currentVideoFormat, null)) {
                    int reason = collector.currentVideoFormat == null ? 1 : 0;
                    collector.currentVideoFormat = null;
                    collector.reportFormatChange(TrackChangeEvent.TRACK_TYPE_VIDEO, now, null, reason);
                }
                if (!hasAudio && !Objects.equals(collector.currentAudioFormat, null)) {
                    int reason = collector.currentAudioFormat == null ? 1 : 0;
                    collector.currentAudioFormat = null;
                    collector.reportFormatChange(TrackChangeEvent.TRACK_TYPE_AUDIO, now, null, reason);
                }
                if (!hasText && !Objects.equals(collector.currentTextFormat, null)) {
                    int reason = collector.currentTextFormat == null ? 1 : 0;
                    collector.currentTextFormat = null;
                    collector.reportFormatChange(TrackChangeEvent.TRACK_TYPE_TEXT, now, null, reason);
                }
            }
        }
        // A pending video format is applied only when canReport allows it and its height is known;
        // a height of -1 leaves it pending for a later call.
        if (collector.canReport(collector.pendingVideoFormat)) {
            PendingFormatUpdate pending = collector.pendingVideoFormat;
            TrackFormat format = pending.format;
            if (format.height != -1) {
                int reason = pending.selectionReason;
                if (!Objects.equals(collector.currentVideoFormat, format)) {
                    // The first format seen with selection reason 0 is reported with reason 1; for
                    // example, current null with reason 0 gives 1, while current set with reason 3
                    // gives 3.
                    int changeReason = collector.currentVideoFormat == null && reason == 0 ? 1 : reason;
                    collector.currentVideoFormat = format;
                    collector.reportFormatChange(TrackChangeEvent.TRACK_TYPE_VIDEO, now, format, changeReason);
                }
                // Pending is cleared even when the format equals the current one, in which case no
                // change event is sent.
                collector.pendingVideoFormat = null;
            }
        }
        // Audio follows the video rules without the height check.
        if (collector.canReport(collector.pendingAudioFormat)) {
            PendingFormatUpdate pending = collector.pendingAudioFormat;
            TrackFormat format = pending.format;
            int reason = pending.selectionReason;
            if (!Objects.equals(collector.currentAudioFormat, format)) {
                int changeReason = collector.currentAudioFormat == null && reason == 0 ? 1 : reason;
                collector.currentAudioFormat = format;
                collector.reportFormatChange(TrackChangeEvent.TRACK_TYPE_AUDIO, now, format, changeReason);
            }
            collector.pendingAudioFormat = null;
        }
        // Text follows the same rules as audio.
        if (collector.canReport(collector.pendingTextFormat)) {
            PendingFormatUpdate pending = collector.pendingTextFormat;
            TrackFormat format = pending.format;
            int reason = pending.selectionReason;
            if (!Objects.equals(collector.currentTextFormat, format)) {
                int changeReason = collector.currentTextFormat == null && reason == 0 ? 1 : reason;
                collector.currentTextFormat = format;
                collector.reportFormatChange(TrackChangeEvent.TRACK_TYPE_TEXT, now, format, changeReason);
            }
            collector.pendingTextFormat = null;
        }
        // map the observed network type to the metrics network type
        int networkType;
        switch (NetworkTypeObserver.getInstance(collector.context).getNetworkType()) {
            case 0:
                networkType = 0;
                break;
            case 1:
                networkType = 9;
                break;
            case 2:
                networkType = 2;
                break;
            case 3:
                networkType = 4;
                break;
            case 4:
                networkType = 5;
                break;
            case 5:
                networkType = 6;
                break;
            case 7:
                networkType = 3;
                break;
            case 9:
                networkType = 8;
                break;
            case 10:
                networkType = 7;
                break;
            // Observer values missing from the table, such as 6 or 8, map to 1, and a value of 1
            // maps to 9.
            default:
                networkType = 1;
                break;
        }
        // A network event is sent only when the mapped type differs from the last one sent.
        if (networkType != collector.networkType) {
            collector.networkType = networkType;
            NetworkEvent networkEvent = MetricsCompat.newNetworkEvent().setNetworkType(networkType).setTimeSinceCreatedMillis(now - collector.startTimeMs)
                    .build();
            MetricsTask task = new MetricsTask(7, collector, networkEvent);
            collector.executor.execute(task);
        }
        // The seeking flag lasts only while the player state is 2; any other state clears it.
        if (player.getPlaybackState() != 2) {
            collector.seeking = false;
        }
        player.verifyThread();
        // With no playback error the fatal flag clears; with one, it is set only when event 10 is
        // in this batch, and otherwise keeps its old value.
        if (player.playbackInfo.playbackError == null) {
            collector.hasFatalError = false;
        } else if (events.flags.get(10)) {
            collector.hasFatalError = true;
        }
        int playerState = player.getPlaybackState();
        // While seeking, state keeps its starting value 5. Otherwise, for example, player state 3
        // with play-when-ready and no suppression gives 3, and player state 2 after a previous
        // state of 0, 2 or 12 gives 2.
        if (!collector.seeking) {
            if (collector.hasFatalError) {
                state = 13;
            } else if (playerState == 4) {
                state = 11;
            } else {
                state = 12;
                if (playerState == 2) {
                    int previousState = collector.playbackState;
                    if (previousState != 0 && previousState != 2 && previousState != 12) {
                        if (!player.getPlayWhenReady()) {
                            state = 7;
                        } else {
                            player.verifyThread();
                            if (player.playbackInfo.suppressionReason != 0) {
                                state = 10;
                            } else {
                                state = 6;
                            }
                        }
                    } else {
                        state = 2;
                    }
                } else if (playerState == 3) {
                    if (!player.getPlayWhenReady()) {
                        state = 4;
                    } else {
                        player.verifyThread();
                        if (player.playbackInfo.suppressionReason != 0) {
                            state = 9;
                        } else {
                            state = 3;
                        }
                    }
                } else if (playerState != 1 || collector.playbackState == 0) {
                    state = collector.playbackState;
                }
            }
        }
        // A state event is sent only on change, and sending one also marks the collector as having
        // reported an event.
        if (collector.playbackState != state) {
            collector.playbackState = state;
            collector.hasReportedEvent = true;
            PlaybackStateEvent stateEvent = MetricsEvents.newStateEvent().setState(collector.playbackState).setTimeSinceCreatedMillis(now - collector.startTimeMs)
                    .build();
            MetricsTask task = new MetricsTask(10, collector, stateEvent);
            collector.executor.execute(task);
        }
        if (events.flags.get(1028)) {
            SessionTracker tracker = collector.sessionTracker;
            EventStamp stamp = (EventStamp) stamps.get(1028);
            stamp.getClass();
            // finish every session
            synchronized (tracker) {
                // The current session is cleared before the loop; afterwards every session is
                // removed, and the listener, checked for null here, is told about each one that
                // was created.
                String currentSessionId = tracker.currentSessionId;
                if (currentSessionId != null) {
                    SessionRecord current = tracker.sessions.get(currentSessionId);
                    current.getClass();
                    tracker.clearCurrentSession(current);
                }
                Iterator iterator = tracker.sessions.values().iterator();
                while (iterator.hasNext()) {
                    SessionRecord record = (SessionRecord) iterator.next();
                    iterator.remove();
                    if (record.isCreated) {
                        MetricsCollector sessionListener = tracker.listener;
                        if (sessionListener != null) {
                            sessionListener.onSessionFinished(stamp, record.sessionId);
                        }
                    }
                }
            }
        }
    }

    /**
     * compareAndSet from true to false delivers only the first result while an authentication is
     * in progress; later results, or results arriving when the flag is already false, are dropped.
     */
    public void onAuthResult(io.flutter.plugins.localauth.Messages.AuthResult result) {
        AuthResultCallback callback = (AuthResultCallback) this.extra;
        // the result is delivered only once
        if (((io.flutter.plugins.localauth.LocalAuthPlugin) this.payload).authInProgress.compareAndSet(true, false)) {
            callback.deliver(result);
        }
    }

    /**
     * Kind 7 builds a LibraryVersion named by payload, with a value read from the platform; any
     * other kind builds the component from the spec's factory inside a trace section named by
     * payload.
     */
    @Override
    public Object createComponent(ComponentContainer container) {
        switch (this.kind) {
            case 7: {
                Context context = (Context) container.get(Context.class);
                String value;
                // Variant 4 gives the target SDK and 5 the minimum SDK, each empty when there is
                // no ApplicationInfo; 6 gives the device type; all others give a value derived
                // from the installer package.
                switch (((PlatformValue) this.extra).variant) {
                    case 4: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 5: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 6: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Features are tested in order (television, watch, automotive, then
                        // embedded only from API 26), and the first match wins; a device with none
                        // gives "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (sdkInt >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        } else {
                            value = "";
                        }
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // With no installer package name recorded, the value is "".
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new LibraryVersion((String) this.payload, value);
            }
            default: {
                String sectionName = (String) this.payload;
                ComponentSpec spec = (ComponentSpec) this.extra;
                // endSection runs in finally, so the section opened by beginSection is closed even
                // when the factory throws.
                try {
                    Trace.beginSection(sectionName);
                    return spec.factory.createComponent(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Kind 0 hands the completer to the shared reference so that it can be completed later, and
     * returns a label built from the request's hash code. Any other kind, such as 17, runs the
     * action on the executor with cancellation support and returns Done.
     */
    @Override
    public Object attachSurface(Completer completer) {
        switch (this.kind) {
            case 0: {
                PendingSurfaceRequest request = (PendingSurfaceRequest) this.payload;
                request.getClass();
                ((AtomicReference) this.extra).set(completer);
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
            }
            default: {
                // The listener and the task share this flag, so a cancellation of the completer
                // can be seen by the task; the direct executor sets it on the cancelling thread.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                completer.addCancellationListener(new CancelFlag(cancelled, 1), DirectExecutor.INSTANCE);
                CancellableTask task = new CancellableTask(cancelled, completer, (LambdaAction) this.extra);
                ((Executor) this.payload).execute(task);
                return Done.INSTANCE;
            }
        }
    }

    /**
     * Picks YUV input only when the request's capture support allows YUV and the settings ask for
     * it; otherwise the default format is used.
     */
    public void applyCaptureSettings(SurfaceSettings settings) {
        SurfaceProcessor processor = (SurfaceProcessor) this.extra;
        processor.getClass();
        InputFormat format = InputFormat.DEFAULT;
        if (((PendingSurfaceRequest) this.payload).captureSupport.supportsYuv() && settings.useYuv) {
            format = InputFormat.YUV;
        }
        GlRenderer renderer = processor.renderer;
        // Both checks run before the renderer is touched: it must be initialized and called on its
        // GL thread.
        GlChecks.checkState(renderer.initialized, true);
        GlChecks.checkGlThread(renderer.glThread);
        // The program is rebuilt only when the format actually changes, so repeated calls with the
        // same settings cost nothing.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format;
            renderer.rebuildProgram(renderer.activeOutput);
        }
    }

    /**
     * Passes a finished task to a method-channel result: on success its result, otherwise an error
     * whose details map always has code "unknown" and a message.
     */
    @Override
    public void onTaskResult(TaskHandle task) {
        ((MessagingPlugin) this.payload).getClass();
        boolean successful = task.isSuccessful();
        MethodChannel.Result result = (MethodChannel.Result) this.extra;
        if (successful) {
            result.success(task.getResult());
            return;
        }
        Throwable error = task.getException();
        // With no exception the top-level message is null, while the details message falls back to
        // the fixed text below.
        String message = error != null ? error.getMessage() : null;
        HashMap details = new HashMap<>();
        details.put("code", "unknown");
        if (error != null) {
            details.put("message", error.getMessage());
        } else {
            details.put("message", "An unknown error has occurred.");
        }
        result.error("firebase_messaging", message, details);
    }

    /**
     * Kind 3 deletes the stored events whose ids are in extra; any other kind records
     * dropped-event counts per log source.
     */
    @Override
    public Object run() {
        switch (this.kind) {
            case 3: {
                EventStore store = ((Uploader) this.payload).eventStore;
                store.getClass();
                Iterable ids = (Iterable) this.extra;
                // An empty id collection skips the statement entirely, so no DELETE with an empty
                // list is issued.
                if (ids.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids);
                    store.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.payload;
                uploader.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.extra).entrySet()) {
                    // Counts arrive as Integer values and are widened to long for the metrics
                    // store; each entry is recorded with the invalid-payload reason.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String logSource = (String) entry.getKey();
                    uploader.metricsStore.recordDroppedEvent(count, reason, logSource);
                }
                return null;
            }
        }
    }

    /**
     * Ignores the incoming value, caches a completed task holding the snapshot under the cache's
     * lock, and returns a separate completed task for the same snapshot.
     */
    @Override
    public TaskHandle finishFetch(Object value) {
        ConfigCache cache = (ConfigCache) this.payload;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.extra;
        Void ignored = (Void) value;
        synchronized (cache) {
            cache.cachedTask = TaskResults.completed(snapshot);
        }
        return TaskResults.completed(snapshot);
    }

    /**
     * Builds kind 14, used by applyCaptureSettings, with the request as payload and the processor
     * as extra.
     */
    public TaskDispatcher(SurfaceProcessor processor, PendingSurfaceRequest request) {
        this.kind = 14;
        this.extra = processor;
        this.payload = request;
    }

    /**
     * Builds kind 17, whose executor and action go through the default branch of attachSurface.
     */
    public TaskDispatcher(Executor executor, Action action) {
        this.kind = 17;
        this.payload = executor;
        this.extra = (LambdaAction) action;
    }

    /**
     * Reads JPEG quality and rotation from the first capture stage, defaulting to 100 and 0, and
     * asks the pipeline's processor for a picture as a future that cannot be cancelled; an empty
     * stage list throws at get(0).
     */
    @Override
    public ListenableFuture apply(Object value) {
        Void ignored = (Void) value;
        CaptureCoordinator coordinator = (CaptureCoordinator) this.payload;
        coordinator.getClass();
        ArrayList stages = (ArrayList) this.extra;
        Integer quality = (Integer) ((CaptureStage) stages.get(0)).options.retrieve(CaptureStage.JPEG_QUALITY, 100);
        Objects.requireNonNull(quality);
        int jpegQuality = quality;
        Integer rotation = (Integer) ((CaptureStage) stages.get(0)).options.retrieve(CaptureStage.ROTATION, 0);
        Objects.requireNonNull(rotation);
        int rotationDegrees = rotation;
        PipelineHandle pipeline = ((CameraController) ((ControllerHolder) coordinator.controllerHolder).controller).pipeline;
        // Without a pipeline, a failed future carrying the message below is returned instead of an
        // exception being thrown.
        if (pipeline != null) {
            SurfaceProcessor processor = (SurfaceProcessor) pipeline.processor;
            return FutureUtils.nonCancellable(FutureBridge.toFuture(new PictureResolver(processor, jpegQuality, rotationDegrees)));
        }
        Exception error = new Exception("Failed to take picture: pipeline is not ready.");
        return new FailedFuture(error, 1);
    }
}
