/*
 * Runs one of many unrelated background jobs, chosen by the integer kind field, on whatever thread
 * executes this Runnable. The three Object slots primary, secondary and tertiary carry that job's
 * inputs, and run() casts them to the types its case expects. The same type can sit in a different
 * slot from one kind to the next, so a caller must pair a kind with the slot order that its case
 * reads. The jobs include secure-storage method calls, consent action dispatch, percentile
 * reporting, analytics event logging and upload bookkeeping, ad request setup, crash-report
 * pacing, component toggling and message acknowledgement. Any Throwable that escapes a case leaves
 * run() unchanged through rethrowUnchecked.
 */
package tasks;

import adcache.AdPresenter;
import adcache.AdRequestContext;
import adcache.CacheEntry;
import adcache.ListenerCache;
import adcache.ResultCallable;

import ads.AdFormat;
import ads.AdRequest;
import ads.AdRequestBuilder;

import analytics.BackoffState;
import analytics.BatchInfo;
import analytics.BatchUploader;
import analytics.ConsentSettings;
import analytics.ConsentTask;
import analytics.ConsentType;
import analytics.Event;
import analytics.EventEntry;
import analytics.EventEvaluator;
import analytics.EventFactory;
import analytics.EventNameFilter;
import analytics.EventParams;
import analytics.EventStore;
import analytics.EventStore2;
import analytics.EventStoreHolder;
import analytics.JobFinisher;
import analytics.Logger;
import analytics.MeasurementApp;
import analytics.MeasurementDatabase;
import analytics.PendingEventTask;
import analytics.QueuedBatch;
import analytics.SessionRecord;
import analytics.UploadResult;
import analytics.UploadType;

import async.AppSetIdCallback;
import async.ReportCallback;
import async.ReportSender;
import async.ReportTask;

import callbacks.CountDownCallback;

import io.flutter.plugin.common.MethodCall;

import checks.Preconditions;

import components.ComponentSetter;

import app.tasks2.Completer;
import app.tasks2.FutureValue;
import com.google.common.util.concurrent.Futures;

import config.ConfigHolder;

import consent.UmpActionHandler;
import consent.UmpActionTask;
import consent.UmpMessageHandler;
import consent.UmpStatusCallback;

import constraints.ConstraintListener;
import constraints.NetworkRequirement;

import cookies.CookieUtils;

import crashreports.BackoffPolicy;

import dispatch.Executors2;

import executors.InlineExecutor;

import gallery.AlbumPicker;

import globals.AdsGlobals;

import handlers.MainThreadTask;

import jobs.JobServiceHolder;

import listeners.ResultCallback;

import messaging.ManagerHolder;
import messaging.MessageAckRequest;
import messaging.MessageRequest;

import io.flutter.plugin.common.MethodChannel;

import registry.ChannelRegistry;
import registry.RegistryEntry;

import reports.ReportPayload;

import results.ResultHolder;

import settings.AdSettings;

import app.tasks.DistributionBuilder;
import app.tasks.DistributionSummary;
import app.tasks.DistributionType;
import app.tasks.MetricKey;
import app.tasks.PercentileBuilder;
import app.tasks.PercentileCalculator;
import app.tasks.PercentileResult;
import app.tasks.Percentiles;
import stats.RandomAccessWrappedList;
import app.tasks.SampleStore;
import app.tasks.TaskResults;
import app.tasks.ValueKey;
import stats.WrappedList;

import tracing.AppContext;

import uploads.ExecutorTask;

import work.WorkRequest;

