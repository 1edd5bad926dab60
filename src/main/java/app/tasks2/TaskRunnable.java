/*
 * Runs one of many small jobs from ads and measurement code, chosen by an integer kind: completing
 * futures, forwarding events and messages, starting ads initialization, registering trigger URIs,
 * updating a flag snapshot, and so on. Each instance holds two untyped arguments, first and
 * second, which run() casts to the types the chosen case expects, so a kind paired with the wrong
 * arguments fails with ClassCastException only when run. Kinds 0 to 28 each have their own case
 * and any other kind takes the continuation path in the default branch. Some cases queue a further
 * instance (kind 1 queues kind 4) or post the same instance again (kind 6). The larger jobs live
 * in private helpers that run() calls.
 */
package app.tasks2;

import adsclient.AdsConfig;
import adsclient.ClientEvent;
import adsclient.ClientRegistry;
import adsclient.InitializationCallback;
import adsclient.ListenerGroup;
import adsclient.MobileAdsSettingManager;
import adsclient.RequestConfigurationParcel;

import adsinternal.AdsGlobals;

import adsshared.EventReporter;
import adsshared.SharedLog;

import adsutil.AdsExecutors;
import adsutil.AdsLog;
import adsutil.DeviceInfo;

import completion.Completer;

import config.RequestConfiguration;

import events.EventDispatcher;

import executor.ExecutorWrappers;

import failure.FailureAccess;

import identifier.AdvertisingIdLoader;

import listener.InitializationListener;

import measurement.AppSettings;
import measurement.ConsentSettings;
import measurement.DelayedTask;
import measurement.EventFactory;
import measurement.JobFinisher;
import measurement.Logger;
import measurement.MeasurementApp;
import measurement.TriggerRegistrationCallback;
import measurement.TriggerUri;
import measurement.WorkerOwner;

import messaging.MessageCallbackRunner;

import overlay.AdOverlay;
import overlay.OverlayLauncher;
import overlay.OverlayLoader;

import pipeline.Result;
import pipeline.ResultSink;

import platform.ThreadChecks;

import producer.ResultProducer;

import services.ServicesUnavailableException;

import snapshot.SnapshotEntry;

import support.JobServiceHolder;

import tasks.ContinueWithTask;
import tasks.Task;
import tasks.TaskExecutors;
import tasks.WrappedExecutionException;

import text.ValueHolder;

import util.Comparisons;
import util.SnapshotData;

