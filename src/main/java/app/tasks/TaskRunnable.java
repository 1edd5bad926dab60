/*
 * A Runnable whose integer type selects one of many small jobs in run(), each reading its inputs
 * from the two object slots first and second. The typed constructors fix which slot holds which
 * argument, and the four-argument constructor stores them swapped, so every branch casts each slot
 * to the type it expects. Type 5 is special: it drains a SequentialExecutor's queue on the calling
 * thread and reuses first to hold the task currently running. toString gives readable forms for
 * types 0 and 5 only.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.Ap;
import com.google.android.gms.internal.ads.CB;
import com.google.android.gms.internal.ads.GB;
import com.google.android.gms.internal.ads.GQ;
import com.google.android.gms.internal.ads.Gg;
import com.google.android.gms.internal.ads.Hg;
import com.google.android.gms.internal.ads.JB;
import com.google.android.gms.internal.ads.KU;
import com.google.android.gms.internal.ads.L8_2;
import com.google.android.gms.internal.ads.LU;
import com.google.android.gms.internal.ads.Nb_2;
import com.google.android.gms.internal.ads.Nu;
import com.google.android.gms.internal.ads.Re;
import com.google.android.gms.internal.ads.Zg;
import com.google.android.gms.internal.ads.Zs;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.bl;
import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.dc_2;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.ki;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.mi;
import com.google.android.gms.internal.ads.n6_2;
import com.google.android.gms.internal.ads.nQ;
import com.google.android.gms.internal.ads.nk;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.p6_2;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.sR;
import com.google.android.gms.internal.ads.tT;
import com.google.android.gms.internal.ads.u7_2;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.v7_2;
import com.google.android.gms.internal.ads.wQ;
import com.google.android.gms.internal.ads.xs;
import com.google.android.gms.internal.ads.zR;
import com.google.android.gms.internal.ads.zv;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import adsconfig.AdCallback;
import adsconfig.AdsConfig;
import adsruntime.AdsGlobals;
import adsruntime.ClearcutLogger;
import adsutil.AdsUtil;
import adsutil.RemoteLoadException;
import adview.AdRequest;
import adview.BaseAdView;
import appset.AppSetIdException;
import appset.AppSetIdStore;
import appsetinfo.AppSetIdInfo;
import checks.Preconditions;
import completion.AppSetIdCallback;
import connection.ServiceConnectionInfo;
import dispatch.DispatchRunnable;
import dynamic.WrappedObject;
import executor.SequentialExecutor;
import executor.WorkerState;
import interception.EventInterceptor;
import jsview.JsSupport;
import jsview.JsWebView;
import measurement.AppSettings;
import measurement.BatchUploader;
import measurement.ConsentTask;
import measurement.DelayedTask;
import measurement.Event;
import measurement.EventEntry;
import measurement.EventFactory;
import measurement.EventStore;
import measurement.EventStoreHolder;
import measurement.Logger;
import measurement.MeasurementApp;
import measurement.MeasurementFlags;
import measurement.PendingEventTask;
import measurement.ServiceHolder;
import measurement.SessionRecord;
import measurement.SessionSettings;
import packages.PackageInstallTask;
import packages.PackageTask;

import tasks.TaskRunner;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run() and toString(); any value outside 0 to 28 falls to the default
     * branch.
     */
    public final int type;
    /**
     * Not final because drainQueue overwrites it with each polled task and clears it afterwards.
     */
    public Object first;
    public final Object second;

    public TaskRunnable(int type, Object first, Object second) {
        this.type= type;
        this.first= first;
        this.second= second;
    }

    /**
     * Runs with the ServiceHolder's lock held, so the connecting flag and the service assignment
     * change together. The uploader is installed only when the client is not already connected;
     * otherwise the flag is still cleared but the queue is left alone.
     */
    private final void onServiceConnected() {
        ServiceHolder holder = (ServiceHolder) this.second;
        synchronized (holder) {
            holder.connecting = false;
            ConsentTask client = holder.client;
            // Installing the uploader, resetting the idle timer and then processing the queue must
            // happen in this order, so queued work sees the new service.
            if (!client.isConnected()) {
                Logger logger = ((MeasurementApp) client.app).logger;
                MeasurementApp.checkLogger(logger);
                logger.debug.log("Connected to service");
                BatchUploader uploader = (BatchUploader) this.first;
                client.checkOnWorkerThread();
                client.service = uploader;
                client.resetIdleTimer();
                client.processQueue();
            }
        }
    }

    /**
     * Both slots are cast without checks, so the constructor that builds type 17 must place the
     * loader in first and the request in second.
     */
    private final void dispatchAdEvent() {
        bl adLoader = (bl) this.first;
        nQ request = (nQ) this.second;
        // Takes the request's lock once before dispatching it.
        synchronized (request) {
        }
        int ignored = zv.a;
        zR tracker = ((GQ) adLoader.R0).Y.e1;
        // A span is started from the tracker's own state and handed back with code 1020, together
        // with a wrapper around the request.
        sR span = tracker.j((tT) tracker.d.T0);
        tracker.i(span, 1020, new wQ(span, request));
    }

    /**
     * Runs queued tasks one after another until the queue is empty. Only the first pass through
     * the lock claims the executor: if another worker already has state RUNNING, this call returns
     * at once and runs nothing. Each claim adds one to runCount. An empty poll sets the state back
     * to IDLE under the same lock, so a task added after that point finds the executor idle.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean started = false;
        try {
            while (true) {
                SequentialExecutor executor = (SequentialExecutor) this.second;
                synchronized (executor.queue) {
                    // Later passes skip the claim, because this worker already owns the RUNNING
                    // state.
                    if (!started) {
                        if (executor.state == WorkerState.RUNNING) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = WorkerState.RUNNING;
                        started = true;
                    }
                    // The task being run is kept in first so toString can report it.
                    this.first = executor.queue.poll();
                    if (this.first == null) {
                        executor.state = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the thread's interrupt flag before each task so one task's interrupt does
                // not leak into the next; any interrupt seen is remembered and restored in the
                // outer finally.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.first).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and the loop carries on with the
                    // next task, so one failing task does not stop the queue.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.first, e);
                } finally {
                    // Cleared so that toString goes back to reporting the executor state between
                    // tasks.
                    this.first = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }


    @Override
    public final void run() {
        // Every branch returns, and case 5 can also rethrow, so no branch falls through into the
        // next.
        switch (this.type) {
            case 0:
                // A stored FailureResult means the future failed; its exception goes straight to
                // onFailure without any call to get().
                Object value = ((ResultFuture) this.first).value;
                Throwable failure = value instanceof FailureResult ? ((FailureResult) value).exception : null;
                if (failure == null) {
                    Object result;
                    try {
                        FutureBase future = (ResultFuture) this.first;
                        // A future that is not done is reported as a failure through the catch
                        // below, not awaited.
                        if (!future.isDone()) {
                            throw new IllegalStateException(MessageFormatter.format("Future was expected to be done: %s", future));
                        }
                        // Waits for the value through interrupts and restores the interrupt flag afterwards.
                        boolean interrupted = false;
                        try {
                            while (true) {
                                try {
                                    result = future.get();
                                    break;
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } catch (ExecutionException e) {
                        ((ProgressCallback) this.second).onFailure(e.getCause());
                        return;
                    } catch (Throwable t) {
                        ((ProgressCallback) this.second).onFailure(t);
                        return;
                    }
                    // The result is expected to be a Float; a value of 1.0 or more counts as
                    // complete. For example, 0.5 only clears busy below, while 1.0 stores the
                    // value, updates the tracker under its lock and reports it.
                    Float progress = (Float) result;
                    ProgressCallback progressCallback = (ProgressCallback) this.second;
                    if (progress >= 1.0f) {
                        ProgressTracker tracker = progressCallback.tracker;
                        synchronized (tracker.lock) {
                            tracker.progress = progress;
                            tracker.update(false);
                        }
                        progressCallback.tracker.report(progressCallback.scope, progressCallback.key, progress, progressCallback.observer);
                    }
                    // Reached on every success path, so a later update can start whether or not
                    // this one was complete.
                    progressCallback.tracker.busy.set(false);
                    return;
                } else {
                    ((ProgressCallback) this.second).onFailure(failure);
                    return;
                }
            case 1:
                AppSetIdStore store = (AppSetIdStore) this.first;
                Context context = (Context) store.context;
                String string = AppSetIdStore.getPreferences(context).getString("app_set_id", null);
                long lastUsed = AppSetIdStore.getPreferences((Context) store.context).getLong("app_set_id_last_used_time", -1L);
                // A missing timestamp reads as -1 and is left unchanged, so expiry is -1. The
                // current time is always greater than -1, so a stored ID with no last-used time is
                // replaced.
                if (lastUsed != -1) {
                    // The stored ID stays valid for 390 days after its last use.
                    lastUsed += 33696000000L;
                }
                long expiry = lastUsed;
                AppSetIdCallback appSetIdCallback = (AppSetIdCallback) this.second;
                // A new random UUID is created when no ID is stored or the old one has expired,
                // and the result reports it with the same value 1 as the reuse branch.
                if (string == null || System.currentTimeMillis() > expiry) {
                    string = UUID.randomUUID().toString();
                    try {
                        SharedPreferences.Editor edit = context.getSharedPreferences("app_set_id_storage", 0).edit();
                        // The ID is committed first and the creation time second; a failed commit
                        // logs with the package name and throws an AppSetIdException, which the
                        // catch below passes to onError.
                        if (edit.putString("app_set_id", string).commit()) {
                            AppSetIdStore.updateLastUsedTime(context);
                            long currentTimeMillis = System.currentTimeMillis();
                            SharedPreferences.Editor edit2 = context.getSharedPreferences("app_set_id_storage", 0).edit();
                            if (edit2.putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                                appSetIdCallback.onResult(new AppSetIdInfo(string, 1));
                                return;
                            }
                            String valueOf = String.valueOf(context.getPackageName());
                            Log.e("AppSet", valueOf.length() != 0 ? "Failed to store app set ID creation time for App ".concat(valueOf) : new String("Failed to store app set ID creation time for App "));
                            throw new AppSetIdException("Failed to store the app set ID creation time.");
                        }
                        String valueOf2 = String.valueOf(context.getPackageName());
                        Log.e("AppSet", valueOf2.length() != 0 ? "Failed to store app set ID generated for App ".concat(valueOf2) : new String("Failed to store app set ID generated for App "));
                        throw new AppSetIdException("Failed to store the app set ID.");
                    } catch (AppSetIdException e) {
                        appSetIdCallback.onError(e);
                        return;
                    }
                } else {
                    try {
                        // Reusing an existing ID still renews its last-used time, which pushes its
                        // expiry further out; if that fails, the callback gets an error instead of
                        // the ID.
                        AppSetIdStore.updateLastUsedTime(context);
                    } catch (AppSetIdException e) {
                        appSetIdCallback.onError(e);
                        return;
                    }
                    appSetIdCallback.onResult(new AppSetIdInfo(string, 1));
                    return;
                }
            case 2:
                BaseAdView adView = (BaseAdView) this.first;
                AdRequest adRequest = (AdRequest) this.second;
                // An IllegalStateException from load is passed to a reporter with the tag
                // "BaseAdView.loadAd" and is not rethrown.
                try {
                    adView.adLoader.load(adRequest.parcel);
                    return;
                } catch (IllegalStateException e) {
                    ue.c(adView.getContext()).a("BaseAdView.loadAd", e);
                    return;
                }
            case 3:
                JsWebView webView = (JsWebView) this.first;
                String script = (String) this.second;
                boolean supported;
                // Support for evaluateJavascript is probed once, by running an empty function
                // under the class lock, and the answer is cached in a static field for all later
                // calls.
                synchronized (JsSupport.class) {
                    if (JsSupport.evaluateSupported == null) {
                        try {
                            webView.evaluateJavascript("(function(){})()", null);
                            JsSupport.evaluateSupported = Boolean.TRUE;
                        } catch (IllegalStateException unused) {
                            JsSupport.evaluateSupported = Boolean.FALSE;
                        }
                    }
                    supported = JsSupport.evaluateSupported.booleanValue();
                }
                // Without support, the script runs by loading a javascript: URL instead.
                if (supported) {
                    webView.evaluateJavascript(script, null);
                    return;
                } else {
                    webView.loadUrl("javascript:".concat(script));
                    return;
                }
            case 4:
                // Logs the time since the start time in second, measured on the elapsedRealtime
                // clock, so the same clock must have produced that start value.
                ClearcutLogger.logTiming((cs) this.first, "cld_r", SystemClock.elapsedRealtime() - ((Long) this.second).longValue());
                return;
            case 5:
                // drainQueue can block for as long as the queue has tasks, since it runs them all
                // on this thread.
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) this.second).queue) {
                        ((SequentialExecutor) this.second).state = WorkerState.IDLE;
                        throw error;
                    }
                }
            case 6:
                PackageTask packageTask = (PackageTask) this.first;
                AdsGlobals globals = AdsGlobals.instance;
                // If the package is already registered, a follow-up PackageInstallTask is queued
                // on the executor in second; otherwise this run only registers it.
                if (globals.packageHelper.isRegistered(packageTask.context, packageTask.name, packageTask.value)) {
                    ((Gg) this.second).execute(new PackageInstallTask(packageTask, 3));
                    return;
                } else {
                    globals.packageHelper.register(packageTask.context, packageTask.name, packageTask.value);
                    return;
                }
            case 7:
                // The session record is built on the worker thread and passed to a TaskRunner of
                // type 13, which runOrQueue either runs now or queues until it can run.
                ConsentTask consentTask = ((AppMeasurementDynamiteService) this.second).Y.getServiceClient();
                consentTask.checkOnWorkerThread();
                consentTask.checkInitialized();
                SessionRecord sessionRecord = consentTask.buildSessionRecord(false);
                consentTask.runOrQueue(new TaskRunner(consentTask, sessionRecord, (u3_2) this.first, 13));
                return;
            case 8:
                EventStoreHolder eventHolder = (EventStoreHolder) this.second;
                eventHolder.store.ensureInitialized();
                EventEntry eventEntry = (EventEntry) this.first;
                EventStore eventStore = eventHolder.store;
                // A property with a null value means removal, and any other value means storing.
                // Either way nothing happens unless a session exists for the entry's non-empty app
                // ID.
                if (eventEntry.property.getValue() == null) {
                    String clearAppId = eventEntry.appId;
                    Preconditions.checkNotEmpty(clearAppId);
                    SessionRecord clearSession = eventStore.findSession(clearAppId);
                    if (clearSession != null) {
                        eventStore.removeEntry(eventEntry, clearSession);
                        return;
                    }
                    return;
                }
                String storeAppId = eventEntry.appId;
                Preconditions.checkNotEmpty(storeAppId);
                SessionRecord storeSession = eventStore.findSession(storeAppId);
                if (storeSession != null) {
                    eventStore.storeEntry(eventEntry, storeSession);
                    return;
                }
                return;
            case 9:
                EventStore sessionStore = ((EventStoreHolder) this.first).store;
                // Initialization is done before the session is applied, just as in case 8.
                sessionStore.ensureInitialized();
                sessionStore.applySession((SessionRecord) this.second);
                return;
            case 10:
                // Clears a conditional property described by the bundle. The name must be present,
                // and nothing is sent while measurement is disabled.
                AppSettings conditionalSettings = (AppSettings) this.second;
                conditionalSettings.checkOnWorkerThread();
                conditionalSettings.checkInitialized();
                Bundle bundle = (Bundle) this.first;
                String propertyName = bundle.getString("name");
                Preconditions.checkNotNull(propertyName);
                MeasurementApp conditionalApp = (MeasurementApp) conditionalSettings.app;
                if (!conditionalApp.isEnabled()) {
                    Logger disabledLogger = conditionalApp.logger;
                    MeasurementApp.checkLogger(disabledLogger);
                    disabledLogger.debug.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // The placeholder property has time 0 and no value, so it stands for a cleared
                // property.
                PendingEventTask property = new PendingEventTask(0L, null, propertyName, "");
                Event expiredEvent;
                try {
                    EventFactory factory = conditionalApp.eventFactory;
                    MeasurementApp.checkEventFactory(factory);
                    bundle.getString("app_id");
                    expiredEvent = factory.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), 0, true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // Timestamps and timeouts come from the bundle as longs; getLong returns 0 for a
                // missing key.
                EventEntry conditionalEntry = new EventEntry(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                conditionalApp.getServiceClient().sendConditionalProperty(conditionalEntry);
                return;
            case 11:
                AtomicReference reference = (AtomicReference) this.first;
                // The lookup result is published under the reference's own monitor, and notify
                // runs in finally, so a thread waiting on that reference wakes up even if the
                // lookup throws.
                synchronized (reference) {
                    try {
                        MeasurementApp referenceApp = (MeasurementApp) ((AppSettings) this.second).app;
                        reference.set(referenceApp.config.lookup(referenceApp.getSessionSettings().getAppId(), MeasurementFlags.lookupFlag));
                    } finally {
                        ((AtomicReference) this.first).notify();
                    }
                }
                return;
            case 12:
                AppSettings interceptorSettings = ((AppMeasurementDynamiteService) this.second).Y.appSettings;
                MeasurementApp.checkAppSettings(interceptorSettings);
                EventInterceptor interceptor = (EventInterceptor) this.first;
                interceptorSettings.checkOnWorkerThread();
                interceptorSettings.checkInitialized();
                EventInterceptor currentInterceptor = interceptorSettings.interceptor;
                String message = "EventInterceptor already set.";
                // Setting the same interceptor again always passes. A different one passes the
                // check only when none is set yet; replacing an existing one sends a false
                // condition to checkState.
                if (!(interceptor == currentInterceptor)) {
                    Preconditions.checkState(message, currentInterceptor == null);
                }
                interceptorSettings.interceptor = interceptor;
                return;
            case 13:
                MeasurementApp sessionApp = (MeasurementApp) ((AppSettings) this.first).app;
                SessionSettings sessionSettings = sessionApp.getSessionSettings();
                String previousId = sessionSettings.cachedId;
                String newId = (String) this.second;
                boolean changed = true;
                // A change counts only when an earlier ID existed and differs. For example, null
                // to "a" does not reset, "a" to "a" does not reset, and "a" to "b" resets the
                // session settings.
                if (previousId == null || previousId.equals(newId)) {
                    changed = false;
                }
                // The new ID is stored whether or not it changed, so the next comparison uses it.
                sessionSettings.cachedId = newId;
                if (changed) {
                    sessionApp.getSessionSettings().reset();
                    return;
                }
                return;
            case 14:
                ConsentTask backgroundClient = (ConsentTask) this.second;
                BatchUploader uploader = backgroundClient.service;
                MeasurementApp backgroundApp = (MeasurementApp) backgroundClient.app;
                // With no connected service, the backgrounded event is logged as a warning and
                // dropped, not queued.
                if (uploader == null) {
                    Logger warnLogger = backgroundApp.logger;
                    MeasurementApp.checkLogger(warnLogger);
                    warnLogger.warn.log("Failed to send app backgrounded");
                    return;
                }
                try {
                    uploader.onAppBackgrounded((SessionRecord) this.first);
                    // The idle timer is reset only after a successful call; a RemoteException is
                    // logged and leaves the timer alone.
                    backgroundClient.resetIdleTimer();
                    return;
                } catch (RemoteException e) {
                    Logger errorLogger = backgroundApp.logger;
                    MeasurementApp.checkLogger(errorLogger);
                    errorLogger.error.logWith(e, "Failed to send app backgrounded to the service");
                    return;
                }
            case 15:
                onServiceConnected();
                return;
            case 16:
                ConsentTask retryClient = ((ServiceHolder) this.second).client;
                // The service is cleared before either path, so queued work cannot use the old
                // connection.
                retryClient.service = null;
                // Error code 7777 schedules a retry after the retryDelay flag in milliseconds, on
                // one single-thread scheduler created on first use and then kept. Any other code
                // processes the queue at once without a service.
                if (((ServiceConnectionInfo) this.first).errorCode == 7777) {
                    if (retryClient.retryExecutor == null) {
                        retryClient.retryExecutor = Executors.newScheduledThreadPool(1);
                    }
                    retryClient.retryExecutor.schedule(new DelayedTask(this, 1), ((Long) MeasurementFlags.retryDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                retryClient.processQueue();
                return;
            case 17:
                dispatchAdEvent();
                return;
            case 18:
                // The remote logger is loaded only when this flag is on. The ready flag b is set
                // only after both loading and initialization succeed, so any listed failure leaves
                // it unchanged.
                if (((Boolean) AdsConfig.instance.flags.get(L8_2.K4)).booleanValue()) {
                    v7_2 clearcut = (v7_2) this.first;
                    Context loggerContext = (Context) this.second;
                    try {
                        clearcut.a = (r6_2) AdsUtil.loadRemote(loggerContext, "com.google.android.gms.ads.clearcut.DynamiteClearcutLogger", new u7_2());
                        ((p6_2) clearcut.a).E4(new WrappedObject(loggerContext));
                        clearcut.b = true;
                        return;
                    } catch (RemoteLoadException | RemoteException | NullPointerException unused) {
                        AdsUtil.logError("Cannot dynamite load clearcut");
                        return;
                    }
                } else {
                    return;
                }
            case 19:
                ((dc_2) this.first).Y.loadData((String) this.second, "text/html", "UTF-8");
                return;
            case 20:
                Parcelable.Creator<Re> creator = Re.CREATOR;
                ParcelFileDescriptor.AutoCloseOutputStream outputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.first;
                byte[] data = (byte[]) this.second;
                DataOutputStream dataOutputStream = null;
                // Writes a 4-byte big-endian length followed by the bytes, so a 3-byte array
                // becomes 7 bytes on the pipe.
                try {
                    dataOutputStream = new DataOutputStream(outputStream);
                    dataOutputStream.writeInt(data.length);
                    dataOutputStream.write(data);
                } catch (IOException e) {
                    AdsUtil.logException("Error transporting the ad response", e);
                    AdsGlobals.instance.reporter.report("LargeParcelTeleporter.pipeData.1", e);
                    // Closes the DataOutputStream when it was created, since closing it also
                    // closes the pipe under it; otherwise the raw pipe stream is closed.
                    if (dataOutputStream == null) {
                        Streams.closeQuietly(outputStream);
                        return;
                    } else {
                        Streams.closeQuietly(dataOutputStream);
                        return;
                    }
                } catch (Throwable t) {
                    if (dataOutputStream == null) {
                        Streams.closeQuietly(outputStream);
                    } else {
                        Streams.closeQuietly(dataOutputStream);
                    }
                    throw t;
                }
                Streams.closeQuietly(dataOutputStream);
                return;
            case 21:
                Zg eventListener = ((mh) this.first).W0;
                // With no listener attached, the error message in second is dropped.
                if (eventListener != null) {
                    eventListener.c("exception", "what", "ExoPlayerAdapter exception", "extra", (String) this.second);
                    return;
                }
                return;
            case 22:
                ((ki) this.first).D((String) this.second);
                return;
            case 23:
                // Only hands the pair to another executor as a DispatchRunnable of type 17; no
                // work happens on this thread.
                Hg.f.execute(new DispatchRunnable(17, (oj) this.first, (Runnable) this.second));
                return;
            case 24:
                ((nk) this.first).Y.p("AFMA_updateActiveView", (JSONObject) this.second);
                return;
            case 25:
                ((Ap) this.first).o((fq) this.second);
                return;
            case 26:
                LU.b(((KU) this.second).a, ((Zs) this.first).b());
                return;
            case 27:
                xs responseSource = (xs) this.first;
                Nb_2 responseCallback = (Nb_2) this.second;
                try {
                    responseCallback.v3(responseSource.a());
                    return;
                } catch (RemoteException e) {
                    AdsUtil.logException("", e);
                    return;
                }
            case 28:
                // Both the flag and the static a.a condition must be true before the view is
                // marked NOT_VISIBLE.
                if (((Boolean) AdsConfig.instance.flags.get(L8_2.Q4)).booleanValue() && CB.a.a) {
                    ((GB) this.first).a((View) this.second, JB.NOT_VISIBLE);
                    return;
                }
                return;
            default:
                Nu adConfig = (Nu) this.first;
                ai adWebView = (ai) this.second;
                adWebView.S0();
                mi listener = adWebView.s();
                AdCallback adCallback = adConfig.d.a;
                // The callback is passed on only when both it and the listener exist.
                if (adCallback != null && listener != null) {
                    listener.C4(adCallback);
                }
                // Pausing happens only when the flag is on and the view is not attached to a
                // window; in every other case the method returns after the callback step.
                if (!((Boolean) AdsConfig.instance.flags.get(L8_2.i1)).booleanValue() || adWebView.isAttachedToWindow()) {
                    return;
                }
                adWebView.onPause();
                adWebView.l0();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                // Builds a string from the class's simple name with one linked entry holding the
                // callback, by appending a node at the helper's tail.
                AppSetIdStore helper = new AppSetIdStore(TaskRunnable.class.getSimpleName(), 19);
                EventInterceptor holder = new EventInterceptor(8);
                ((EventInterceptor) helper.tail).next = holder;
                helper.tail = holder;
                holder.value = (ProgressCallback) this.second;
                return helper.toString();
            case 5:
                Object running = this.first;
                // While a task runs, first holds it and it is shown; between tasks the executor's
                // state is shown instead.
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SequentialExecutor) this.second).state + "}";
            default:
                return super.toString();
        }
    }

    // Stores the two objects in reverse order; the flag only selects this overload.
    public TaskRunnable(int type, Object second, Object first, boolean reversed) {
        this.type= type;
        this.first= first;
        this.second= second;
    }

    public TaskRunnable(Ap ap, fq listener) {
        this.type= 25;
        this.first= ap;
        // The listener is stored cast to n6_2; in run(), case 25 casts it back to fq.
        this.second= (n6_2) listener;
    }

    public TaskRunnable(AppSettings settings, Bundle bundle) {
        this.type= 10;
        this.first= bundle;
        this.second= settings;
    }

    public TaskRunnable(AppSettings settings, AtomicReference reference) {
        this.type= 11;
        this.first= reference;
        this.second= settings;
    }

    public TaskRunnable(ServiceHolder holder, ServiceConnectionInfo info) {
        this.type= 16;
        this.first= info;
        this.second= holder;
    }

    public TaskRunnable(AppMeasurementDynamiteService service, EventInterceptor interceptor) {
        this.type= 12;
        this.first= interceptor;
        this.second= service;
    }

    /**
     * first starts null and is filled only while drainQueue runs a task.
     */
    public TaskRunnable(SequentialExecutor executor) {
        this.type= 5;
        this.second= executor;
    }
}