import worklog.LogManager;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.a9_2;
import com.google.android.gms.internal.ads.ac_2;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.C8_2;
import com.google.android.gms.internal.measurement.D8_2;
import com.google.android.gms.internal.measurement.Q8_2;
import com.google.android.gms.internal.measurement.R8_2;
import com.google.android.gms.internal.measurement.T5_2;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.u8_2;
import com.google.android.gms.internal.measurement.z_2;
import com.it_nomads.fluttersecurestorage.FlutterSecureStorage;
import com.it_nomads.fluttersecurestorage.FlutterSecureStoragePlugin;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFactory;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * First input slot; its type depends on kind, for example a MethodCall for kinds 0 and 5, an
     * EventEntry, Event or PendingEventTask for kinds 7, 8 and 10, and an EventStoreHolder for
     * kind 11. The field is public and not final, so it can also be assigned after construction.
     */
    public Object primary;
    /**
     * Second input slot; for several kinds it holds the reply target (a PluginResult or
     * MethodChannel.Result for kinds 0, 3 and 5) or the SessionRecord (kinds 7, 8, 10, 11, 12 and
     * 14).
     */
    public Object secondary;
    /**
     * Third input slot; it often holds the object that owns or receives the work, such as the
     * EventStoreHolder for kinds 7 to 10, the ConsentTask for kinds 12 and 13, and the Handler for
     * the default case.
     */
    public Object tertiary;

    /**
     * Kind 24 matches no case in run(), so it takes the default branch. That branch reads a
     * ResultCallable from primary, a ResultCallback from secondary and a Handler from tertiary, so
     * the slots have to be assigned before the task runs.
     */
    public TaskRunner() {
        this.kind = 24;
    }

    /**
     * Stores each argument in the slot of the same name. The boolean parameter is not read.
     */
    public TaskRunner(final int kind, final Object primary, final Object secondary, final Object tertiary, final boolean b) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The argument order here is tertiary, primary, secondary and then kind, which differs from
     * the five-argument constructor, so callers must match this order.
     */
    public TaskRunner(final Object tertiary, final Object primary, final Object secondary, final int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds a kind 7 task; the event entry goes in primary, the session in secondary and the
     * store holder in tertiary, which is where case 7 reads them.
     */
    public TaskRunner(final EventStoreHolder eventStoreHolder, final EventEntry eventEntry, final SessionRecord sessionRecord) {
        this.kind = 7;
        this.primary = eventEntry;
        this.secondary = sessionRecord;
        this.tertiary = eventStoreHolder;
    }

    /**
     * Builds a kind 8 task, which applies the campaign filter and optional event editing to the
     * event before logging it.
     */
    public TaskRunner(final EventStoreHolder eventStoreHolder, final Event event, final SessionRecord sessionRecord) {
        this.kind = 8;
        this.primary = event;
        this.secondary = sessionRecord;
        this.tertiary = eventStoreHolder;
    }

    /**
     * Builds a kind 10 task, which either stores the pending event or defers it by name, depending
     * on whether it has a value.
     */
    public TaskRunner(final EventStoreHolder eventStoreHolder, final PendingEventTask pendingEventTask, final SessionRecord sessionRecord) {
        this.kind = 10;
        this.primary = pendingEventTask;
        this.secondary = sessionRecord;
        this.tertiary = eventStoreHolder;
    }

    /**
     * Builds a kind 12 task. The AtomicReference goes in primary and doubles as the monitor that
     * case 12 locks and notifies.
     */
    public TaskRunner(final ConsentTask consentTask, final AtomicReference reference, final SessionRecord sessionRecord) {
        this.kind = 12;
        this.primary = reference;
        this.secondary = sessionRecord;
        this.tertiary = consentTask;
    }

    /**
     * Builds a kind 5 task; the MethodCall goes in primary and the reply in secondary, even though
     * the parameter list orders them the other way.
     */
    public TaskRunner(final AlbumPicker albumPicker, final MethodChannel.Result result, final MethodCall methodCall) {
        this.kind = 5;
        this.tertiary = albumPicker;
        this.secondary = result;
        this.primary = methodCall;
    }

    @Override
    public final void run() {
        // The whole switch sits in one try, so checked exceptions thrown by any case, such as
        // those from SQLite or RemoteException paths, leave through rethrowUnchecked without
        // needing to be declared on run().
        try {
            switch (this.kind) {
                // Handles one secure-storage method call: the options are loaded first, the method
                // name picks the operation, and every branch answers pluginResult exactly once
                // before it returns.
                case 0: {
                    final MethodCall methodCall = (MethodCall) this.primary;
                    final PluginResult pluginResult = (PluginResult) this.secondary;
                    final FlutterSecureStoragePlugin secureStorage = (FlutterSecureStoragePlugin) this.tertiary;
                    // Starts false, so if an exception is thrown while the options are still being
                    // read, it is reported as an error and the storage is not wiped.
                    boolean resetOnError = false;
                    try {
                        // The options map from each call replaces the connection's options before
                        // loadOptions, so settings from an earlier call do not carry over.
                        secureStorage.connection.options = (Map) ((Map) methodCall.arguments).get("options");
                        secureStorage.connection.loadOptions();
                        final FlutterSecureStorage connection = secureStorage.connection;
                        // Only an option value equal to the string "true" turns resetOnError on,
                        // because the check uses String equality and a Boolean true would not be
                        // equal.
                        resetOnError = ((Map) connection.options).containsKey("resetOnError")
                                && ((Map) connection.options).get("resetOnError").equals("true");
                        switch (methodCall.method) {
                            case "write": {
                                // The storage key comes from keyFor, built from the plugin and the
                                // call, and the write, read, containsKey and delete branches use
                                // it the same way.
                                final String key = FlutterSecureStoragePlugin.keyFor(secureStorage, methodCall);
                                final String value = (String) ((Map) methodCall.arguments).get("value");
                                // A null value is answered with an error whose code is "null", and
                                // nothing is written.
                                if (value != null) {
                                    secureStorage.connection.write(key, value);
                                    pluginResult.success(null);
                                    return;
                                }
                                pluginResult.error("null", null, null);
                                return;
                            }
                            case "read": {
                                final String key = FlutterSecureStoragePlugin.keyFor(secureStorage, methodCall);
                                final FlutterSecureStorage keyConnection = secureStorage.connection;
                                // ensureInitialized runs before prefs is touched, and again for
                                // each later connection read, so every preference access sees a
                                // prepared store.
                                keyConnection.ensureInitialized();
                                // A missing key gives success(null), while a present key is read
                                // and returned; the caller cannot tell a missing key from a stored
                                // null.
                                if (((SharedPreferences) keyConnection.prefs).contains(key)) {
                                    final FlutterSecureStorage valueConnection = secureStorage.connection;
                                    valueConnection.ensureInitialized();
                                    final String storedValue = ((SharedPreferences) valueConnection.prefs).getString(key, null);
                                    // When encrypted shared preferences are not in use, the stored
                                    // text is decrypted through the connection's cipher; otherwise
                                    // it is returned as stored.
                                    pluginResult.success(!valueConnection.usesEncryptedSharedPreferences() ? valueConnection.decrypt(storedValue) : storedValue);
                                    return;
                                }
                                pluginResult.success(null);
                                return;
                            }
                            case "readAll": {
                                pluginResult.success(secureStorage.connection.readAll());
                                return;
                            }
                            case "containsKey": {
                                final String key = FlutterSecureStoragePlugin.keyFor(secureStorage, methodCall);
                                final FlutterSecureStorage storeConnection = secureStorage.connection;
                                storeConnection.ensureInitialized();
                                // Answers with the Boolean from SharedPreferences.contains,
                                // without reading or decrypting the value.
                                pluginResult.success(((SharedPreferences) storeConnection.prefs).contains(key));
                                return;
                            }
                            case "delete": {
                                final String key = FlutterSecureStoragePlugin.keyFor(secureStorage, methodCall);
                                final FlutterSecureStorage storeConnection = secureStorage.connection;
                                storeConnection.ensureInitialized();
                                final SharedPreferences.Editor edit = ((SharedPreferences) storeConnection.prefs).edit();
                                edit.remove(key);
                                // apply() commits asynchronously, so success is reported before
                                // the removal has reached disk.
                                edit.apply();
                                pluginResult.success(null);
                                return;
                            }
                            case "deleteAll": {
                                final FlutterSecureStorage storeConnection = secureStorage.connection;
                                storeConnection.ensureInitialized();
                                final SharedPreferences.Editor edit = ((SharedPreferences) storeConnection.prefs).edit();
                                // Clears every entry and then, for non-encrypted storage, writes
                                // back the names of the current key and storage algorithms, so
                                // after the wipe the stored algorithm record still matches the
                                // cipher pair in use.
                                edit.clear();
                                if (!storeConnection.usesEncryptedSharedPreferences()) {
                                    final StorageCipherFactory cipherPair = (StorageCipherFactory) storeConnection.cipherPair;
                                    edit.putString("FlutterSecureSAlgorithmKey", cipherPair.currentKeyAlgorithm.name());
                                    edit.putString("FlutterSecureSAlgorithmStorage", cipherPair.currentStorageAlgorithm.name());
                                }
                                edit.apply();
                                pluginResult.success(null);
                                return;
                            }
                            default:
                                // Any method name not listed above is answered with notImplemented
                                // and touches no storage.
                                pluginResult.notImplemented();
                                return;
                        }
                    }
                    catch (FileNotFoundException ex) {
                        // A FileNotFoundException is logged and reported as an error even when
                        // resetOnError is set, because only the general catch below performs a
                        // reset.
                        Log.i("Creating sharedPrefs", ex.getLocalizedMessage());
                        pluginResult.error("Exception encountered", methodCall.method, ex.getLocalizedMessage());
                        return;
                    }
                    catch (Exception ex) {
                        // Wipes the stored data instead of reporting the error when resetOnError is set.
                        if (resetOnError) {
                            // The reset repeats the deleteAll steps and answers with success and
                            // the message "Data has been reset", so the caller gets no error for
                            // the original failure.
                            try {
                                final FlutterSecureStorage connection = secureStorage.connection;
                                connection.ensureInitialized();
                                final SharedPreferences.Editor edit = ((SharedPreferences) connection.prefs).edit();
                                edit.clear();
                                if (!connection.usesEncryptedSharedPreferences()) {
                                    final StorageCipherFactory cipherPair = (StorageCipherFactory) connection.cipherPair;
                                    edit.putString("FlutterSecureSAlgorithmKey", cipherPair.currentKeyAlgorithm.name());
                                    edit.putString("FlutterSecureSAlgorithmStorage", cipherPair.currentStorageAlgorithm.name());
                                }
                                edit.apply();
                                pluginResult.success("Data has been reset");
                                return;
                            }
                            catch (Exception resetEx) {
                                // If the reset itself fails, the stack trace of that failure is
                                // sent back, not the one from the original exception.
                                final StringWriter stringWriter = new StringWriter();
                                resetEx.printStackTrace(new PrintWriter(stringWriter));
                                pluginResult.error("Exception encountered", methodCall.method, stringWriter.toString());
                                return;
                            }
                        }
                        // Without reset, the full stack trace text goes back as the error details,
                        // with the method name as the message.
                        final StringWriter stringWriter = new StringWriter();
                        ex.printStackTrace(new PrintWriter(stringWriter));
                        pluginResult.error("Exception encountered", methodCall.method, stringWriter.toString());
                        return;
                    }
                }
                // Dispatches a named action with JSON arguments to the UmpActionHandler array in
                // tertiary, trying handlers in order until one reports that it handled the action.
                case 1: {
                    final String action = (String) this.primary;
                    // TextUtils.isEmpty also treats a null action as empty, so both fall through
                    // to the error log below.
                    if (!TextUtils.isEmpty(action)) {
                        final String lowerCase = action.toLowerCase();
                        final String args = (String) this.secondary;
                        JSONObject jsonObject;
                        // Empty or null args become an empty JSONObject; args that cannot be
                        // parsed are logged and the action is dropped before any handler sees it.
                        if (TextUtils.isEmpty(args)) {
                            jsonObject = new JSONObject();
                        } else {
                            try {
                                jsonObject = new JSONObject(args);
                            }
                            catch (JSONException ex) {
                                Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + args);
                                return;
                            }
                        }
                        Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + jsonObject.toString());
                        int handlerIndex = 0;
                        while (true) {
                            final UmpActionHandler[] handlers = (UmpActionHandler[]) this.tertiary;
                            if (handlerIndex >= handlers.length) {
                                return;
                            }
                            final UmpActionHandler umpActionHandler = handlers[handlerIndex];
                            // Each handler's task runs on that handler's own executor, and get()
                            // blocks this thread until the handler answers, so handlers are tried
                            // one at a time, in array order.
                            final FutureTask<Boolean> futureTask = new FutureTask<Boolean>(new UmpActionTask(umpActionHandler, lowerCase, jsonObject, 0));
                            umpActionHandler.getExecutor().execute(futureTask);
                            try {
                                // A true result ends the dispatch; false, a thrown failure or an
                                // interrupt moves on to the next handler, and when the handlers
                                // run out the method returns silently.
                                if ((Boolean) futureTask.get()) {
                                    return;
                                }
                            }
                            catch (ExecutionException ex4) {
                                Log.d("UserMessagingPlatform", "Failed to run Action[" + lowerCase + "]: ", ex4.getCause());
                            }
                            catch (InterruptedException ex) {
                                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", ex);
                            }
                            ++handlerIndex;
                        }
                    }
                    // Reached only when the action name is null or empty.
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                // Posts the constraint listener to the message handler's thread as a
                // MainThreadTask, then asks the status callback to refresh, but only if the work
                // request needs some network.
                case 2: {
                    final UmpMessageHandler umpMessageHandler = (UmpMessageHandler) this.primary;
                    // getClass() is used only to throw NullPointerException early if the handler
                    // object is null.
                    umpMessageHandler.getClass();
                    final ConstraintListener constraintListener = (ConstraintListener) this.secondary;
                    ((Handler) umpMessageHandler.handler).post(new MainThreadTask(constraintListener, 15));
                    // The refresh is skipped only for NetworkRequirement.NOT_REQUIRED; every other
                    // requirement value triggers it.
                    if ((NetworkRequirement) ((WorkRequest) this.tertiary).requirement != NetworkRequirement.NOT_REQUIRED) {
                        ((UmpStatusCallback) umpMessageHandler.statusCallback).refresh();
                    }
                    return;
                }
                case 3: {
                    // The registry is changed only while ChannelRegistry.LOCK is held; the success
                    // reply is sent after the lock is released.
                    synchronized (ChannelRegistry.LOCK) {
                        ChannelRegistry.add((ChannelRegistry) this.tertiary, (RegistryEntry) this.primary);
                    }
                    ((MethodChannel.Result) this.secondary).success(null);
                    return;
                }
                // Reports summary statistics for every value key recorded under one metric key,
                // then drops that metric's samples so they are not reported again.
                case 4: {
                    final PercentileCalculator percentileCalculator = (PercentileCalculator) this.primary;
                    final HashMap sampleStores = percentileCalculator.sampleStores;
                    final MetricKey metricKey = (MetricKey) this.secondary;
                    final SampleStore sampleStore = (SampleStore) sampleStores.get(metricKey);
                    if (sampleStore != null) {
                        for (final Object key : sampleStore.keySet()) {
                            // A key with no value list is treated as an empty list, which gets
                            // wrapped like any stored list.
                            Collection collection = (Collection) sampleStore.valueLists.get(key);
                            if (collection == null) {
                                collection = new ArrayList<>(3);
                            }
                            final List list = (List) collection;
                            // The RandomAccess variant is chosen when the stored list supports
                            // fast indexed access, so the wrapper keeps that property.
                            final WrappedList wrappedList = list instanceof RandomAccess
                                    ? new RandomAccessWrappedList(sampleStore, key, list, null)
                                    : new WrappedList(sampleStore, key, list, null);
                            // Samples are copied before sorting, so Collections.sort reorders only
                            // the copy and never the store's own list.
                            final ArrayList sortedSamples = new ArrayList<>(wrappedList);
                            Collections.sort(sortedSamples);
                            final Percentiles percentiles = new Percentiles();
                            long sum = 0L;
                            for (final Long sample : (ArrayList<Long>) sortedSamples) {
                                sum += sample;
                            }
                            // The mean uses integer division, so samples 1 and 2 give 3 / 2 = 1.
                            // The mask clears the sign bit: a non-negative result is unchanged,
                            // while -1 would become Long.MAX_VALUE.
                            percentiles.mean = (sum / sortedSamples.size() & Long.MAX_VALUE);
                            // Each percentile call reads the sorted copy; the value at 100 is
                            // stored as max and the value at 0 as min, both masked to be
                            // non-negative like the mean.
                            percentiles.max = (PercentileCalculator.percentile(sortedSamples, 100.0) & Long.MAX_VALUE);
                            percentiles.p75 = (PercentileCalculator.percentile(sortedSamples, 75.0) & Long.MAX_VALUE);
                            percentiles.p50 = (PercentileCalculator.percentile(sortedSamples, 50.0) & Long.MAX_VALUE);
                            percentiles.p25 = (PercentileCalculator.percentile(sortedSamples, 25.0) & Long.MAX_VALUE);
                            percentiles.min = (PercentileCalculator.percentile(sortedSamples, 0.0) & Long.MAX_VALUE);
                            final DistributionSummary distributionSummary = new DistributionSummary(percentiles);
                            final int size = sortedSamples.size();
                            final ReportSender reportSender = (ReportSender) this.tertiary;
                            final ValueKey valueKey = (ValueKey) key;
                            final AdSettings adSettings = (AdSettings) reportSender.settings;
                            adSettings.getClass();
                            final DistributionBuilder distributionBuilder = new DistributionBuilder();
                            DistributionType type;
                            // The settings' thick flag picks the distribution type; every value
                            // key in this run uses the same type.
                            if (adSettings.thick) {
                                type = DistributionType.TYPE_THICK;
                            }
                            else {
                                type = DistributionType.TYPE_THIN;
                            }
                            distributionBuilder.type = type;
                            final PercentileBuilder percentileBuilder = new PercentileBuilder();
                            // The sample count is masked to be non-negative, in the same way as
                            // the statistics.
                            percentileBuilder.count = (size & Integer.MAX_VALUE);
                            percentileBuilder.key = valueKey;
                            percentileBuilder.summary = distributionSummary;
                            distributionBuilder.result = new PercentileResult(percentileBuilder);
                            final WorkRequest workRequest = new WorkRequest(distributionBuilder, 0);
                            final String calculatorName = percentileCalculator.getName();
                            // The summary is handed to the shared executor as an ExecutorTask,
                            // together with the metric key and the calculator's name, instead of
                            // being sent on this thread.
                            Executors2.INSTANCE.execute(new ExecutorTask(percentileCalculator, workRequest, metricKey, calculatorName, 4));
                        }
                        // Removal happens after the loop, which iterates the sample store and not
                        // the sampleStores map, so removing the metric key does not disturb the
                        // iteration.
                        sampleStores.remove(metricKey);
                    }
                    return;
                }
                case 5: {
                    // The argument is unboxed to boolean, so a missing toAlbum argument throws
                    // NullPointerException, which run() rethrows.
                    final boolean toAlbum = (Boolean) ((MethodCall) this.primary).argument("toAlbum");
                    final Uri uri = AlbumPicker.CONTENT_URI;
                    // The Boolean returned by save is sent back as the method's result.
                    final Boolean saved = ((AlbumPicker) this.tertiary).save(toAlbum);
                    ((MethodChannel.Result) this.secondary).success(saved);
                    return;
                }
                case 6: {
                    final ac_2 listener = ((ConfigHolder) this.primary).listener;
                    // With no listener registered the task does nothing; otherwise the name in
                    // secondary and the map in tertiary are forwarded to it.
                    if (listener != null) {
                        listener.b((String) this.secondary, (HashMap) this.tertiary);
                    }
                    return;
                }
                case 7: {
                    final EventStoreHolder eventStoreHolder = (EventStoreHolder) this.tertiary;
                    // The store is checked for initialization before the entry's value is read.
                    eventStoreHolder.eventStore.checkInitialized();
                    final EventEntry eventEntry = (EventEntry) this.primary;
                    final Object value = eventEntry.valueSupplier.getValue();
                    final SessionRecord sessionRecord = (SessionRecord) this.secondary;
                    final EventStore eventStore = eventStoreHolder.eventStore;
                    // An entry whose supplier yields null is deferred for the session; one with a
                    // value is stored right away.
                    if (value == null) {
                        eventStore.deferEventEntry(eventEntry, sessionRecord);
                    }
                    else {
                        eventStore.storeEventEntry(eventEntry, sessionRecord);
                    }
                    return;
                }
                case 8: {
                    final EventStoreHolder eventStoreHolder = (EventStoreHolder) this.tertiary;
                    eventStoreHolder.getClass();
                    Event event = (Event) this.primary;
                    // Only events named "_cmp" go through the referrer check below.
                    final boolean isCampaign = "_cmp".equals(event.name);
                    final EventStore eventStore = eventStoreHolder.eventStore;
                    if (isCampaign) {
                        final EventParams params = event.params;
                        if (params != null) {
                            final BaseBundle bundle = params.bundle;
                            if (bundle.size() != 0) {
                                final String campaignSource = bundle.getString("_cis");
                                // A "_cmp" event whose "_cis" parameter is either referrer source
                                // is logged as filtered and replaced by a "_cmpx" event with the
                                // same params, origin and timestamps, so the rest of this case
                                // logs the renamed event.
                                if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                    eventStore.logger().verbose.logValue(event.toString(), "Event has been filtered ");
                                    event = new Event("_cmpx", params, event.origin, event.timestamp, event.previousTimestamp);
                                }
                            }
                        }
                    }
                    final String name = event.name;
                    final EventEvaluator evaluator = eventStore.evaluator;
                    final EventStore2 store2 = eventStore.store2;
                    EventStore.ensureInitialized(evaluator);
                    final SessionRecord sessionRecord = (SessionRecord) this.secondary;
                    final String appId = sessionRecord.appId;
                    i3_2 engine = null;
                    // An empty appId skips the cache lookup, leaving engine null and taking the
                    // plain logging path at the end.
                    if (!TextUtils.isEmpty(appId)) {
                        engine = (i3_2) evaluator.eesCache.lookup(appId);
                    }
                    if (engine != null) {
                        z_2 result;
                        applied: {
                            try {
                                result = engine.c;
                                EventStore.ensureInitialized(store2);
                                final HashMap paramMap = EventStore2.toParamMap(event.params.toBundle(), true);
                                // The name is mapped between the two name tables; a null
                                // translation means there is no mapping, and the original name is
                                // used.
                                final String translated = EventNameFilter.translate(name, EventNameFilter.SOURCE_NAMES, EventNameFilter.TARGET_NAMES);
                                final String eesName = translated == null ? name : translated;
                                // When evaluation returns true, the labeled break jumps past the
                                // fallback below; a false result or a C3_2 error logs the original
                                // event unchanged.
                                if (engine.a(new b_2(eesName, event.timestamp, paramMap))) {
                                    break applied;
                                }
                            }
                            catch (C3_2 ex) {
                                eventStore.logger().error.logPair("EES error. appId, eventName", sessionRecord.destination, name);
                            }
                            eventStore.logger().info.logValue(name, "EES was not applied to event");
                            eventStore.checkInitialized();
                            eventStore.logEvent(event, sessionRecord);
                            return;
                        }
                        // The event is logged in edited form when the result's b differs from its
                        // a, and logged as it came in otherwise.
                        if (!result.b.equals(result.a)) {
                            eventStore.logger().info.logValue(name, "EES edited event");
                            EventStore.ensureInitialized(store2);
                            final Event editedEvent = EventStore2.fromEesEvent(result.b);
                            eventStore.checkInitialized();
                            eventStore.logEvent(editedEvent, sessionRecord);
                        }
                        else {
                            eventStore.checkInitialized();
                            eventStore.logEvent(event, sessionRecord);
                        }
                        // Events created during evaluation are logged after the main event, each
                        // converted and logged in list order for the same session.
                        if (!result.c.isEmpty()) {
                            for (final b_2 eesEvent : (ArrayList<b_2>) result.c) {
                                eventStore.logger().info.logValue(eesEvent.a, "EES logging created event");
                                EventStore.ensureInitialized(store2);
                                final Event createdEvent = EventStore2.fromEesEvent(eesEvent);
                                eventStore.checkInitialized();
                                eventStore.logEvent(createdEvent, sessionRecord);
                            }
                        }
                    }
                    else {
                        // Without a cached engine for the app, the event is logged as it is.
                        eventStore.logger().info.logValue(sessionRecord.appId, "EES not loaded for");
                        eventStore.checkInitialized();
                        eventStore.logEvent(event, sessionRecord);
                    }
                    return;
                }
                case 9: {
                    final EventStoreHolder eventStoreHolder = (EventStoreHolder) this.tertiary;
                    eventStoreHolder.eventStore.checkInitialized();
                    // Processes the event in primary together with the string in secondary, after
                    // the initialization check.
                    eventStoreHolder.eventStore.processEvent((Event) this.primary, (String) this.secondary);
                    return;
                }
                case 10: {
                    final EventStoreHolder eventStoreHolder = (EventStoreHolder) this.tertiary;
                    eventStoreHolder.eventStore.checkInitialized();
                    final PendingEventTask pendingEvent = (PendingEventTask) this.primary;
                    final Object value = pendingEvent.getValue();
                    final SessionRecord sessionRecord = (SessionRecord) this.secondary;
                    final EventStore eventStore = eventStoreHolder.eventStore;
                    // A pending event with a null value is deferred by its name only; otherwise
                    // the whole pending event is stored for the session.
                    if (value == null) {
                        eventStore.deferPendingEvent(pendingEvent.name, sessionRecord);
                    }
                    else {
                        eventStore.storePendingEvent(pendingEvent, sessionRecord);
                    }
                    return;
                }
                // Records the outcome of one queued batch upload: the batch is looked up by its
                // row id, then either deleted on success or given a higher retry count, and
                // backoff state is set for its destination.
                case 11: {
                    final EventStore eventStore = ((EventStoreHolder) this.primary).eventStore;
                    eventStore.checkInitialized();
                    final String appId = ((SessionRecord) this.secondary).appId;
                    // The session's appId must not be empty; it is used in the log lines and in
                    // the signal-batch update below.
                    Preconditions.checkNotEmpty(appId);
                    eventStore.getDelegate().initialize();
                    eventStore.flushPending();
                    final MeasurementDatabase database = eventStore.database;
                    EventStore.ensureInitialized(database);
                    final BatchInfo batchInfo = (BatchInfo) this.tertiary;
                    final long rowId = batchInfo.rowId;
                    database.initialize();
                    database.startTransaction();
                    QueuedBatch queuedBatch = null;
                    Cursor cursor = null;
                    try {
                        // Reads at most one row (limit "1") from upload_queue whose rowId matches
                        // the batch info; the column order fixes the cursor indexes used on the
                        // next lines.
                        cursor = database.getWritableDatabase().query("upload_queue",
                                new String[] { "rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp" },
                                "rowId=?", new String[] { String.valueOf(rowId) }, null, null, null, "1");
                        if (cursor.moveToFirst()) {
                            final String batchAppId = cursor.getString(1);
                            Preconditions.checkNotEmpty(batchAppId);
                            // The queued batch takes its app id from the stored row, and the other
                            // fields come from columns 2 to 9 in the order of the query's column
                            // list.
                            queuedBatch = database.createQueuedBatch(batchAppId, rowId, cursor.getBlob(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9));
                        }
                    }
                    catch (SQLiteException ex) {
                        final Logger logger = ((MeasurementApp) database.primary).logger;
                        MeasurementApp.requireLogger(logger);
                        // A query error is logged and leaves queuedBatch null, so it is handled
                        // like a missing row.
                        logger.error.logPair("Error to querying MeasurementBatch from upload_queue. rowId", rowId, ex);
                    }
                    finally {
                        if (cursor != null) {
                            // The cursor is closed on every path, including after an
                            // SQLiteException.
                            cursor.close();
                        }
                    }
                    // With no stored batch nothing is deleted or retried; the missing row is only
                    // logged.
                    if (queuedBatch == null) {
                        final Long rowIdValue = rowId;
                        eventStore.logger().missing.logPair("[sgtm] Queued batch doesn't exist. appId, rowId", appId, rowIdValue);
                    }
                    else {
                        final int successCode = UploadResult.SUCCESS.getCode();
                        final HashMap backoffStates = eventStore.backoffStates;
                        final int resultCode = batchInfo.resultCode;
                        final String destination = queuedBatch.destination;
                        // A success result clears any backoff for the batch's destination and
                        // deletes the queued row.
                        if (resultCode == successCode) {
                            if (backoffStates.containsKey(destination)) {
                                backoffStates.remove(destination);
                            }
                            final MeasurementDatabase batchDatabase = eventStore.database;
                            EventStore.ensureInitialized(batchDatabase);
                            final Long rowIdValue = rowId;
                            batchDatabase.deleteQueuedBatch(rowIdValue);
                            eventStore.logger().info.logPair("[sgtm] queued batch deleted after successful client upload. appId, rowId", appId, rowIdValue);
                            final long signalRowId = batchInfo.signalRowId;
                            // A positive signalRowId names a linked batch that is still pending.
                            // Zero or a negative value means there is none, and the update is
                            // skipped.
                            if (signalRowId > 0L) {
                                final MeasurementDatabase signalDatabase = eventStore.database;
                                EventStore.ensureInitialized(signalDatabase);
                                signalDatabase.initialize();
                                signalDatabase.startTransaction();
                                final Long signalRowIdValue = signalRowId;
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("upload_type", Integer.valueOf(UploadType.GOOGLE_SIGNAL.getCode()));
                                final MeasurementApp measurementApp = (MeasurementApp) signalDatabase.primary;
                                final Logger logger = measurementApp.logger;
                                measurementApp.clock.getClass();
                                contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                                try {
                                    // The update changes upload_type from the pending code to the
                                    // sendable code and resets creation_timestamp. It matches on
                                    // row id, the session's appId and the pending type, and
                                    // exactly one changed row counts as success; any other count
                                    // is only logged.
                                    if (signalDatabase.getWritableDatabase().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[] { String.valueOf(signalRowId), appId, String.valueOf(UploadType.GOOGLE_SIGNAL_PENDING.getCode()) }) != 1L) {
                                        MeasurementApp.requireLogger(logger);
                                        logger.missing.logPair("Google Signal pending batch not updated. appId, rowId", appId, signalRowIdValue);
                                    }
                                }
                                catch (SQLiteException ex) {
                                    MeasurementApp.requireLogger(logger);
                                    logger.error.logTriple("Failed to update google Signal pending batch. appid, rowId", appId, signalRowIdValue, ex);
                                    // An SQLite error here is logged and then rethrown, so the
                                    // backoff reset below does not run.
                                    throw ex;
                                }
                                eventStore.logger().info.logPair("[sgtm] queued Google Signal batch updated. appId, signalRowId", appId, signalRowIdValue);
                                // Backoff for the app is reset only after the linked batch has
                                // been updated.
                                eventStore.resetBackoff(appId);
                            }
                        }
                        else {
                            // Only a BACKOFF result puts the destination into backoff; any other
                            // failure code just raises the retry count below.
                            if (resultCode == UploadResult.BACKOFF.getCode()) {
                                BackoffState backoffState = (BackoffState) backoffStates.get(destination);
                                // The first backoff for a destination creates its state; each
                                // later one raises the attempt count and recomputes nextRetry.
                                if (backoffState == null) {
                                    backoffState = new BackoffState(eventStore);
                                    backoffStates.put(destination, backoffState);
                                }
                                else {
                                    backoffState.attempts++;
                                    backoffState.nextRetry = backoffState.computeNextRetry();
                                }
                                eventStore.getClock().getClass();
                                final long currentTimeMillis = System.currentTimeMillis();
                                final long retryDelay = backoffState.nextRetry - currentTimeMillis;
                                // The logged delay uses integer division, so a nextRetry 4500 ms
                                // away is logged as 4 seconds.
                                final Long retryDelaySeconds = retryDelay / 1000L;
                                eventStore.logger().info.logTriple("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, retryDelaySeconds);
                            }
                            final MeasurementDatabase batchDatabase = eventStore.database;
                            EventStore.ensureInitialized(batchDatabase);
                            final Long rowIdValue = batchInfo.rowId;
                            // Every non-success result, backoff or not, raises the stored retry
                            // count of this batch.
                            batchDatabase.incrementRetryCount(rowIdValue);
                            eventStore.logger().info.logPair("[sgtm] increased batch retry count after failed client upload. appId, rowId", appId, rowIdValue);
                        }
                    }
                    return;
                }
                // Fetches the app instance id into the shared AtomicReference while holding its
                // monitor, and always notifies that monitor when done.
                case 12: {
                    final AtomicReference appInstanceIdRef = (AtomicReference) this.primary;
                    synchronized (appInstanceIdRef) {
                        try {
                            final ConsentTask owner = (ConsentTask) this.tertiary;
                            final MeasurementApp app = (MeasurementApp) owner.measurementApp;
                            final ConsentSettings consentSettings = app.consentSettings;
                            MeasurementApp.requireService(consentSettings);
                            // The id is fetched only with analytics storage consent; without it,
                            // the stored id and the reference are set to null.
                            if (consentSettings.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                final BatchUploader batchUploader = owner.batchUploader;
                                // With no uploader the failure is only logged, and the reference
                                // keeps whatever value it already had.
                                if (batchUploader == null) {
                                    final Logger logger = app.logger;
                                    MeasurementApp.requireLogger(logger);
                                    logger.error.log("Failed to get app instance id");
                                }
                                else {
                                    appInstanceIdRef.set(batchUploader.getAppInstanceId((SessionRecord) this.secondary));
                                    final String appInstanceId = (String) appInstanceIdRef.get();
                                    // A non-null id is saved both in app settings and in the id
                                    // store; finish() runs after any successful fetch, even when
                                    // the id is null.
                                    if (appInstanceId != null) {
                                        final analytics.AppSettings appSettings = ((MeasurementApp) owner.measurementApp).appSettings;
                                        MeasurementApp.requireComponent(appSettings);
                                        appSettings.appInstanceId.set(appInstanceId);
                                        final ConsentSettings idStoreSettings = app.consentSettings;
                                        MeasurementApp.requireService(idStoreSettings);
                                        idStoreSettings.appInstanceIdStore.store(appInstanceId);
                                    }
                                    owner.finish();
                                }
                            }
                            else {
                                final Logger logger = app.logger;
                                MeasurementApp.requireLogger(logger);
                                logger.warn.log("Analytics storage consent denied; will not get app instance id");
                                final analytics.AppSettings appSettings = ((MeasurementApp) owner.measurementApp).appSettings;
                                MeasurementApp.requireComponent(appSettings);
                                appSettings.appInstanceId.set(null);
                                final ConsentSettings idStoreSettings = app.consentSettings;
                                MeasurementApp.requireService(idStoreSettings);
                                idStoreSettings.appInstanceIdStore.store(null);
                                appInstanceIdRef.set(null);
                            }
                        }
                        catch (RemoteException ex) {
                            final Logger logger = ((MeasurementApp) ((ConsentTask) this.tertiary).measurementApp).logger;
                            MeasurementApp.requireLogger(logger);
                            logger.error.logValue(ex, "Failed to get app instance id");
                        }
                        finally {
                            // notify() in finally wakes a thread waiting on this reference's
                            // monitor whether the fetch succeeded, was denied or failed.
                            appInstanceIdRef.notify();
                        }
                    }
                    return;
                }
                // Fetches the app instance id as in case 12, but the SessionRecord is in primary
                // here, and the result is delivered to the request in secondary instead of being
                // set on a shared reference.
                case 13: {
                    String appInstanceId = null;
                    final u3_2 instanceIdRequest = (u3_2) this.secondary;
                    final ConsentTask owner = (ConsentTask) this.tertiary;
                    try {
                        final MeasurementApp app = (MeasurementApp) owner.measurementApp;
                        final ConsentSettings consentSettings = app.consentSettings;
                        MeasurementApp.requireService(consentSettings);
                        final boolean granted = consentSettings.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE);
                        final MeasurementApp settingsApp = (MeasurementApp) owner.measurementApp;
                        final Logger logger = app.logger;
                        // When consent is denied, the stored id is cleared and null is delivered.
                        if (!granted) {
                            MeasurementApp.requireLogger(logger);
                            logger.warn.log("Analytics storage consent denied; will not get app instance id");
                            final analytics.AppSettings appSettings = settingsApp.appSettings;
                            MeasurementApp.requireComponent(appSettings);
                            appSettings.appInstanceId.set(null);
                            MeasurementApp.requireService(consentSettings);
                            consentSettings.appInstanceIdStore.store(null);
                        }
                        else {
                            final BatchUploader batchUploader = owner.batchUploader;
                            if (batchUploader != null) {
                                appInstanceId = batchUploader.getAppInstanceId((SessionRecord) this.primary);
                                if (appInstanceId != null) {
                                    final analytics.AppSettings appSettings = settingsApp.appSettings;
                                    MeasurementApp.requireComponent(appSettings);
                                    appSettings.appInstanceId.set(appInstanceId);
                                    MeasurementApp.requireService(consentSettings);
                                    consentSettings.appInstanceIdStore.store(appInstanceId);
                                }
                                // finish() runs only after a call on a non-null uploader succeeds;
                                // when there is no uploader, only the failure is logged.
                                owner.finish();
                            }
                            else {
                                MeasurementApp.requireLogger(logger);
                                logger.error.log("Failed to get app instance id");
                            }
                        }
                    }
                    catch (RemoteException ex) {
                        final Logger logger = ((MeasurementApp) owner.measurementApp).logger;
                        MeasurementApp.requireLogger(logger);
                        logger.error.logValue(ex, "Failed to get app instance id");
                    }
                    finally {
                        final EventFactory eventFactory = ((MeasurementApp) owner.measurementApp).eventFactory;
                        MeasurementApp.requireService(eventFactory);
                        // The finally block delivers a result on every path, including null after
                        // a denial, a missing uploader or a RemoteException.
                        eventFactory.deliverResult(appInstanceId, instanceIdRequest);
                    }
                    return;
                }
                // Passes the batch upload status to the uploader; the ConsentTask is in primary
                // here, not tertiary as in cases 12 and 13.
                case 14: {
                    final SessionRecord sessionRecord = (SessionRecord) this.secondary;
                    final BatchInfo batchInfo = (BatchInfo) this.tertiary;
                    final ConsentTask owner = (ConsentTask) this.primary;
                    final BatchUploader batchUploader = owner.batchUploader;
                    final MeasurementApp app = (MeasurementApp) owner.measurementApp;
                    // Without an uploader, the status update is dropped and logged, and finish()
                    // is not called.
                    if (batchUploader == null) {
                        final Logger logger = app.logger;
                        MeasurementApp.requireLogger(logger);
                        logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                        return;
                    }
                    try {
                        batchUploader.updateBatchStatus(sessionRecord, batchInfo);
                        owner.finish();
                    }
                    catch (RemoteException ex) {
                        final Logger logger = app.logger;
                        MeasurementApp.requireLogger(logger);
                        final Long rowIdValue = batchInfo.rowId;
                        // A RemoteException is logged with the batch row id, and finish() is
                        // skipped.
                        logger.error.logPair("[sgtm] Failed to update batch upload status, rowId, exception", rowIdValue, ex);
                    }
                    return;
                }
                case 15: {
                    final JobServiceHolder jobServiceHolder = (JobServiceHolder) this.primary;
                    ((Logger) this.secondary).info.log("AppMeasurementJobService processed last upload request.");
                    ((JobFinisher) jobServiceHolder.service).finishJob((JobParameters) this.tertiary);
                    return;
                }
                case 16: {
                    final FutureValue futureValue = (FutureValue) this.secondary;
                    final Completer completer = (u8_2) this.tertiary;
                    final ResultHolder resultHolder = (ResultHolder) this.primary;
                    resultHolder.getClass();
                    Object value;
                    try {
                        // Futures.getDone throws if the future failed, was cancelled or is not yet
                        // done; in that case the completer receives the original future, so its
                        // outcome carries through.
                        value = Futures.getDone(futureValue);
                    }
                    catch (Throwable t) {
                        completer.setFuture(futureValue);
                        return;
                    }
                    // On success the value is set on the holder's own result future, and the
                    // completer is given that future.
                    final Completer result = (FutureValue) resultHolder.result;
                    result.set(value);
                    completer.setFuture(result);
                    return;
                }
                case 17: {
                    // The context swap runs only when the AppContext holds no value; otherwise
                    // ClassCastException is thrown before anything changes.
                    if (((AppContext) this.primary).value != null) {
                        throw new ClassCastException();
                    }
                    final R8_2 traceContext = (R8_2) this.secondary;
                    final T5_2 tracedRunnable = (T5_2) this.tertiary;
                    final Q8_2 slot = D8_2.c();
                    // previousContext is the context that was current before switching to
                    // traceContext. It is restored after the run on both the normal and the throwing
                    // path.
                    final R8_2 previousContext = D8_2.b(slot, traceContext);
                    try {
                        // The traced runnable runs while traceContext is current; a throwable is
                        // passed to C8_2.a and then rethrown, with the previous context restored
                        // in finally.
                        tracedRunnable.run();
                    }
                    catch (Throwable t) {
                        try {
                            C8_2.a(t);
                            throw t;
                        }
                        finally {
                            D8_2.b(slot, previousContext);
                        }
                    }
                    D8_2.b(slot, previousContext);
                    return;
                }
                // Builds a banner ad request whose network extras carry the third-party cookie
                // setting of the context's WebView, then starts loading it with the listener from
                // tertiary.
                case 18: {
                    final AdRequestContext adRequestContext = (AdRequestContext) this.primary;
                    AdsGlobals.instance.cookies.getClass();
                    final CookieManager cookieManager = CookieUtils.getCookieManager();
                    // With no CookieManager available, the flag is false.
                    final boolean acceptThirdPartyCookies = cookieManager != null ? cookieManager.acceptThirdPartyCookies(adRequestContext.webView) : false;
                    final Bundle bundle = (Bundle) this.secondary;
                    // The flag is written into the caller's bundle before the bundle is attached
                    // as adapter extras, so the caller's bundle object is changed.
                    bundle.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
                    final AdFormat banner = AdFormat.BANNER;
                    final AdRequestBuilder requestBuilder = new AdRequestBuilder().addNetworkExtras(bundle, AdMobAdapter.class);
                    final AdRequest adRequest = new AdRequest(requestBuilder);
                    AdPresenter.load(adRequestContext.context, banner, adRequest, (a9_2) this.tertiary);
                    return;
                }
                // Returns a cached entry right away if it is still fresh; otherwise the listener
                // pair waits in a list keyed by the same cookie flag.
                case 19: {
                    final ListenerCache listenerCache = (ListenerCache) this.primary;
                    listenerCache.getClass();
                    final Object secondary = this.secondary;
                    boolean acceptThirdPartyCookies = false;
                    // Anything that is not a WebView, null included, is looked up under the false
                    // key.
                    if (secondary instanceof WebView) {
                        AdsGlobals.instance.cookies.getClass();
                        final CookieManager cookieManager = CookieUtils.getCookieManager();
                        if (cookieManager != null) {
                            acceptThirdPartyCookies = cookieManager.acceptThirdPartyCookies((WebView) secondary);
                        }
                    }
                    final HashMap cacheEntries = listenerCache.cacheEntries;
                    final Boolean cookieKey = acceptThirdPartyCookies;
                    final CacheEntry cacheEntry = (CacheEntry) cacheEntries.get(cookieKey);
                    final Pair pair = (Pair) this.tertiary;
                    if (cacheEntry != null) {
                        AdsGlobals.instance.clock.getClass();
                        final long currentTimeMillis = System.currentTimeMillis();
                        // Only an expiry strictly later than now counts as fresh; with expiry 1000
                        // and now 1000, the pair is queued instead.
                        if (cacheEntry.expiry > currentTimeMillis) {
                            listenerCache.notifyListener(cacheEntry, pair, true);
                            return;
                        }
                    }
                    final HashMap pendingListeners = listenerCache.pendingListeners;
                    List list = (List) pendingListeners.get(cookieKey);
                    // The pending list for a key is created on first use; pairs are appended in
                    // arrival order, and duplicates are kept.
                    if (list == null) {
                        list = new ArrayList<>();
                        pendingListeners.put(cookieKey, list);
                    }
                    list.add(pair);
                    return;
                }
                // Sends a copy of the holder's parameter map, with an optional action and extra
                // key/value pairs added; the holder's own map is not changed.
                case 20: {
                    final fs paramsHolder = (fs) this.primary;
                    final ConcurrentHashMap params = new ConcurrentHashMap<>(paramsHolder.a);
                    final String action = (String) this.secondary;
                    // The literal "action" is never empty, so only the action value decides
                    // whether the key is added.
                    if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                        params.put("action", action);
                    }
                    int pairIndex = 0;
                    while (true) {
                        final Pair[] pairs = (Pair[]) this.tertiary;
                        if (pairIndex >= pairs.length) {
                            break;
                        }
                        final Pair pair = pairs[pairIndex];
                        final String key = (String) pair.first;
                        final String value = (String) pair.second;
                        // Pairs with a null or empty key or value are skipped, which also keeps
                        // nulls out of the ConcurrentHashMap, since it rejects them. A later pair
                        // with the same key, "action" included, overwrites an earlier one.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            params.put(key, value);
                        }
                        ++pairIndex;
                    }
                    // The merged map goes to b with false as the second argument.
                    paramsHolder.b(params, false);
                    return;
                }
                case 21: {
                    final Object[] formatArgs = new Object[1];
                    final BackoffPolicy backoffPolicy = (BackoffPolicy) this.tertiary;
                    final ReportPayload reportPayload = (ReportPayload) this.primary;
                    // The report is sent first, and the attempt counter is reset to zero before
                    // the delay is worked out.
                    backoffPolicy.send(reportPayload, (AppSetIdCallback) this.secondary);
                    backoffPolicy.state.attempts.set(0);
                    final double baseIntervalMs = 60000.0 / backoffPolicy.ratePerMinute;
                    final double attemptCount = backoffPolicy.getAttemptCount();
                    // The delay is in milliseconds: 60000 / ratePerMinute times multiplier raised to
                    // the attempt count, capped at 3,600,000 ms (one hour). For example,
                    // ratePerMinute 1000, multiplier 2 and 3 attempts give 60 × 8 = 480 ms, logged
                    // as "0.48 s".
                    final double delay = Math.min(3600000.0, Math.pow(backoffPolicy.multiplier, attemptCount) * baseIntervalMs);
                    final StringBuilder sb = new StringBuilder("Delay for: ");
                    formatArgs[0] = delay / 1000.0;
                    final String message = sb.append(String.format(Locale.US, "%.2f", formatArgs)).append(" s for report: ").append(reportPayload.toJson()).toString();
                    // The message above is built even when it is not logged.
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    try {
                        // The cast truncates, so a delay of 480.7 ms sleeps for 480 ms; an
                        // interrupt ends the wait early, and the task returns with nothing logged.
                        Thread.sleep((long) delay);
                    }
                    catch (InterruptedException ex) {}
                    return;
                }
                case 22: {
                    final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;
                    final Context context = (Context) this.secondary;
                    final Intent intent = (Intent) this.primary;
                    try {
                        // Each flag defaults to false when the extra is missing, so a bare intent
                        // disables all four proxy components.
                        final boolean batteryNotLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        final boolean batteryChargingEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        final boolean storageNotLowEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        final boolean networkStateEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        final StringBuilder sb = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
                        sb.append(batteryNotLowEnabled);
                        sb.append("), BatteryChargingProxy (");
                        sb.append(batteryChargingEnabled);
                        sb.append("), StorageNotLowProxy (");
                        sb.append(storageNotLowEnabled);
                        sb.append("), NetworkStateProxy (");
                        sb.append(networkStateEnabled);
                        sb.append("), ");
                        LogManager.get().debug(ConstraintProxyUpdateReceiver.a, sb.toString());
                        // Each proxy component is enabled or disabled to match its flag, one after
                        // another, in the order logged above.
                        ComponentSetter.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLowEnabled);
                        ComponentSetter.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryChargingEnabled);
                        ComponentSetter.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLowEnabled);
                        ComponentSetter.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkStateEnabled);
                    }
                    finally {
                        // finish() on the pending broadcast result runs even if toggling a
                        // component throws, so the broadcast is always completed.
                        pendingResult.finish();
                    }
                    return;
                }
                case 23: {
                    final MessageRequest messageRequest = (MessageRequest) this.secondary;
                    final Intent intent = messageRequest.intent;
                    final String messageId = intent.getStringExtra("google.message_id");
                    // The message id is read from "google.message_id" and falls back to
                    // "message_id"; with neither present, an already-completed task with a null
                    // result is used and nothing is sent.
                    final boolean noMessageId = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
                    Integer productId = null;
                    ReportTask task;
                    if (noMessageId) {
                        task = TaskResults.forResult(null);
                    }
                    else {
                        final Bundle bundle = new Bundle();
                        final Intent idIntent = messageRequest.intent;
                        final String googleMessageId = idIntent.getStringExtra("google.message_id");
                        bundle.putString("google.message_id", googleMessageId == null ? idIntent.getStringExtra("message_id") : googleMessageId);
                        final Intent productIntent = messageRequest.intent;
                        // The product id is added only when the intent has that extra, so a
                        // missing extra is not sent as 0.
                        if (productIntent.hasExtra("google.product_id")) {
                            productId = productIntent.getIntExtra("google.product_id", 0);
                        }
                        if (productId != null) {
                            bundle.putInt("google.product_id", productId);
                        }
                        bundle.putBoolean("supports_message_handled", true);
                        final ManagerHolder managerHolder = ManagerHolder.getInstance((Context) this.primary);
                        int requestId;
                        synchronized (managerHolder) {
                            // The id is taken and then incremented while the manager is locked, so
                            // concurrent acknowledgements never share a request id.
                            requestId = managerHolder.nextId++;
                        }
                        task = managerHolder.send(new MessageAckRequest(requestId, 2, bundle, 0));
                    }
                    final InlineExecutor executor = InlineExecutor.INSTANCE;
                    final CountDownLatch latch = (CountDownLatch) this.tertiary;
                    // On both paths the latch is counted down when the task completes, through a
                    // callback run on the inline executor.
                    task.addOnCompleteListener(executor, new CountDownCallback(latch, 2));
                    return;
                }
                // Runs the callable, turns any Exception it throws into a null result, and posts
                // that result to the callback through the Handler, so the callback runs on the
                // handler's thread.
                default: {
                    Object result = null;
                    try {
                        result = ((ResultCallable) this.primary).call();
                    }
                    catch (Exception ex) {}
                    final ResultCallback resultCallback = (ResultCallback) this.secondary;
                    ((Handler) this.tertiary).post(new ReportCallback(7, resultCallback, result));
                    return;
                }
            }
        }
        catch (Throwable t) {
            // The throwable is rethrown unchanged; the throw keyword only tells Java that run()
            // ends here.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public String toString() {
        // Only kind 17 has its own text; every other kind uses Object's default toString.
        switch (this.kind) {
            case 17: {
                final T5_2 tracedRunnable = (T5_2) this.tertiary;
                final int length = tracedRunnable.toString().length();
                // The capacity is the runnable's text length plus 14: 13 characters for
                // "propagating=[" and 1 for "]".
                final StringBuilder sb = new StringBuilder(length + 14);
                sb.append("propagating=[");
                sb.append(tracedRunnable);
                sb.append("]");
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        // Because of type erasure, the cast to T does nothing at run time, so the original
        // throwable, checked or unchecked, propagates as it is. The declared return type only lets
        // callers write throw in front of the call.
        throw (T) t;
    }
}