import work.CompleterFuture;
import work.SafeCompleterFuture;
import work.WorkRunnable;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.A6_2;
import com.google.android.gms.internal.ads.AD;
import com.google.android.gms.internal.ads.B6_2;
import com.google.android.gms.internal.ads.BD;
import com.google.android.gms.internal.ads.C6_2;
import com.google.android.gms.internal.ads.E6_2;
import com.google.android.gms.internal.ads.EB;
import com.google.android.gms.internal.ads.EH;
import com.google.android.gms.internal.ads.Ep;
import com.google.android.gms.internal.ads.G6_2;
import com.google.android.gms.internal.ads.Is;
import com.google.android.gms.internal.ads.JA;
import com.google.android.gms.internal.ads.JB;
import com.google.android.gms.internal.ads.Jc_2;
import com.google.android.gms.internal.ads.Jg;
import com.google.android.gms.internal.ads.L8_2;
import com.google.android.gms.internal.ads.MR;
import com.google.android.gms.internal.ads.MT;
import com.google.android.gms.internal.ads.Ms;
import com.google.android.gms.internal.ads.NR;
import com.google.android.gms.internal.ads.Rh;
import com.google.android.gms.internal.ads.Sp;
import com.google.android.gms.internal.ads.WB;
import com.google.android.gms.internal.ads.Xj;
import com.google.android.gms.internal.ads.Xn;
import com.google.android.gms.internal.ads.ZD;
import com.google.android.gms.internal.ads.aE;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.az;
import com.google.android.gms.internal.ads.dc_2;
import com.google.android.gms.internal.ads.e0_2;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.hS;
import com.google.android.gms.internal.ads.ki;
import com.google.android.gms.internal.ads.ly;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.q9_2;
import com.google.android.gms.internal.ads.ue;
import com.google.android.gms.internal.ads.uz;
import com.google.android.gms.internal.ads.zD;
import com.google.android.gms.internal.ads.zzbrw;
import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.u7_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A runnable whose work is chosen by {@code kind}; {@code first} and {@code second} hold the arguments of that work.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run() and toString(); the typed constructors set 6, 7, 9 or 29, and 29
     * falls to the default branch of run().
     */
    public final int kind;
    /**
     * First argument of the job; its type depends on kind, and null is accepted, so a wrong value
     * only surfaces inside run().
     */
    public final Object first;
    /**
     * Second argument of the job, cast by run() according to kind just like first.
     */
    public final Object second;

    /**
     * Stores the arguments with no checks; the caller must pass values whose types match what
     * run() expects for this kind.
     */
    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Job for kind 11: builds a content object from fetchTask's fields, skips views whose tag
     * already equals fetchTask.b1, then asks fetchTask.a for counts and decides whether to add the
     * content to the queue S0. Exceptions inside the try are logged and recorded, not rethrown;
     * the two casts at the top sit outside it.
     */
    private void fetchContentOnUiThread() {
        G6_2 fetchTask = (G6_2) this.second;
        View view = (View) this.first;
        try {
            // The content object is built before the tag check, so it is created even when the
            // method returns early below.
            A6_2 content = new A6_2(fetchTask.U0, fetchTask.V0, fetchTask.W0, fetchTask.X0, fetchTask.Y0, fetchTask.Z0, fetchTask.a1, fetchTask.d1);
            E6_2 fetchHolder = AdsGlobals.instance.contentFetch;
            Context context;
            // The context is read under the holder's lock a; when no fetch is active it stays null
            // and the tag check is skipped.
            synchronized (fetchHolder.a) {
                C6_2 activeFetch = fetchHolder.b;
                context = activeFetch != null ? activeFetch.Z : null;
            }
            // The tag check needs both a context and a non-empty b1; if either is missing the
            // method goes straight to counting.
            if (context != null && !TextUtils.isEmpty(fetchTask.b1)) {
                Resources resources = context.getResources();
                // The tag key is the resource id whose name comes from config flag L8_2.Y, looked
                // up as an "id" in the context's package.
                String tag = (String) view.getTag(resources.getIdentifier((String) AdsConfig.instance.flags.get(L8_2.Y), "id", context.getPackageName()));
                if (tag != null && tag.equals(fetchTask.b1)) {
                    return;
                }
            }
            // fetchTask.a fills the content and returns two counts; content.b() is called before
            // they are read.
            e0_2 counts = fetchTask.a(view, content);
            content.b();
            // When both counts are zero nothing is added and the method ends after the try.
            if (counts.a != 0 || counts.b != 0) {
                int bCount = counts.b;
                // Three outcomes follow: b nonzero adds the content without a duplicate check; b
                // zero with content.k zero adds nothing; b zero with content.k nonzero adds it
                // only if the queue does not already hold it.
                if (bCount == 0) {
                    if (content.k == 0) {
                        return;
                    }
                } else if (bCount != 0) {
                    fetchTask.S0.a(content);
                    return;
                }
                // Reached only with count a nonzero, count b zero and content.k nonzero; the
                // membership test on queue.c is made under queue.a so a content equal to one
                // already queued is not added again.
                B6_2 queue = fetchTask.S0;
                synchronized (queue.a) {
                    if (queue.c.contains(content)) {
                        return;
                    }
                }
                fetchTask.S0.a(content);
                return;
            }
        } catch (Exception e) {
            // The failure is recorded under the name "ContentFetchTask.fetchContent" as well as
            // logged, and the runnable returns normally.
            AdsLog.warn("Exception in fetchContentOnUIThread", e);
            AdsGlobals.instance.appState.recordException("ContentFetchTask.fetchContent", e);
        }
    }

    /**
     * Job for kind 21: builds a JSON description of inspectorHost's inspector while holding the
     * inspector's monitor, adds the redirect URL outside it, and hands the serialized text to S0.h
     * under the name "window.inspectorInfo".
     */
    private void sendInspectorInfo() {
        Ms inspectorHost = (Ms) this.first;
        String redirectUrl = (String) this.second;
        Is inspector = inspectorHost.R0;
        JSONObject jsonObject;
        synchronized (inspector) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("platform", "ANDROID");
                // sdkVersion is written only when k is non-empty, with a fixed prefix in front of
                // it.
                if (!TextUtils.isEmpty(inspector.k)) {
                    jsonObject.put("sdkVersion", "afma-sdk-a-v" + inspector.k);
                }
                jsonObject.put("internalSdkVersion", inspector.i);
                jsonObject.put("osVersion", Build.VERSION.RELEASE);
                jsonObject.put("adapters", inspector.d.a());
                // The plugin name is sent only when flag Z8 is on and a name is set.
                if (((Boolean) AdsConfig.instance.flags.get(L8_2.Z8)).booleanValue()) {
                    String plugin = AdsGlobals.instance.appState.pluginName;
                    if (!TextUtils.isEmpty(plugin)) {
                        jsonObject.put("plugin", plugin);
                    }
                }
                // q is compared in epoch seconds; with q = 1000, a clock of 1,000,500 ms gives
                // 1000 seconds and keeps o, while 1,001,000 ms gives 1001 and replaces o with
                // "{}". The reset is written back to the inspector, so it persists after this
                // call.
                long networkExtrasExpiry = inspector.q;
                AdsGlobals globals = AdsGlobals.instance;
                // getClass() only throws NullPointerException when the clock is null; the time
                // itself comes from System.currentTimeMillis().
                globals.clock.getClass();
                if (networkExtrasExpiry < System.currentTimeMillis() / 1000L) {
                    inspector.o = "{}";
                }
                jsonObject.put("networkExtras", inspector.o);
                jsonObject.put("adSlots", inspector.g());
                jsonObject.put("appInfo", inspector.e.g());
                // cld is parsed as JSON here; malformed text throws JSONException, which stops the
                // remaining fields from being added.
                String cld = globals.appState.preferences().configuration().cld;
                if (!TextUtils.isEmpty(cld)) {
                    jsonObject.put("cld", new JSONObject(cld));
                }
                // Server data is added and logged at debug level only when flag P8 is on and p is
                // set.
                if (((Boolean) AdsConfig.instance.flags.get(L8_2.P8)).booleanValue()) {
                    JSONObject serverData = inspector.p;
                    if (serverData != null) {
                        AdsLog.debug("Server data: " + serverData.toString());
                        jsonObject.put("serverData", inspector.p);
                    }
                }
                // openAction and gesture are both gated by flag O8.
                if (((Boolean) AdsConfig.instance.flags.get(L8_2.O8)).booleanValue()) {
                    jsonObject.put("openAction", inspector.v);
                    jsonObject.put("gesture", inspector.r);
                }
                jsonObject.put("isGamRegisteredTestDevice", globals.testDeviceRegistry.isTestDevice());
                DeviceInfo deviceInfo = ClientRegistry.instance.deviceInfo;
                jsonObject.put("isSimulator", DeviceInfo.isEmulator());
                // x is parsed as JSON, so malformed text ends the filling of the object just like
                // cld.
                if (((Boolean) AdsConfig.instance.flags.get(L8_2.b9)).booleanValue()) {
                    jsonObject.put("uiStorage", new JSONObject(inspector.x));
                }
                // gmaDisk and userDisk are each included only when their string flag is non-empty,
                // and each value is cast to JSONObject.
                if (!TextUtils.isEmpty((CharSequence) AdsConfig.instance.flags.get(L8_2.d9))) {
                    jsonObject.put("gmaDisk", (JSONObject) inspector.h.b);
                }
                if (!TextUtils.isEmpty((CharSequence) AdsConfig.instance.flags.get(L8_2.c9))) {
                    jsonObject.put("userDisk", (JSONObject) inspector.g.b);
                }
            } catch (JSONException e) {
                // Fields already put stay in the object, and that partial object is still sent
                // below.
                AdsGlobals.instance.appState.recordError("Inspector.toJson", e);
                AdsLog.severe("Ad inspector encountered an error", e);
            }
        }
        // redirectUrl is added after the inspector's monitor is released; a JSONException here is
        // ignored and the object is sent without it.
        if (!TextUtils.isEmpty(redirectUrl)) {
            try {
                jsonObject.put("redirectUrl", redirectUrl);
            } catch (JSONException unused) {
            }
        }
        // The whole object is sent as one JSON string.
        inspectorHost.S0.h("window.inspectorInfo", jsonObject.toString());
    }

    /**
     * Job for kind 26: turns the binder into a service interface, stores it in the shared state,
     * registers a death recipient, clears R0 and runs every runnable queued in U0 before clearing
     * that list.
     */
    private void connectOverlayService() {
        IBinder binder = (IBinder) this.second;
        int ignored = AD.Y;
        BD overlayService;
        if (binder == null) {
            overlayService = null;
        } else {
            // queryLocalInterface returns the object itself when the service lives in this
            // process; otherwise a zD proxy is created for the same descriptor.
            IInterface local = binder.queryLocalInterface("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
            overlayService = local instanceof BD ? (BD) local
                    : new zD(binder, "com.google.android.play.core.lmd.protocol.ILmdOverlayService", 5);
        }
        aE connection = (aE) this.first;
        ue state = connection.Y;
        // The service must be stored before linkToDeath, because the next steps read it back from
        // state.Y0.
        state.Y0 = overlayService;
        ((EH) state.T0).c("linkToDeath");
        try {
            IInterface bound = (BD) connection.Y.Y0;
            // A null service ends the method here with a NullPointerException, which the
            // RemoteException catch does not handle, so R0 stays as it was and the queue is not
            // run.
            if (bound == null) {
                throw null;
            }
            // Registers V0 as the death recipient with flags 0; a RemoteException is reported
            // through T0 and the method continues.
            bound.asBinder().linkToDeath((ZD) connection.Y.V0, 0);
        } catch (RemoteException e) {
            ((EH) connection.Y.T0).b(e, "linkToDeath failed");
        }
        ue current = connection.Y;
        // R0 is set false before the queue is drained.
        current.R0 = false;
        // Run the work that was queued while the service was connecting.
        synchronized ((ArrayList) current.U0) {
            // Queued runnables run while the U0 list's monitor is held, so another thread adding
            // to the list waits until all have run and the list is cleared. If one throws, the
            // list is not cleared.
            for (Runnable runnable : (ArrayList<Runnable>) connection.Y.U0) {
                runnable.run();
            }
            ((ArrayList) connection.Y.U0).clear();
        }
    }

    /**
     * Job for kind 28: takes the finished snapshot, installs it in the store when none is held or
     * when store.e is set, and otherwise compares it with the held entry and notifies a listener
     * on a change. After an install with store.e set it also starts a local-store request for the
     * snapshot's key. Failures are logged unless caused by a SecurityException.
     */
    private void updateFlagSnapshot() {
        h7_2 store = (h7_2) this.first;
        SnapshotFuture snapshotFuture = (SnapshotFuture) this.second;
        store.getClass();
        try {
            // Futures.getDone does not wait, so the future must already be done; a failed or
            // cancelled future goes to the catch below.
            y7_2 flagSnapshot = (y7_2) Futures.getDone(snapshotFuture);
            e0_2 params = new e0_2(6, 2);
            SnapshotEntry entry = new SnapshotEntry(flagSnapshot, params);
            // store.e is read once here and decides between always replacing the entry and
            // installing only when none is held.
            boolean alwaysStore = store.e;
            SnapshotEntry current;
            // Stores the new entry when none is held yet; otherwise compares it with the held one.
            installed: {
                compare: {
                    // The held entry is read once without the lock and again under it, so two
                    // threads that both saw null install only one entry; the later one falls to
                    // the comparison with the entry the first installed.
                    if (alwaysStore || (current = store.a) == null) {
                        synchronized (store) {
                            if (!alwaysStore) {
                                current = store.a;
                                if (current != null) {
                                    break compare;
                                }
                            }
                            store.a = entry;
                            // The counter in store.g goes up once per install.
                            store.g.a.incrementAndGet();
                            break installed;
                        }
                    }
                }
                // Compare path: reached only when alwaysStore is false and an entry is already
                // held; getClass() throws NullPointerException if the held data is null.
                SnapshotData currentData = (SnapshotData) current.data;
                SnapshotData newData = (SnapshotData) entry.data;
                currentData.getClass();
                // Differing data notifies the listener from store.b.e, if one is set, and returns;
                // equal data falls through to the store.e check.
                if (!Comparisons.isSame(newData, currentData)) {
                    u7_2 listener = store.b.e.get();
                    if (listener != null) {
                        listener.a();
                        return;
                    }
                    return;
                }
            }
            // store.e is read again; on the compare path alwaysStore was false, so unless the
            // field changed, this block runs only after an install.
            if (store.e) {
                d6_2 owner = store.b;
                v6_2 localStore = owner.d.get();
                String snapshotKey = flagSnapshot.w();
                localStore.getClass();
                snapshotKey.getClass();
                // Requests the local-store entry for the snapshot key; any Throwable from that
                // future is passed to the f7_2 fallback through the CatchingFuture.
                ListenableFuture future = v6_2.b(localStore.a.d(snapshotKey));
                f7_2 fallback = new f7_2(store, 0);
                TaskExecutor callbackExecutor = owner.a();
                int ignored = RecoveringFuture.state;
                CatchingFuture recovery = new CatchingFuture(future, Throwable.class, fallback);
                // The recovery runs as a listener on the request future, through the owner's
                // executor wrapped together with the recovery.
                future.addListener(recovery, ExecutorWrappers.wrap(callbackExecutor, recovery));
            }
        } catch (ExecutionException | CancellationException e) {
            // A cancellation usually has no cause, so it is logged rather than silently dropped;
            // only a SecurityException cause skips the warning.
            Throwable cause = e.getCause();
            if (cause instanceof SecurityException) {
                return;
            }
            String name = store.c;
            // A null name is written as "null".
            Log.w("FlagStore", "Unable to update local snapshot for " + name + ", may result in stale flags.", e);
        }
    }

    /**
     * Picks the job by kind; each case casts first and second to its own types, and a mismatch
     * throws ClassCastException from here.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0: handles the result of a trigger URI registration and, on success,
                // records its timestamp, saves all timestamps and moves on to the next URI.
                ListenableFuture registrationFuture = (ListenableFuture) this.first;
                TriggerRegistrationCallback callback = (TriggerRegistrationCallback) this.second;
                // A future that exposes its failure through FailureAccess reports it without the
                // cost of throwing and catching.
                if (registrationFuture instanceof FailureAccess) {
                    Throwable failure = ((FailureAccess) registrationFuture).tryGetFailure();
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                try {
                    Futures.getDone(registrationFuture);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable throwable) {
                    callback.onFailure(throwable);
                    return;
                }
                AppSettings appSettings = (AppSettings) callback.settings;
                appSettings.checkOnWorkerThread();
                MeasurementApp measurementApp = (MeasurementApp) appSettings.app;
                ConsentSettings consentSettings = measurementApp.consentSettings;
                MeasurementApp.requireInitialized(consentSettings);
                SparseArray timestampsBySource = consentSettings.getTriggerUriTimestamps();
                TriggerUri triggerUri = (TriggerUri) callback.triggerUri;
                Long timestamp = triggerUri.timestamp;
                // The new timestamp replaces any earlier one for the same source before the whole
                // map is saved.
                timestampsBySource.put(triggerUri.source, timestamp);
                ConsentSettings storedSettings = measurementApp.consentSettings;
                MeasurementApp.requireInitialized(storedSettings);
                // The arrays are sized after the put, so the new entry is included. SparseArray
                // keeps keys in ascending order, so {3: 250, 1: 100} is saved as sources [1, 3]
                // and timestamps [100, 250].
                int[] sources = new int[timestampsBySource.size()];
                long[] timestamps = new long[timestampsBySource.size()];
                for (int i = 0; i < timestampsBySource.size(); i++) {
                    sources[i] = timestampsBySource.keyAt(i);
                    timestamps[i] = (Long) timestampsBySource.valueAt(i);
                }
                Bundle bundle = new Bundle();
                bundle.putIntArray("uriSources", sources);
                bundle.putLongArray("uriTimestamps", timestamps);
                storedSettings.triggerUriStore.save(bundle);
                // The in-progress flag and backoff step are reset before the next URI is
                // requested.
                appSettings.registrationInProgress = false;
                appSettings.backoffStep = 1;
                Logger logger = measurementApp.logger;
                MeasurementApp.requireActive(logger);
                logger.verbose.log(triggerUri.uri, "Successfully registered trigger URI");
                appSettings.registerNextTriggerUri();
                return;
            }
            case 1: {
                // Kind 1: starts ads initialization once and collects listeners while it runs. A
                // second call during initialization only queues its listener; a call after it
                // finished gets the status at once, inside the lock.
                Context context = (Context) this.first;
                InitializationListener listener = (InitializationListener) this.second;
                MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();
                synchronized (manager.lock) {
                    if (manager.initializing) {
                        manager.listeners.add(listener);
                        return;
                    }
                    if (manager.initialized) {
                        listener.onInitialized(manager.getInitializationStatus());
                        return;
                    }
                    manager.initializing = true;
                    manager.listeners.add(listener);
                }
                // A null context is rejected only here, after the flag and the listener were
                // recorded above.
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // Setup runs under settingManagerLock; the kind 4 job queued below takes the same
                // lock, so it waits until this block ends.
                synchronized (manager.settingManagerLock) {
                    try {
                        manager.connect(context);
                        manager.settingManager.setInitializationCallback(new InitializationCallback(manager, 0));
                        manager.settingManager.setAdapterCreator(new Jc_2());
                        RequestConfiguration requestConfiguration = manager.requestConfiguration;
                        // The request configuration is sent only when either setting differs from
                        // -1; its RemoteException is logged without stopping the rest of setup.
                        if (requestConfiguration.primarySetting != -1 || requestConfiguration.secondarySetting != -1) {
                            try {
                                manager.settingManager.setRequestConfiguration(new RequestConfigurationParcel(requestConfiguration));
                            } catch (RemoteException e) {
                                AdsLog.warn("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        // A failed connection or callback setup is logged, and the flag setup and
                        // the initialization below still run.
                        AdsLog.severe("MobileAdsSettingManager initialization failed", e);
                    }
                    L8_2.a(context);
                    // With flag Ka on, q9_2.a chooses the primary executor and kind 4; otherwise
                    // q9_2.b chooses the secondary executor and a WorkRunnable; for example a
                    // false, b true, Ka on uses the secondary one. With Ka off, initialization
                    // always runs here on the calling thread.
                    if (((Boolean) q9_2.a.j()).booleanValue() && ((Boolean) AdsConfig.instance.flags.get(L8_2.Ka)).booleanValue()) {
                        AdsLog.debug("Initializing on bg thread");
                        AdsExecutors.primary.execute(new TaskRunnable(4, manager, context));
                    } else {
                        if (!((Boolean) q9_2.b.j()).booleanValue() || !((Boolean) AdsConfig.instance.flags.get(L8_2.Ka)).booleanValue()) {
                            AdsLog.debug("Initializing on calling thread");
                            manager.initialize(context);
                            return;
                        }
                        AdsExecutors.secondary.execute(new WorkRunnable(5, manager, context));
                    }
                }
                return;
            }
            case 2:
                try {
                    // Kind 2: copies the outcome of the input future into the SafeCompleterFuture:
                    // a value is set, cancellation cancels it without interrupt, and a failure
                    // sets its cause. A null completer drops the value or failure.
                    CompleterFuture completerFuture = (SafeCompleterFuture) this.second;
                    // getDone does not block; the input future must be done when this runs.
                    Object value = Futures.getDone((ListenableFuture) this.first);
                    Completer completer = completerFuture.completer;
                    if (completer != null) {
                        completer.set(value);
                    }
                } catch (CancellationException unused) {
                    ((SafeCompleterFuture) this.second).cancel(false);
                } catch (ExecutionException e) {
                    CompleterFuture completerFuture = (SafeCompleterFuture) this.second;
                    Throwable cause = e.getCause();
                    Completer completer = completerFuture.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((SafeCompleterFuture) this.second).input = null;
                }
                // The finally block has already cleared input, whatever the outcome, so the
                // finished input future is no longer referenced.
                return;
            case 3: {
                // Kind 3: if produce() throws, the sink is never called and the exception leaves
                // run().
                Result result = ((ResultProducer) this.second).produce();
                ((ResultSink) this.first).accept(result);
                return;
            }
            case 4: {
                // Kind 4: background half of kind 1, holding settingManagerLock so it starts only
                // after kind 1's setup block releases it.
                MobileAdsSettingManager manager = (MobileAdsSettingManager) this.first;
                Context context = (Context) this.second;
                synchronized (manager.settingManagerLock) {
                    manager.initialize(context);
                }
                return;
            }
            case 5:
                ((AdOverlay) ((OverlayLoader) this.first).overlay).activity.getWindow().setBackgroundDrawable((BitmapDrawable) this.second);
                return;
            case 6: {
                // Kind 6: on the main thread the same instance is posted to the worker and runs
                // this case again there; only off the main thread is the delayed task handled.
                WorkerOwner owner = (WorkerOwner) this.first;
                owner.checkReady();
                if (ThreadChecks.isMainThread()) {
                    owner.worker().post(this);
                } else {
                    DelayedTask delayedTask = (DelayedTask) this.second;
                    // scheduledAt is cleared before fire(), so a second run fires nothing; for
                    // scheduledAt 500 the first run fires and later runs see 0 and do nothing.
                    boolean pending = delayedTask.scheduledAt != 0L;
                    delayedTask.scheduledAt = 0L;
                    if (pending) {
                        delayedTask.fire();
                    }
                }
                return;
            }
            case 7: {
                AppSettings appSettings = (AppSettings) this.second;
                Boolean enabled = (Boolean) this.first;
                // Kind 7: passes the flag with true as the second argument to updateEnabled.
                appSettings.updateEnabled(enabled, true);
                return;
            }
            case 8: {
                // Kind 8: queues trigger URIs that are newer than the stored timestamp of their
                // source, then starts registration; below Android R nothing is done.
                AppSettings appSettings = (AppSettings) this.first;
                appSettings.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ConsentSettings consentSettings = ((MeasurementApp) appSettings.app).consentSettings;
                    MeasurementApp.requireInitialized(consentSettings);
                    SparseArray timestampsBySource = consentSettings.getTriggerUriTimestamps();
                    for (TriggerUri triggerUri : (List<TriggerUri>) this.second) {
                        int source = triggerUri.source;
                        // A URI is skipped when its source already has a timestamp at least as
                        // large; with {2: 300} stored, source 2 at 300 is skipped, source 2 at 301
                        // is queued and source 4 is queued.
                        if (timestampsBySource.contains(source) && (Long) timestampsBySource.get(source) >= triggerUri.timestamp) {
                            continue;
                        }
                        appSettings.getPendingTriggerUris().add(triggerUri);
                    }
                    // Registration is started even when no URI was queued.
                    appSettings.registerNextTriggerUri();
                }
                return;
            }
            case 9: {
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.second;
                EventFactory eventFactory = appMeasurementDynamiteService.Y.eventFactory;
                MeasurementApp.requireInitialized(eventFactory);
                MeasurementApp measurementApp = appMeasurementDynamiteService.Y;
                // A null remoteEnabled counts as false.
                boolean remoteEnabled = measurementApp.remoteEnabled != null && measurementApp.remoteEnabled.booleanValue();
                eventFactory.deliver((u3_2) this.first, remoteEnabled);
                return;
            }
            case 10: {
                JobServiceHolder holder = (JobServiceHolder) this.first;
                // Kind 10: logs, then finishes the job with the given parameters through the
                // holder's service.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobFinisher) (Service) holder.service).finishJob((JobParameters) this.second);
                return;
            }
            case 11:
                fetchContentOnUiThread();
                return;
            case 12:
                ((dc_2) this.first).Y.m((String) this.second);
                return;
            case 13: {
                OverlayLauncher launcher = AdsGlobals.instance.overlayLauncher;
                OverlayLauncher.launch(((zzbrw) this.second).a, (AdOverlayInfoParcel) this.first, true, null);
                return;
            }
            case 14: {
                // Kind 14: loads the advertising id from the context and completes adIdFuture with
                // it.
                Jg adIdFuture = (Jg) this.second;
                try {
                    // Only the three listed failures are reported to adIdFuture.b. Any other exception
                    // escapes run().
                    adIdFuture.a(AdvertisingIdLoader.load((Context) this.first));
                    return;
                } catch (IOException | IllegalStateException | ServicesUnavailableException e) {
                    adIdFuture.b(e);
                    AdsLog.warn("Exception while getting advertising Id info", e);
                    return;
                }
            }
            case 15: {
                int ignored = Rh.l1;
                ((ai) this.first).b("onGcacheInfoEvent", (HashMap) this.second);
                return;
            }
            case 16: {
                oi gmsgHandler = (oi) this.first;
                // Kind 16: Uri.parse does not validate the text, and a null string throws
                // NullPointerException.
                Uri uri = Uri.parse((String) this.second);
                pi webViewClient = ((ki) gmsgHandler.b.Z).e1;
                // Without a web view client the message is dropped after an error log.
                if (webViewClient != null) {
                    webViewClient.Q(uri);
                    return;
                } else {
                    AdsLog.error("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    return;
                }
            }
            case 17: {
                Xj attribution = (Xj) this.first;
                attribution.getClass();
                // Kind 17: flag S9 chooses which reporter, built from the context, is stored in
                // attribution.i or attribution.h and then used to report the error under its own
                // name.
                boolean unsampled = ((Boolean) AdsConfig.instance.flags.get(L8_2.S9)).booleanValue();
                Context context = attribution.a;
                Throwable error = (Throwable) this.second;
                if (unsampled) {
                    (attribution.i = ue.e(context)).a("AttributionReporting.getUpdatedUrlAndRegisterSource", error);
                    return;
                }
                (attribution.h = ue.c(context)).a("AttributionReportingSampled.getUpdatedUrlAndRegisterSource", error);
                return;
            }
            case 18: {
                Xn emitter = (Xn) this.first;
                Object event = this.second;
                try {
                    // Kind 18: every Throwable from the emitter is recorded and logged, so it
                    // never leaves run().
                    emitter.k(event);
                    return;
                } catch (Throwable throwable) {
                    AdsGlobals.instance.appState.recordError("EventEmitter.notify", throwable);
                    SharedLog.error("Event emitter exception.", throwable);
                    return;
                }
            }
            case 19: {
                Sp owner = (Sp) this.first;
                // Kind 19: reports the state only when the owner's view o is set; hasContainer
                // tells whether the second argument is a non-null ViewGroup.
                boolean hasContainer = false;
                View view = null;
                Ep state = owner.d;
                synchronized (state) {
                    view = state.o;
                }
                if (view != null) {
                    if ((ViewGroup) this.second != null) {
                        hasContainer = true;
                    }
                    int currentState = state.g();
                    uz adConfig = owner.b;
                    EventReporter reporter = owner.a;
                    // States 1 and 2 report that number as text, state 6 reports "2" and then "1",
                    // and any other state reports nothing. g() is called again for each test, so a
                    // state change between calls changes the path.
                    if (currentState != 2 && state.g() != 1) {
                        if (state.g() == 6) {
                            reporter.report(adConfig.f, "2", hasContainer);
                            reporter.report(adConfig.f, "1", hasContainer);
                            return;
                        }
                        return;
                    }
                    reporter.report(adConfig.f, String.valueOf(state.g()), hasContainer);
                    return;
                }
                return;
            }
            case 20:
                ((fs) this.first).d.m((String) this.second);
                return;
            case 21:
                sendInspectorInfo();
                return;
            case 22: {
                ListenerGroup group = (ListenerGroup) this.first;
                // Kind 22: every listener in the group is told the view is not visible, and the
                // group's target is told last.
                Iterator iterator = group.listeners.values().iterator();
                while (iterator.hasNext()) {
                    ((EB) iterator.next()).a((View) this.second, JB.NOT_VISIBLE);
                }
                ((WB) group.target).a((View) this.second, JB.NOT_VISIBLE);
                return;
            }
            case 23:
                ((ly) ((ListenerGroup) this.first).target).d.k((ClientEvent) this.second);
                return;
            case 24:
                ((az) ((ListenerGroup) this.first).target).d.k((ClientEvent) this.second);
                return;
            case 25:
                JA.h0((WebView) this.first, (String) this.second);
                return;
            case 26:
                connectOverlayService();
                return;
            case 27: {
                // Kind 27: when the dispatcher has no handler the event is dropped silently.
                EventDispatcher dispatcher = ((hS) ((MT) this.first).a).p2;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new MR(dispatcher, (NR) this.second, 4));
                    return;
                }
                return;
            }
            case 28:
                updateFlagSnapshot();
                return;
            default: {
                // Default, used by kind 29: runs the continuation on the finished task, then
                // chains continueTask to the task it returns.
                ContinueWithTask continueTask = (ContinueWithTask) this.second;
                Task next;
                try {
                    next = (Task) continueTask.continuation.then((Task) this.first);
                } catch (WrappedExecutionException e) {
                    // A wrapped Exception cause is passed on unwrapped; a cause that is not an
                    // Exception leaves the wrapper itself as the failure.
                    if (e.getCause() instanceof Exception) {
                        continueTask.result.setException((Exception) e.getCause());
                        return;
                    } else {
                        continueTask.result.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    continueTask.result.setException(e);
                    return;
                }
                // A null task from the continuation fails the result with a NullPointerException
                // instead of throwing.
                if (next == null) {
                    continueTask.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // All three outcomes of the next task go to continueTask on the direct executor,
                // so they arrive on the thread that completes that task.
                MessageCallbackRunner directExecutor = TaskExecutors.direct;
                next.addSuccessListener(directExecutor, continueTask);
                next.addFailureListener(directExecutor, continueTask);
                next.addCanceledListener(directExecutor, continueTask);
                return;
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Only kind 0 has its own form; the new holder is linked after the one held in helper.R0,
        // stored there, and given the callback as its value before the text is built.
        switch (this.kind) {
            case 0:
                w7_2 helper = new w7_2(TaskRunnable.class.getSimpleName());
                ValueHolder holder = new ValueHolder();
                ((ValueHolder) helper.R0).next = holder;
                helper.R0 = holder;
                holder.value = (TriggerRegistrationCallback) this.second;
                return helper.toString();
            default:
                return super.toString();
        }
    }

    /** Takes the two arguments in reverse order; the flag only tells this overload apart. */
    public TaskRunnable(int kind, Object second, Object first, boolean argumentsSwapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 6 constructor; delayedTask must be non-null, while owner is not checked.
     */
    public TaskRunnable(DelayedTask delayedTask, WorkerOwner owner) {
        this.kind = 6;
        this.first = owner;
        Objects.requireNonNull(delayedTask);
        this.second = delayedTask;
    }

    /**
     * Kind 7 constructor; appSettings must be non-null, while enabled is stored unchecked.
     */
    public TaskRunnable(AppSettings appSettings, Boolean enabled) {
        this.kind = 7;
        this.first = enabled;
        Objects.requireNonNull(appSettings);
        this.second = appSettings;
    }

    /**
     * Kind 9 constructor; the service must be non-null, while handler is stored unchecked.
     */
    public TaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, u3_2 handler) {
        this.kind = 9;
        this.first = handler;
        Objects.requireNonNull(appMeasurementDynamiteService);
        this.second = appMeasurementDynamiteService;
    }

    /**
     * Kind 29 constructor for the default branch; task is the finished task handed to the
     * continuation.
     */
    public TaskRunnable(ContinueWithTask continueTask, Task task) {
        this.kind = 29;
        this.first = task;
        Objects.requireNonNull(continueTask);
        this.second = continueTask;
    }
}
