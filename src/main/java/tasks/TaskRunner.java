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

import channels.MethodCall;

import checks.Preconditions;

import components.ComponentSetter;

import app.tasks2.Completer;
import app.tasks2.FutureValue;
import app.tasks2.Futures;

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

import plugin.MethodResultSink;

import registry.ChannelRegistry;
import registry.RegistryEntry;

import reports.ReportPayload;

import results.ResultHolder;

import settings.AdSettings;

import app.tasks.DistributionBuilder;
import app.tasks.DistributionSummary;
import app.tasks.DistributionType;
import stats.KeySetView;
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

/**
 * A single Runnable serves many unrelated tasks. kind picks the task, and the three slots carry
 * its inputs. Every throwable leaves run() unchanged through rethrowUnchecked.
 */
public final class TaskRunner implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The type and meaning of each slot depend on kind. run() casts them without checks, so a kind
     * paired with the wrong payload fails with ClassCastException.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 24 has no case of its own, so this form runs the default branch.
     */
    public TaskRunner() {
        this.kind = 24;
    }

    public TaskRunner(final int kind, final Object primary, final Object secondary, final Object tertiary, final boolean b) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Note the argument order: tertiary comes first and kind last.
     */
    public TaskRunner(final Object tertiary, final Object primary, final Object secondary, final int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TaskRunner(final EventStoreHolder eventStoreHolder, final EventEntry eventEntry, final SessionRecord sessionRecord) {
        this.kind = 7;
        this.primary = eventEntry;
        this.secondary = sessionRecord;
        this.tertiary = eventStoreHolder;
    }

    public TaskRunner(final EventStoreHolder eventStoreHolder, final Event event, final SessionRecord sessionRecord) {
        this.kind = 8;
        this.primary = event;
        this.secondary = sessionRecord;
        this.tertiary = eventStoreHolder;
    }

    public TaskRunner(final EventStoreHolder eventStoreHolder, final PendingEventTask pendingEventTask, final SessionRecord sessionRecord) {
        this.kind = 10;
        this.primary = pendingEventTask;
        this.secondary = sessionRecord;
        this.tertiary = eventStoreHolder;
    }

    public TaskRunner(final ConsentTask consentTask, final AtomicReference reference, final SessionRecord sessionRecord) {
        this.kind = 12;
        this.primary = reference;
        this.secondary = sessionRecord;
        this.tertiary = consentTask;
    }

    /**
     * Kind 5 takes the method call in primary, the result sink in secondary and the picker in
     * tertiary.
     */
    public TaskRunner(final AlbumPicker albumPicker, final MethodResultSink methodResultSink, final MethodCall methodCall) {
        this.kind = 5;
        this.tertiary = albumPicker;
        this.secondary = methodResultSink;
        this.primary = methodCall;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    final MethodCall methodCall = (MethodCall) this.primary;
                    final PluginResult pluginResult = (PluginResult) this.secondary;
                    final SecureStorage secureStorage = (SecureStorage) this.tertiary;
                    boolean resetOnError = false;
                    try {
                        secureStorage.connection.options = (Map) ((Map) methodCall.arguments).get("options");
                        secureStorage.connection.loadOptions();
                        final CallConnection connection = secureStorage.connection;
                        // resetOnError is set only after the options load, so an exception before
                        // this line is reported as an error even when the option was requested.
                        // The option must be the string "true"; a Boolean true does not match.
                        resetOnError = ((Map) connection.options).containsKey("resetOnError")
                                && ((Map) connection.options).get("resetOnError").equals("true");
                        switch (methodCall.method) {
                            case "write": {
                                final String key = SecureStorage.keyFor(secureStorage, methodCall);
                                final String value = (String) ((Map) methodCall.arguments).get("value");
                                // A missing value is reported as an error, and nothing is written.
                                if (value != null) {
                                    secureStorage.connection.write(key, value);
                                    pluginResult.success(null);
                                    return;
                                }
                                pluginResult.error("null", null, null);
                                return;
                            }
                            case "read": {
                                final String key = SecureStorage.keyFor(secureStorage, methodCall);
                                final CallConnection connection2 = secureStorage.connection;
                                connection2.ensureInitialized();
                                // A missing key gives null rather than an error.
                                if (((SharedPreferences) connection2.prefs).contains(key)) {
                                    final CallConnection connection3 = secureStorage.connection;
                                    connection3.ensureInitialized();
                                    final String string = ((SharedPreferences) connection3.prefs).getString(key, null);
                                    // Values are decrypted here only when encrypted shared
                                    // preferences are not in use. Otherwise the stored string is
                                    // returned as is.
                                    pluginResult.success(!connection3.usesEncryptedSharedPreferences() ? connection3.decrypt(string) : string);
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
                                final String key = SecureStorage.keyFor(secureStorage, methodCall);
                                final CallConnection connection2 = secureStorage.connection;
                                connection2.ensureInitialized();
                                pluginResult.success(((SharedPreferences) connection2.prefs).contains(key));
                                return;
                            }
                            case "delete": {
                                final String key = SecureStorage.keyFor(secureStorage, methodCall);
                                final CallConnection connection2 = secureStorage.connection;
                                connection2.ensureInitialized();
                                final SharedPreferences.Editor edit = ((SharedPreferences) connection2.prefs).edit();
                                edit.remove(key);
                                edit.apply();
                                pluginResult.success(null);
                                return;
                            }
                            case "deleteAll": {
                                final CallConnection connection2 = secureStorage.connection;
                                connection2.ensureInitialized();
                                final SharedPreferences.Editor edit = ((SharedPreferences) connection2.prefs).edit();
                                edit.clear();
                                if (!connection2.usesEncryptedSharedPreferences()) {
                                    // After the clear, the names of the key and storage algorithms
                                    // in use are written back, so they stay recorded.
                                    final com.it_nomads.fluttersecurestorage.ciphers.e_2 cipherPair = (com.it_nomads.fluttersecurestorage.ciphers.e_2) connection2.cipherPair;
                                    edit.putString("FlutterSecureSAlgorithmKey", cipherPair.c.name());
                                    edit.putString("FlutterSecureSAlgorithmStorage", cipherPair.d.name());
                                }
                                edit.apply();
                                pluginResult.success(null);
                                return;
                            }
                            default:
                                pluginResult.notImplemented();
                                return;
                        }
                    }
                    catch (FileNotFoundException ex) {
                        Log.i("Creating sharedPrefs", ex.getLocalizedMessage());
                        pluginResult.error("Exception encountered", methodCall.method, ex.getLocalizedMessage());
                        return;
                    }
                    catch (Exception ex) {
                        // Wipes the stored data instead of reporting the error when resetOnError is set.
                        if (resetOnError) {
                            try {
                                final CallConnection connection2 = secureStorage.connection;
                                connection2.ensureInitialized();
                                final SharedPreferences.Editor edit2 = ((SharedPreferences) connection2.prefs).edit();
                                edit2.clear();
                                if (!connection2.usesEncryptedSharedPreferences()) {
                                    final com.it_nomads.fluttersecurestorage.ciphers.e_2 cipherPair = (com.it_nomads.fluttersecurestorage.ciphers.e_2) connection2.cipherPair;
                                    edit2.putString("FlutterSecureSAlgorithmKey", cipherPair.c.name());
                                    edit2.putString("FlutterSecureSAlgorithmStorage", cipherPair.d.name());
                                }
                                edit2.apply();
                                pluginResult.success("Data has been reset");
                                return;
                            }
                            catch (Exception ex2) {
                                final StringWriter stringWriter = new StringWriter();
                                ex2.printStackTrace(new PrintWriter(stringWriter));
                                pluginResult.error("Exception encountered", methodCall.method, stringWriter.toString());
                                return;
                            }
                        }
                        final StringWriter stringWriter = new StringWriter();
                        ex.printStackTrace(new PrintWriter(stringWriter));
                        pluginResult.error("Exception encountered", methodCall.method, stringWriter.toString());
                        return;
                    }
                }
                case 1: {
                    final String action = (String) this.primary;
                    if (!TextUtils.isEmpty(action)) {
                        // Action names are matched in lowercase.
                        final String lowerCase = action.toLowerCase();
                        final String args = (String) this.secondary;
                        JSONObject jsonObject;
                        // Empty args become an empty JSON object. Unparsable args stop the action
                        // before any handler is tried.
                        if (TextUtils.isEmpty(args)) {
                            jsonObject = new JSONObject();
                        } else {
                            try {
                                jsonObject = new JSONObject(args);
                            }
                            catch (JSONException ex3) {
                                Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + args);
                                return;
                            }
                        }
                        Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + jsonObject.toString());
                        int n2 = 0;
                        while (true) {
                            final UmpActionHandler[] array = (UmpActionHandler[]) this.tertiary;
                            if (n2 >= array.length) {
                                return;
                            }
                            final UmpActionHandler umpActionHandler = array[n2];
                            // Handlers are tried in array order. Each runs on its own executor,
                            // but get() blocks until it finishes. The first handler that returns
                            // true ends the loop. A failing or interrupted handler is logged, and
                            // the next one is tried.
                            final FutureTask<Boolean> futureTask = new FutureTask<Boolean>(new UmpActionTask(umpActionHandler, lowerCase, jsonObject, 0));
                            umpActionHandler.getExecutor().execute(futureTask);
                            try {
                                if ((Boolean) futureTask.get()) {
                                    return;
                                }
                            }
                            catch (ExecutionException ex4) {
                                Log.d("UserMessagingPlatform", android.gov.nist.core.net.a_2.B("Failed to run Action[", lowerCase, "]: "), ex4.getCause());
                            }
                            catch (InterruptedException ex5) {
                                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", ex5);
                            }
                            ++n2;
                        }
                    }
                    // This is reached only for an empty or null action name.
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                case 2: {
                    final UmpMessageHandler umpMessageHandler = (UmpMessageHandler) this.primary;
                    umpMessageHandler.getClass();
                    final ConstraintListener constraintListener = (ConstraintListener) this.secondary;
                    ((Handler) umpMessageHandler.handler).post(new MainThreadTask(constraintListener, 15));
                    // A status refresh happens only for work that needs a network. NOT_REQUIRED
                    // requests only get the posted task.
                    if ((NetworkRequirement) ((WorkRequest) this.tertiary).requirement != NetworkRequirement.NOT_REQUIRED) {
                        ((UmpStatusCallback) umpMessageHandler.statusCallback).refresh();
                    }
                    return;
                }
                case 3: {
                    synchronized (ChannelRegistry.LOCK) {
                        // Registration happens under ChannelRegistry.LOCK. The success reply is
                        // sent after the lock is released.
                        ChannelRegistry.add((ChannelRegistry) this.tertiary, (RegistryEntry) this.primary);
                    }
                    ((MethodResultSink) this.secondary).success(null);
                    return;
                }
                case 4: {
                    final PercentileCalculator percentileCalculator = (PercentileCalculator) this.primary;
                    final HashMap sampleStores = percentileCalculator.sampleStores;
                    final MetricKey metricKey = (MetricKey) this.secondary;
                    final SampleStore sampleStore = (SampleStore) sampleStores.get(metricKey);
                    if (sampleStore != null) {
                        for (final Object key : (KeySetView) sampleStore.keySet()) {
                            Collection collection = (Collection) sampleStore.valueLists.get(key);
                            if (collection == null) {
                                // A key with no value list gets an empty one, which then reaches
                                // the mean division below with zero samples.
                                collection = new ArrayList<>(3);
                            }
                            final List list = (List) collection;
                            final WrappedList wrappedList = list instanceof RandomAccess
                                    ? new RandomAccessWrappedList(sampleStore, key, list, null)
                                    : new WrappedList(sampleStore, key, list, null);
                            final ArrayList i = new ArrayList<>(wrappedList);
                            // The samples are sorted into a copy, so the store's own lists stay
                            // untouched. The min and max fields below are taken as the 0th and
                            // 100th percentiles of this sorted copy.
                            Collections.sort(i);
                            final Percentiles percentiles = new Percentiles();
                            long n3 = 0L;
                            for (final Long sample : (ArrayList<Long>) i) {
                                n3 += sample;
                            }
                            // Each key needs at least one sample, because an empty list makes this
                            // division throw ArithmeticException. The mean truncates toward zero:
                            // samples 3 and 4 sum to 7 and give a mean of 3. Masking with
                            // Long.MAX_VALUE clears the sign bit, so a negative value, such as an
                            // overflowed sum, is reported as a large non-negative number.
                            percentiles.mean = (n3 / i.size() & Long.MAX_VALUE);
                            percentiles.max = (PercentileCalculator.percentile(i, 100.0) & Long.MAX_VALUE);
                            percentiles.p75 = (PercentileCalculator.percentile(i, 75.0) & Long.MAX_VALUE);
                            percentiles.p50 = (PercentileCalculator.percentile(i, 50.0) & Long.MAX_VALUE);
                            percentiles.p25 = (PercentileCalculator.percentile(i, 25.0) & Long.MAX_VALUE);
                            percentiles.min = (PercentileCalculator.percentile(i, 0.0) & Long.MAX_VALUE);
                            final DistributionSummary distributionSummary = new DistributionSummary(percentiles);
                            final int size = i.size();
                            final ReportSender reportSender = (ReportSender) this.tertiary;
                            final ValueKey valueKey = (ValueKey) key;
                            final AdSettings adSettings = (AdSettings) reportSender.settings;
                            adSettings.getClass();
                            final DistributionBuilder distributionBuilder = new DistributionBuilder();
                            DistributionType type;
                            if (adSettings.thick) {
                                type = DistributionType.TYPE_THICK;
                            }
                            else {
                                type = DistributionType.TYPE_THIN;
                            }
                            distributionBuilder.type = type;
                            final PercentileBuilder percentileBuilder = new PercentileBuilder();
                            // The sample count gets the same sign-bit mask as the percentile
                            // values.
                            percentileBuilder.count = (size & Integer.MAX_VALUE);
                            percentileBuilder.key = valueKey;
                            percentileBuilder.summary = distributionSummary;
                            distributionBuilder.result = new PercentileResult(percentileBuilder);
                            final WorkRequest workRequest = new WorkRequest(distributionBuilder, 0);
                            final String g = percentileCalculator.getName();
                            Executors2.INSTANCE.execute(new ExecutorTask(percentileCalculator, workRequest, metricKey, g, 4));
                        }
                        // The store for this metric is removed only after every key has been
                        // dispatched, so the next run for the same metric starts with no samples.
                        sampleStores.remove(metricKey);
                    }
                    return;
                }
                case 5: {
                    // A missing or non-Boolean toAlbum argument fails on the cast or unboxing
                    // before anything is saved.
                    final boolean a2 = (Boolean) ((MethodCall) this.primary).argument("toAlbum");
                    final Uri uri = AlbumPicker.CONTENT_URI;
                    final Boolean b4 = ((AlbumPicker) this.tertiary).save(a2);
                    ((MethodResultSink) this.secondary).success(b4);
                    return;
                }
                case 6: {
                    final ac_2 listener = ((ConfigHolder) this.primary).listener;
                    // With no listener set, the call is dropped.
                    if (listener != null) {
                        listener.b((String) this.secondary, (HashMap) this.tertiary);
                    }
                    return;
                }
                case 7: {
                    final EventStoreHolder eventStoreService = (EventStoreHolder) this.tertiary;
                    eventStoreService.eventStore.checkInitialized();
                    final EventEntry obj = (EventEntry) this.primary;
                    final Object value = obj.valueSupplier.getValue();
                    final SessionRecord sessionRecord = (SessionRecord) this.secondary;
                    final EventStore eventStore = eventStoreService.eventStore;
                    // A null value defers the entry, and any other value stores it now.
                    if (value == null) {
                        eventStore.deferEventEntry(obj, sessionRecord);
                    }
                    else {
                        eventStore.storeEventEntry(obj, sessionRecord);
                    }
                    return;
                }
                case 8: {
                    final EventStoreHolder eventStoreService2 = (EventStoreHolder) this.tertiary;
                    eventStoreService2.getClass();
                    Event event = (Event) this.primary;
                    final boolean isCampaign = "_cmp".equals(event.name);
                    final EventStore eventStore = eventStoreService2.eventStore;
                    if (isCampaign) {
                        final EventParams params = event.params;
                        if (params != null) {
                            final BaseBundle bundle = params.bundle;
                            if (bundle.size() != 0) {
                                final String string3 = bundle.getString("_cis");
                                // Campaign events whose _cis marks a referrer source are renamed
                                // to _cmpx, keeping their params, origin and timestamps. The name
                                // below is read after this, so the rest of this task sees the
                                // renamed event.
                                if ("referrer broadcast".equals(string3) || "referrer API".equals(string3)) {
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
                    // The engine is looked up only for a non-empty appId. Otherwise the event is
                    // logged unchanged, as if no engine were loaded.
                    if (!TextUtils.isEmpty(appId)) {
                        engine = (i3_2) evaluator.eesCache.lookup(appId);
                    }
                    if (engine != null) {
                        z_2 result;
                        applied: {
                            try {
                                result = engine.c;
                                EventStore.ensureInitialized(store2);
                                final HashMap map = EventStore2.toParamMap(event.params.toBundle(), true);
                                // The name given to the engine may be translated between the two
                                // name tables. The untranslated name is still used in log
                                // messages.
                                final String translated = EventNameFilter.translate(name, EventNameFilter.SOURCE_NAMES, EventNameFilter.TARGET_NAMES);
                                final String eesName = translated == null ? name : translated;
                                // Only a true result leaves the labeled block and uses the
                                // engine's output. A false result or a C3_2 falls through to
                                // logging the event unchanged.
                                if (engine.a(new b_2(eesName, event.timestamp, map))) {
                                    break applied;
                                }
                            }
                            catch (C3_2 ex6) {
                                eventStore.logger().error.logPair("EES error. appId, eventName", sessionRecord.destination, name);
                            }
                            eventStore.logger().info.logValue(name, "EES was not applied to event");
                            eventStore.checkInitialized();
                            eventStore.logEvent(event, sessionRecord);
                            return;
                        }
                        // When the engine's output differs from its input, only the edited event
                        // is logged, not the original.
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
                        // Events created by the engine are logged after the main event, in list
                        // order.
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
                        eventStore.logger().info.logValue(sessionRecord.appId, "EES not loaded for");
                        eventStore.checkInitialized();
                        eventStore.logEvent(event, sessionRecord);
                    }
                    return;
                }
                case 9: {
                    final EventStoreHolder eventStoreService3 = (EventStoreHolder) this.tertiary;
                    eventStoreService3.eventStore.checkInitialized();
                    eventStoreService3.eventStore.processEvent((Event) this.primary, (String) this.secondary);
                    return;
                }
                case 10: {
                    final EventStoreHolder eventStoreService4 = (EventStoreHolder) this.tertiary;
                    eventStoreService4.eventStore.checkInitialized();
                    final PendingEventTask obj2 = (PendingEventTask) this.primary;
                    final Object value = obj2.getValue();
                    final SessionRecord sessionRecord = (SessionRecord) this.secondary;
                    final EventStore eventStore = eventStoreService4.eventStore;
                    // A null value defers the event by name, and any other value stores it now.
                    if (value == null) {
                        eventStore.deferPendingEvent(obj2.name, sessionRecord);
                    }
                    else {
                        eventStore.storePendingEvent(obj2, sessionRecord);
                    }
                    return;
                }
                case 11: {
                    final EventStore eventStore2 = ((EventStoreHolder) this.primary).eventStore;
                    eventStore2.checkInitialized();
                    final String appId = ((SessionRecord) this.secondary).appId;
                    // appId must be non-empty before any store work starts.
                    Preconditions.checkNotEmpty(appId);
                    eventStore2.getDelegate().initialize();
                    eventStore2.flushPending();
                    final MeasurementDatabase database = eventStore2.database;
                    EventStore.ensureInitialized(database);
                    final BatchInfo batchInfo = (BatchInfo) this.tertiary;
                    final long rowId = batchInfo.rowId;
                    database.initialize();
                    database.startTransaction();
                    QueuedBatch queuedBatch = null;
                    Cursor query = null;
                    try {
                        // At most one row is read, matched by rowId, with a limit of "1".
                        query = database.getWritableDatabase().query("upload_queue",
                                new String[] { "rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp" },
                                "rowId=?", new String[] { String.valueOf(rowId) }, null, null, null, "1");
                        if (query.moveToFirst()) {
                            final String batchAppId = query.getString(1);
                            Preconditions.checkNotEmpty(batchAppId);
                            // These column indices follow the order of the column array in the
                            // query. 1 is app_id, 2 the batch blob, 3 the upload URI, 4 the
                            // headers, 5 the type, 6 the retry count, 7 the creation time, 8 the
                            // associated row and 9 the last upload time. Reordering the columns
                            // means renumbering these indices.
                            queuedBatch = database.createQueuedBatch(batchAppId, rowId, query.getBlob(2), query.getString(3), query.getString(4), query.getInt(5), query.getInt(6), query.getLong(7), query.getLong(8), query.getLong(9));
                        }
                    }
                    catch (SQLiteException ex8) {
                        // A query failure is only logged. queuedBatch stays null and is reported
                        // below as a missing batch.
                        final Logger logger = ((MeasurementApp) database.primary).logger;
                        MeasurementApp.requireLogger(logger);
                        logger.error.logPair("Error to querying MeasurementBatch from upload_queue. rowId", rowId, ex8);
                    }
                    finally {
                        if (query != null) {
                            query.close();
                        }
                    }
                    if (queuedBatch == null) {
                        final Long rowIdValue = rowId;
                        eventStore2.logger().missing.logPair("[sgtm] Queued batch doesn't exist. appId, rowId", appId, rowIdValue);
                    }
                    else {
                        final int successCode = UploadResult.SUCCESS.getCode();
                        final HashMap backoffStates = eventStore2.backoffStates;
                        final int resultCode = batchInfo.resultCode;
                        final String destination = queuedBatch.destination;
                        // On success, the destination leaves backoff and the queued batch is
                        // deleted. Any linked Google Signal batch is then released.
                        if (resultCode == successCode) {
                            if (backoffStates.containsKey(destination)) {
                                backoffStates.remove(destination);
                            }
                            final MeasurementDatabase database2 = eventStore2.database;
                            EventStore.ensureInitialized(database2);
                            final Long rowIdValue = rowId;
                            database2.deleteQueuedBatch(rowIdValue);
                            eventStore2.logger().info.logPair("[sgtm] queued batch deleted after successful client upload. appId, rowId", appId, rowIdValue);
                            final long signalRowId = batchInfo.signalRowId;
                            // A value of zero or less means no Google Signal batch is linked to
                            // this upload.
                            if (signalRowId > 0L) {
                                final MeasurementDatabase database3 = eventStore2.database;
                                EventStore.ensureInitialized(database3);
                                database3.initialize();
                                database3.startTransaction();
                                final Long n4 = signalRowId;
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("upload_type", Integer.valueOf(UploadType.GOOGLE_SIGNAL.getCode()));
                                final MeasurementApp measurementApp = (MeasurementApp) database3.primary;
                                final Logger logger = measurementApp.logger;
                                measurementApp.clock.getClass();
                                contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                                try {
                                    // Only a row with this rowid and appId that is still
                                    // GOOGLE_SIGNAL_PENDING is moved to GOOGLE_SIGNAL with a fresh
                                    // creation time. Any row count other than one is logged, and
                                    // processing continues.
                                    if (database3.getWritableDatabase().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[] { String.valueOf(signalRowId), appId, String.valueOf(UploadType.GOOGLE_SIGNAL_PENDING.getCode()) }) != 1L) {
                                        MeasurementApp.requireLogger(logger);
                                        logger.missing.logPair("Google Signal pending batch not updated. appId, rowId", appId, n4);
                                    }
                                }
                                catch (SQLiteException ex7) {
                                    MeasurementApp.requireLogger(logger);
                                    logger.error.logTriple("Failed to update google Signal pending batch. appid, rowId", appId, n4, ex7);
                                    // A database error is logged and then rethrown, so the backoff
                                    // reset below is skipped.
                                    throw ex7;
                                }
                                eventStore2.logger().info.logPair("[sgtm] queued Google Signal batch updated. appId, signalRowId", appId, n4);
                                eventStore2.resetBackoff(appId);
                            }
                        }
                        else {
                            if (resultCode == UploadResult.BACKOFF.getCode()) {
                                BackoffState backoffState = (BackoffState) backoffStates.get(destination);
                                // The first backoff for a destination only creates its state. Each
                                // later one raises the attempt count and recomputes the next retry
                                // time.
                                if (backoffState == null) {
                                    backoffState = new BackoffState(eventStore2);
                                    backoffStates.put(destination, backoffState);
                                }
                                else {
                                    backoffState.attempts++;
                                    backoffState.nextRetry = backoffState.computeNextRetry();
                                }
                                eventStore2.getClock().getClass();
                                final long currentTimeMillis = System.currentTimeMillis();
                                final long retryDelay = backoffState.nextRetry - currentTimeMillis;
                                // Integer division truncates, so a retry 30,500 ms ahead is logged
                                // as 30 seconds.
                                final Long retryDelaySeconds = retryDelay / 1000L;
                                eventStore2.logger().info.logTriple("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, retryDelaySeconds);
                            }
                            // Every non-success result, backoff included, increments the batch's
                            // retry count. The batch itself is kept.
                            final MeasurementDatabase database2 = eventStore2.database;
                            EventStore.ensureInitialized(database2);
                            final Long n5 = batchInfo.rowId;
                            database2.incrementRetryCount(n5);
                            eventStore2.logger().info.logPair("[sgtm] increased batch retry count after failed client upload. appId, rowId", appId, n5);
                        }
                    }
                    return;
                }
                case 12: {
                    final AtomicReference obj3 = (AtomicReference) this.primary;
                    // The reference is both the result slot and the monitor a waiting thread uses.
                    // The notify in finally wakes that thread on every path: denied consent, a
                    // missing uploader, or a RemoteException.
                    synchronized (obj3) {
                        try {
                            final ConsentTask owner = (ConsentTask) this.tertiary;
                            final MeasurementApp app = (MeasurementApp) owner.measurementApp;
                            final ConsentSettings consentSettings = app.consentSettings;
                            MeasurementApp.requireService(consentSettings);
                            if (consentSettings.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                final BatchUploader batchUploader = owner.batchUploader;
                                // Without an uploader, the reference keeps whatever it held and
                                // finish() is not called.
                                if (batchUploader == null) {
                                    final Logger logger = app.logger;
                                    MeasurementApp.requireLogger(logger);
                                    logger.error.log("Failed to get app instance id");
                                }
                                else {
                                    obj3.set(batchUploader.getAppInstanceId((SessionRecord) this.secondary));
                                    final String s2 = (String) obj3.get();
                                    // Only a non-null id is cached and stored. A null reply leaves
                                    // the earlier stored id in place.
                                    if (s2 != null) {
                                        final analytics.AppSettings appSettings = ((MeasurementApp) owner.measurementApp).appSettings;
                                        MeasurementApp.requireComponent(appSettings);
                                        appSettings.appInstanceId.set(s2);
                                        final ConsentSettings consentSettings2 = app.consentSettings;
                                        MeasurementApp.requireService(consentSettings2);
                                        consentSettings2.appInstanceIdStore.store(s2);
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
                                final ConsentSettings consentSettings2 = app.consentSettings;
                                MeasurementApp.requireService(consentSettings2);
                                consentSettings2.appInstanceIdStore.store(null);
                                // Denied consent clears the cached id, the stored id and the
                                // result, so no earlier id is handed out.
                                obj3.set(null);
                            }
                        }
                        catch (RemoteException ex9) {
                            final Logger logger = ((MeasurementApp) ((ConsentTask) this.tertiary).measurementApp).logger;
                            MeasurementApp.requireLogger(logger);
                            logger.error.logValue(ex9, "Failed to get app instance id");
                        }
                        finally {
                            obj3.notify();
                        }
                    }
                    return;
                }
                case 13: {
                    String appInstanceId = null;
                    final u3_2 instanceIdRequest = (u3_2) this.secondary;
                    final ConsentTask owner2 = (ConsentTask) this.tertiary;
                    try {
                        final MeasurementApp app = (MeasurementApp) owner2.measurementApp;
                        final ConsentSettings consentSettings2 = app.consentSettings;
                        MeasurementApp.requireService(consentSettings2);
                        final boolean granted = consentSettings2.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE);
                        final MeasurementApp app2 = (MeasurementApp) owner2.measurementApp;
                        final Logger logger = app.logger;
                        if (!granted) {
                            MeasurementApp.requireLogger(logger);
                            logger.warn.log("Analytics storage consent denied; will not get app instance id");
                            final analytics.AppSettings appSettings = app2.appSettings;
                            MeasurementApp.requireComponent(appSettings);
                            appSettings.appInstanceId.set(null);
                            MeasurementApp.requireService(consentSettings2);
                            consentSettings2.appInstanceIdStore.store(null);
                        }
                        else {
                            final BatchUploader batchUploader2 = owner2.batchUploader;
                            if (batchUploader2 != null) {
                                appInstanceId = batchUploader2.getAppInstanceId((SessionRecord) this.primary);
                                if (appInstanceId != null) {
                                    final analytics.AppSettings appSettings = app2.appSettings;
                                    MeasurementApp.requireComponent(appSettings);
                                    appSettings.appInstanceId.set(appInstanceId);
                                    MeasurementApp.requireService(consentSettings2);
                                    consentSettings2.appInstanceIdStore.store(appInstanceId);
                                }
                                owner2.finish();
                            }
                            else {
                                MeasurementApp.requireLogger(logger);
                                logger.error.log("Failed to get app instance id");
                            }
                        }
                    }
                    catch (RemoteException ex10) {
                        final Logger logger = ((MeasurementApp) owner2.measurementApp).logger;
                        MeasurementApp.requireLogger(logger);
                        logger.error.logValue(ex10, "Failed to get app instance id");
                    }
                    finally {
                        // The result is delivered on every path. It is null when consent is
                        // denied, the uploader is missing, the reply is null or the call fails.
                        final EventFactory eventFactory = ((MeasurementApp) owner2.measurementApp).eventFactory;
                        MeasurementApp.requireService(eventFactory);
                        eventFactory.deliverResult(appInstanceId, instanceIdRequest);
                    }
                    return;
                }
                case 14: {
                    final SessionRecord sessionRecord3 = (SessionRecord) this.secondary;
                    final BatchInfo batchInfo2 = (BatchInfo) this.tertiary;
                    final ConsentTask owner3 = (ConsentTask) this.primary;
                    final BatchUploader batchUploader3 = owner3.batchUploader;
                    final MeasurementApp app = (MeasurementApp) owner3.measurementApp;
                    // Without an uploader, the batch status is dropped and only logged.
                    if (batchUploader3 == null) {
                        final Logger logger = app.logger;
                        MeasurementApp.requireLogger(logger);
                        logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                        return;
                    }
                    try {
                        batchUploader3.updateBatchStatus(sessionRecord3, batchInfo2);
                        // finish() runs only after the status update succeeds. A RemoteException
                        // is logged with the batch rowId instead.
                        owner3.finish();
                    }
                    catch (RemoteException ex) {
                        final Logger logger = app.logger;
                        MeasurementApp.requireLogger(logger);
                        final Long rowIdValue = batchInfo2.rowId;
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
                        // If reading the value throws, the completer adopts the source future, so
                        // the same outcome propagates. In that case the holder's result is left
                        // unset.
                        value = Futures.getDone(futureValue);
                    }
                    catch (Throwable t) {
                        completer.setFuture(futureValue);
                        return;
                    }
                    // On success, the value goes into the holder's own result future, which the
                    // completer then follows.
                    final Completer result = (FutureValue) resultHolder.result;
                    result.set(value);
                    completer.setFuture(result);
                    return;
                }
                case 17: {
                    // The AppContext value must be null. Any other value ends the task with
                    // ClassCastException before the trace context is touched.
                    if (((AppContext) this.primary).value != null) {
                        throw new ClassCastException();
                    }
                    final R8_2 traceContext = (R8_2) this.secondary;
                    final T5_2 tracedRunnable = (T5_2) this.tertiary;
                    final Q8_2 c2 = D8_2.c();
                    // b5 is the context that was current before switching to traceContext. It is
                    // restored after the run on both the normal and the throwing path.
                    final R8_2 b5 = D8_2.b(c2, traceContext);
                    try {
                        tracedRunnable.run();
                    }
                    catch (Throwable t2) {
                        try {
                            // The throwable is passed to C8_2.a and rethrown unchanged. The
                            // finally restores the previous context before it propagates.
                            C8_2.a(t2);
                            throw t2;
                        }
                        finally {
                            D8_2.b(c2, b5);
                        }
                    }
                    D8_2.b(c2, b5);
                    return;
                }
                case 18: {
                    final AdRequestContext adRequestContext = (AdRequestContext) this.primary;
                    AdsGlobals.instance.cookies.getClass();
                    final CookieManager a8 = CookieUtils.getCookieManager();
                    // Without a CookieManager, the request reports third-party cookies as not
                    // accepted.
                    final boolean acceptThirdPartyCookies = a8 != null ? a8.acceptThirdPartyCookies(adRequestContext.webView) : false;
                    final Bundle bundle = (Bundle) this.secondary;
                    bundle.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
                    final AdFormat banner = AdFormat.BANNER;
                    // The bundle, including accept_3p_cookie, is sent as network extras for
                    // AdMobAdapter on a banner request.
                    final AdRequestBuilder g2 = (AdRequestBuilder) new AdRequestBuilder().addNetworkExtras(bundle, AdMobAdapter.class);
                    final AdRequest adRequest = new AdRequest(g2);
                    AdPresenter.load(adRequestContext.context, banner, adRequest, (a9_2) this.tertiary);
                    return;
                }
                case 19: {
                    final ListenerCache listenerCache = (ListenerCache) this.primary;
                    listenerCache.getClass();
                    final Object secondary = this.secondary;
                    boolean acceptThirdPartyCookies2 = false;
                    if (secondary instanceof WebView) {
                        AdsGlobals.instance.cookies.getClass();
                        final CookieManager a9 = CookieUtils.getCookieManager();
                        if (a9 != null) {
                            acceptThirdPartyCookies2 = a9.acceptThirdPartyCookies((WebView) secondary);
                        }
                    }
                    final HashMap cacheEntries = listenerCache.cacheEntries;
                    // Cached entries and pending listeners are keyed by the third-party cookie
                    // flag. Anything other than a WebView, or a missing CookieManager, uses the
                    // false key.
                    final Boolean cookieKey = acceptThirdPartyCookies2;
                    final CacheEntry cacheEntry = (CacheEntry) cacheEntries.get(cookieKey);
                    final Pair pair = (Pair) this.tertiary;
                    if (cacheEntry != null) {
                        AdsGlobals.instance.clock.getClass();
                        final long currentTimeMillis3 = System.currentTimeMillis();
                        // An entry is fresh only while its expiry is strictly later than now. At
                        // or after expiry, the listener is queued as if nothing were cached.
                        if (cacheEntry.expiry > currentTimeMillis3) {
                            listenerCache.notifyListener(cacheEntry, pair, true);
                            return;
                        }
                    }
                    final HashMap pendingListeners = listenerCache.pendingListeners;
                    List list = (List) pendingListeners.get(cookieKey);
                    if (list == null) {
                        list = new ArrayList<>();
                        pendingListeners.put(cookieKey, list);
                    }
                    // Listeners are appended under their key in arrival order.
                    list.add(pair);
                    return;
                }
                case 20: {
                    final fs paramsHolder = (fs) this.primary;
                    paramsHolder.getClass();
                    // The task works on a copy, so the holder's base parameters are not changed by
                    // this call.
                    final ConcurrentHashMap params = new ConcurrentHashMap<>(paramsHolder.a);
                    final String s4 = (String) this.secondary;
                    if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(s4)) {
                        params.put("action", s4);
                    }
                    int n10 = 0;
                    while (true) {
                        final Pair[] array2 = (Pair[]) this.tertiary;
                        if (n10 >= array2.length) {
                            break;
                        }
                        final Pair pair = array2[n10];
                        final String s5 = (String) pair.first;
                        final String s6 = (String) pair.second;
                        // Pairs with an empty or null key or value are skipped, which also keeps
                        // nulls out of the ConcurrentHashMap, where they would throw. A later pair
                        // overwrites an earlier one with the same key, including "action".
                        if (!TextUtils.isEmpty(s5) && !TextUtils.isEmpty(s6)) {
                            params.put(s5, s6);
                        }
                        ++n10;
                    }
                    paramsHolder.b(params, false);
                    return;
                }
                case 21: {
                    final Object[] formatArgs = new Object[1];
                    final BackoffPolicy backoffPolicy = (BackoffPolicy) this.tertiary;
                    final ReportPayload reportPayload = (ReportPayload) this.primary;
                    backoffPolicy.send(reportPayload, (AppSetIdCallback) this.secondary);
                    // The attempt counter is reset to zero right after the report is sent.
                    backoffPolicy.state.attempts.set(0);
                    final double n11 = 60000.0 / backoffPolicy.baseDelayMs;
                    final double n12 = backoffPolicy.getAttemptCount();
                    // The delay is in milliseconds: 60000 / baseDelayMs times multiplier raised to
                    // the attempt count, capped at 3,600,000 ms (one hour). For example,
                    // baseDelayMs 1000, multiplier 2 and 3 attempts give 60 × 8 = 480 ms, logged
                    // as "0.48 s".
                    final double delay = Math.min(3600000.0, Math.pow(backoffPolicy.multiplier, n12) * n11);
                    final StringBuilder sb = new StringBuilder("Delay for: ");
                    formatArgs[0] = delay / 1000.0;
                    // Locale.US keeps a decimal point in the logged number whatever the device
                    // locale.
                    final String message = sb.append(String.format(Locale.US, "%.2f", formatArgs)).append(" s for report: ").append(reportPayload.toJson()).toString();
                    // Level 3 is Log.DEBUG. The message above is built even when it is not logged.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    try {
                        // An interrupt only ends the wait early, and the task then returns
                        // normally.
                        Thread.sleep((long) delay);
                    }
                    catch (InterruptedException ex11) {}
                    return;
                }
                case 22: {
                    final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;
                    final Context component = (Context) this.secondary;
                    final Intent intent = (Intent) this.primary;
                    try {
                        // A missing extra reads as false, which disables that proxy component
                        // below.
                        final boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        final boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        final boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        final boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        final StringBuilder sb = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
                        sb.append(booleanExtra);
                        sb.append("), BatteryChargingProxy (");
                        sb.append(booleanExtra2);
                        sb.append("), StorageNotLowProxy (");
                        sb.append(booleanExtra3);
                        sb.append("), NetworkStateProxy (");
                        sb.append(booleanExtra4);
                        sb.append("), ");
                        LogManager.get().debug(ConstraintProxyUpdateReceiver.a, sb.toString());
                        ComponentSetter.setComponentEnabled(component, ConstraintProxy.BatteryNotLowProxy.class, booleanExtra);
                        ComponentSetter.setComponentEnabled(component, ConstraintProxy.BatteryChargingProxy.class, booleanExtra2);
                        ComponentSetter.setComponentEnabled(component, ConstraintProxy.StorageNotLowProxy.class, booleanExtra3);
                        ComponentSetter.setComponentEnabled(component, ConstraintProxy.NetworkStateProxy.class, booleanExtra4);
                    }
                    finally {
                        // finish() sits in finally, so the broadcast is released even if a
                        // component update throws.
                        pendingResult.finish();
                    }
                    return;
                }
                case 23: {
                    final MessageRequest messageRequest = (MessageRequest) this.secondary;
                    final Intent intent = messageRequest.intent;
                    final String messageId = intent.getStringExtra("google.message_id");
                    // The message id comes from google.message_id, falling back to message_id.
                    // With neither, no ack is sent.
                    final boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
                    Integer productId = null;
                    ReportTask task;
                    if (empty) {
                        // A task made from null is used here, so the latch listener below is still
                        // attached.
                        task = TaskResults.forResult(null);
                    }
                    else {
                        final Bundle bundle = new Bundle();
                        final Intent intent1 = messageRequest.intent;
                        final String stringExtra = intent1.getStringExtra("google.message_id");
                        bundle.putString("google.message_id", stringExtra == null ? intent1.getStringExtra("message_id") : stringExtra);
                        final Intent intent2 = messageRequest.intent;
                        // The product id is added only when the extra exists, so no default 0 is
                        // sent.
                        if (intent2.hasExtra("google.product_id")) {
                            productId = intent2.getIntExtra("google.product_id", 0);
                        }
                        if (productId != null) {
                            bundle.putInt("google.product_id", productId);
                        }
                        bundle.putBoolean("supports_message_handled", true);
                        final ManagerHolder managerHolder = ManagerHolder.getInstance((Context) this.primary);
                        int requestId;
                        synchronized (managerHolder) {
                            // The id is taken and advanced under the holder's lock, so concurrent
                            // sends get distinct request ids.
                            requestId = managerHolder.nextId++;
                        }
                        task = managerHolder.send(new MessageAckRequest(requestId, 2, bundle, 0));
                    }
                    final InlineExecutor executor = InlineExecutor.INSTANCE;
                    final CountDownLatch latch = (CountDownLatch) this.tertiary;
                    task.addOnCompleteListener(executor, new CountDownCallback(latch, 2));
                    return;
                }
                default: {
                    Object a10 = null;
                    try {
                        // Any exception from call() is dropped, and null is posted in place of a
                        // result. The callback is posted to the handler either way.
                        a10 = ((ResultCallable) this.primary).call();
                    }
                    catch (Exception ex12) {}
                    final ResultCallback resultCallback = (ResultCallback) this.secondary;
                    ((Handler) this.tertiary).post(new ReportCallback(7, resultCallback, a10));
                    return;
                }
            }
        }
        catch (Throwable t) {
            // Anything a task throws, checked exceptions included, propagates out of run() as the
            // same object, unwrapped. The declared return type only lets this be written as a
            // throw statement.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 17: {
                final T5_2 tracedRunnable = (T5_2) this.tertiary;
                final int length = tracedRunnable.toString().length();
                // The extra 14 covers the 13 characters of "propagating=[" plus the closing "]".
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
        // The cast to T is erased at runtime, so any throwable leaves unchanged, checked ones
        // included. The call site infers T as RuntimeException and so needs no throws clause.
        throw (T) t;
    }
}
