/*
 * Adapts one stored object to many unrelated callback and accessor interfaces: each constructor
 * picks a kind and fills target, and each later method casts target to the type its role expects
 * and forwards or reshapes the call. Roles include webview-initialization callbacks, a latch
 * released by task listeners, barcode field accessors, a one-event subtitle, DASH manifest
 * loading, HLS track preparation, protobuf field writing, Flutter method replies and content-info
 * building. Among the methods, only onMethodCall reads the kind field, so a caller must call only
 * the methods that match the object it stored, or the cast throws ClassCastException. The two
 * protobuf constructors also point the stream's wrapper field back at this adapter, so schemas
 * writing a group through writeGroup receive this adapter.
 */
package app.bridge;

import source.LoadEventInfo;
import source.SequenceableLoader;
import source.SequenceableLoaderCallback;
import source.TrackGroupArray;

import camera.CaptureType;
import camera.ConfigOption;
import camera.MutableConfig;
import camera.MutableOptionsBundle;
import camera.OptionsBundle;
import camera.UseCaseConfig;
import camera.UseCaseConfigBuilder;

import cameratarget.TargetConfig;

import streamsharing.StreamSharing;
import streamsharing.StreamSharingConfig;

import shared.AddressParcel;
import shared.AdsEventLogger;
import shared.BarcodeParcel;
import shared.CalendarEventParcel;
import shared.Checks;
import shared.ContactInfoParcel;
import shared.DateTimeParcel;
import shared.DriverLicenseParcel;
import shared.EmailParcel;
import shared.GeoPointParcel;
import shared.PersonNameParcel;
import shared.PhoneParcel;
import shared.SmsParcel;
import shared.UrlBookmarkParcel;
import shared.WiFiParcel;

import checks.Conditions;

import measurement.DefaultTransform;
import measurement.EventEvaluator;
import measurement.EventLogger;
import measurement.EventStore;
import measurement.MeasurementApp;
import measurement.NavigationHandler;
import measurement.VersionThreeTransform;
import measurement.XsDateParser;

import measurementbase.AppComponent;
import measurementtasks.EventLogTask;

import upstream.LoadErrorAction;
import upstream.Loadable;
import upstream.Loader;
import upstream.LoaderCallback;
import upstream.ParsingLoadable;
import upstream.UnexpectedLoaderException;

import datasource.CleartextNotPermittedException;
import datasource.DataSourceException;

import media.ParserException;
import media.TrackGroup;

import mediautil.MediaLog;
import mediautil.MediaUtil;

import dash.DashMediaSource;
import dash.Iso8601Parser;
import dash.ManifestStaleException;

import dashmanifest.DashManifest;
import dashtiming.UtcTimingElement;

import hls.HlsMediaPeriod;
import hls.HlsSampleStreamWrapper;

import text.CompositeValue;
import text.Subtitle;
import text.ValueProvider;

import extension.Extension;

import audio.AudioTrackAdapter;

import tasks.CanceledListener;
import tasks.FailureListener;
import tasks.SuccessListener;

import inject.InstanceProvider;
import provided.ProvidedValue;

import gmsclient.BaseClient;
import gmsclient.FailedListener;
import gmsclient.ServiceBindingCallbacks;
import gmscommon.ConnectionResult;

import barcodeapi.BarcodeSource;

import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import messaging.DartMessenger;

import common.BasicChannel;
import common.DriverLicense;

import content.BuilderCompat;
import content.ContentInfoCompat;

import ads.AdPresenter;
import ads.LoadedWebView;
import ads.SignalGenerator;
import adformat.AdFormat;
import adlog.AdLog;
import adconfig.ClientConfig;
import adsruntime.AdsRuntime;

import contentinfo.ContentInfoHelper;

import barcode.Address;
import barcode.Email;
import barcode.GeoPoint;
import barcode.Phone;
import barcode.WiFi;
import sms.Sms;
import bookmark.UrlBookmark;

import time.CalendarDateTime;
import time.TimeProvider;
import settings.Settings;
import settings.SettingsTransform;

import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;

import com.google.android.gms.internal.ads.F8;
import com.google.android.gms.internal.ads.IG;
import com.google.android.gms.internal.ads.L8_2;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Schema;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.AudioTrackSink;
import org.webrtc.MediaStreamTrack;

/**
 * Adaptateur polyvalent — délègue chaque appel à un contrôleur interne.
 */
public final class MultiAdapter implements EventLogger, UseCaseConfigBuilder, com.dexterous.flutterlocalnotifications.g_2, SuccessListener, FailureListener, CanceledListener, IG, InstanceProvider
	, Extension, ValueProvider, AudioTrackAdapter, LoaderCallback, Subtitle, ServiceBindingCallbacks, SequenceableLoaderCallback, BarcodeSource, MethodCallHandler, BuilderCompat {
    // Role of this instance, chosen by the constructor that created it.
    public final int kind;
	/**
	 * Object every method casts to its expected type; each constructor sets it except the (int,
	 * boolean) one, which leaves it null for a caller to assign through this public field.
	 */
	public Object target;

	/**
	 * Kind 2, used by logEvent; a null store throws NullPointerException before target is set.
	 */
	public MultiAdapter(EventStore store) {
		this.kind = 2;
        Objects.requireNonNull(store);
        this.target = store;
    }


    /**
     * Failure callback for webview initialization: it reports the throwable, logs an event that
     * carries the reason and the current attempt count, then may start another initialization.
     */
    @Override
    public void u(Throwable e) {
        AdsRuntime.instance.crashReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e);
        SignalGenerator generator = (SignalGenerator) target;
        // sgi_rn carries the attempt count as read before the increment in the retry check below.
        AdsEventLogger.log(generator.eventClient, "sgf", new Pair[]{new Pair("sgf_reason", e.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", AdFormat.BANNER.name()), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()))});
        AdLog.error("Failed to initialize webview for loading SDKCore. ", e);
        F8 retryEnabledFlag = L8_2.n9;
        ClientConfig config = ClientConfig.instance;
        // Short-circuit order matters: initAttempts is incremented only when the first flag is
        // true and the webview is not ready yet. With a limit of 3, failures that see counts 0, 1
        // and 2 retry, and the failure that sees 3 moves the count to 4 and stops.
        if (((Boolean) config.flags.get(retryEnabledFlag)).booleanValue() && !generator.webViewReady.get() && generator.initAttempts.getAndIncrement() < ((Integer) config.flags.get(L8_2.o9)).intValue()) {
            generator.initializeWebView();
        }
    }

    /**
     * Success callback for the same initialization; when the first flag is false it only logs,
     * otherwise it also logs a success event with the attempt count.
     */
    @Override
    public void p(Object result) {
        LoadedWebView webView = (LoadedWebView) result;
        AdLog.info("Initialized webview successfully for SDKCore.");
        F8 retryEnabledFlag = L8_2.n9;
        ClientConfig config = ClientConfig.instance;
        if (!((Boolean) config.flags.get(retryEnabledFlag)).booleanValue()) {
            return;
        }
        SignalGenerator generator = (SignalGenerator) target;
        AdsEventLogger.log(generator.eventClient, "sgs", new Pair[]{new Pair("se", "query_g"), new Pair("ad_format", AdFormat.BANNER.name()), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()))});
        // Once webViewReady is true, the retry check in u fails, so later failure callbacks no
        // longer reinitialize.
        generator.webViewReady.set(true);
    }

    /**
     * Failure, success and cancel each count down the latch made by the int constructor, which
     * starts at 1, so a thread waiting on it is released however the task ends.
     */
    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }


    @Override
    public void onSuccess(Object ignored) {
        ((CountDownLatch) target).countDown();
    }


    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }


	/**
	 * Kind 26 holds a JSON message channel on flutter/system; any other kind opens a JSON method
	 * channel on flutter/navigation and attaches a new NavigationHandler before any call can
	 * arrive on it.
	 */
	public MultiAdapter(DartMessenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 26:
                target = new BasicChannel(messenger, "flutter/system", JSONMessageCodec.INSTANCE, null, 21);
                break;
            default:
                NavigationHandler handler = new NavigationHandler(24);
                MethodChannel navigationChannel = new MethodChannel(messenger, "flutter/navigation", JSONMethodCodec.INSTANCE, null);
                target = navigationChannel;
                navigationChannel.setMethodCallHandler(handler);
        }
    }

    /**
     * Kind 22 holds an empty HashMap; any other kind holds a one-count CountDownLatch for the task
     * listeners.
     */
    public MultiAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 22:
                target = new HashMap();
                break;
            default:
                target = new CountDownLatch(1);
        }
    }

    /**
     * Sets only kind; the flag argument is not stored.
     */
    public MultiAdapter(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 1, the EventEvaluator that logAtLevel reads its logger from.
     */
    public MultiAdapter(EventEvaluator evaluator) {
        this.kind = 1;
        Objects.requireNonNull(evaluator);
        this.target = evaluator;
    }

    /**
     * Kind 19, the client that onReportServiceBinding connects or reports failure for.
     */
    public MultiAdapter(BaseClient client) {
        this.kind = 19;
        Objects.requireNonNull(client);
        this.target = client;
    }

    /**
     * Kind 6. Setting output.wrapper to this adapter lets the writeGroup overload for this stream
     * pass the adapter to schema.writeTo, so nested fields are written back through it.
     */
    public MultiAdapter(com.google.protobuf.CodedOutputStream output) {
        this.kind = 6;
        Internal.checkNotNull(output, "output");
        this.target = output;
        output.wrapper = this;
    }

    /**
     * Kind 4, the datastore protobuf counterpart of the constructor above, linked through the
     * stream's wrapper field in the same way.
     */
    public MultiAdapter(androidx.datastore.preferences.protobuf.CodedOutputStream output) {
        this.kind = 4;
        androidx.datastore.preferences.protobuf.Internal.checkNotNull(output, "output");
        this.target = output;
        output.wrapper = this;
    }

    /**
     * The barcode accessors read a BarcodeParcel target; scalar fields and arrays are returned as
     * stored, while structured fields are turned into new value objects, and each of these returns
     * null when its parcel field is null.
     */
    @Override
    public int getValueType() {
        return ((BarcodeParcel) this.target).valueType;
    }

    @Override
    public int getFormat() {
        return ((BarcodeParcel) this.target).format;
    }

    @Override
    public String getRawValue() {
        return ((BarcodeParcel) this.target).rawValue;
    }

    @Override
    public String getDisplayValue() {
        return ((BarcodeParcel) this.target).displayValue;
    }

    @Override
    public byte[] getRawBytes() {
        return ((BarcodeParcel) this.target).rawBytes;
    }

    @Override
    public Point[] getCornerPoints() {
        return ((BarcodeParcel) this.target).cornerPoints;
    }

    @Override
    public Phone getPhone() {
        PhoneParcel phoneParcel = ((BarcodeParcel) this.target).phone;
        if (phoneParcel != null) {
            return new Phone(phoneParcel.number, phoneParcel.type);
        }
        return null;
    }

    @Override
    public Email getEmail() {
        EmailParcel emailParcel = ((BarcodeParcel) this.target).email;
        if (emailParcel == null) {
            return null;
        }
        return new Email(emailParcel.address, emailParcel.type, emailParcel.subject, emailParcel.body);
    }

    @Override
    public DriverLicense getDriverLicense() {
        DriverLicenseParcel license = ((BarcodeParcel) this.target).driverLicense;
        if (license != null) {
            return new DriverLicense(license.documentType, license.firstName, license.middleName, license.lastName, license.gender, license.addressStreet, license.addressCity, license.addressState, license.addressZip, license.licenseNumber, license.issueDate, license.expiryDate, license.birthDate, license.issuingCountry);
        }
        return null;
    }

    /**
     * Start and end are converted independently, so an event with a start parcel but no end parcel
     * yields a non-null start and a null end.
     */
    @Override
    public CompositeValue getCalendarEvent() {
        CalendarEventParcel event = ((BarcodeParcel) this.target).calendarEvent;
        CalendarDateTime end = null;
        if (event == null) {
            return null;
        }
        DateTimeParcel startParcel = event.start;
        CalendarDateTime start = startParcel == null ? null : new CalendarDateTime(startParcel.rawValue);
        DateTimeParcel endParcel = event.end;
        if (endParcel != null) {
            end = new CalendarDateTime(endParcel.rawValue);
        }
        return new CompositeValue(event.summary, event.description, event.location, event.organizer, event.status, start, end, 8);
    }

    /**
     * Builds the contact from its name and four lists. Null entries inside the phone, email and
     * address arrays are skipped, and a null array becomes an empty list, so none of the lists is
     * ever null; phones [p1, null, p2] give a list of two. A non-null URL array is wrapped with
     * Arrays.asList, a fixed-size list backed by that array.
     */
    @Override
    public CompositeValue getContactInfo() {
        ContactInfoParcel contact = ((BarcodeParcel) this.target).contactInfo;
        if (contact == null) {
            return null;
        }
        PersonNameParcel nameParcel = contact.name;
        CompositeValue personName = nameParcel == null ? null : new CompositeValue(nameParcel.formattedName, nameParcel.pronunciation, nameParcel.prefix, nameParcel.first, nameParcel.middle, nameParcel.last, nameParcel.suffix, 10);
        ArrayList phones = new ArrayList();
        PhoneParcel[] phoneParcels = contact.phones;
        if (phoneParcels != null) {
            for (int index = 0; index < phoneParcels.length; index++) {
                PhoneParcel phoneParcel = phoneParcels[index];
                if (phoneParcel != null) {
                    phones.add(new Phone(phoneParcel.number, phoneParcel.type));
                }
            }
        }
        ArrayList emails = new ArrayList();
        EmailParcel[] emailParcels = contact.emails;
        if (emailParcels != null) {
            for (int index = 0; index < emailParcels.length; index++) {
                EmailParcel emailParcel = emailParcels[index];
                if (emailParcel != null) {
                    emails.add(new Email(emailParcel.address, emailParcel.type, emailParcel.subject, emailParcel.body));
                }
            }
        }
        String[] urlArray = contact.urls;
        List urls = urlArray != null ? Arrays.asList(urlArray) : new ArrayList();
        ArrayList addresses = new ArrayList();
        AddressParcel[] addressParcels = contact.addresses;
        if (addressParcels != null) {
            for (int index = 0; index < addressParcels.length; index++) {
                AddressParcel addressParcel = addressParcels[index];
                if (addressParcel != null) {
                    addresses.add(new Address(addressParcel.type, addressParcel.addressLines));
                }
            }
        }
        return new CompositeValue(personName, contact.organization, contact.title, phones, emails, urls, addresses, 9);
    }

    @Override
    public GeoPoint getGeoPoint() {
        GeoPointParcel geoPointParcel = ((BarcodeParcel) this.target).geoPoint;
        return geoPointParcel != null ? new GeoPoint(geoPointParcel.lat, geoPointParcel.lng) : null;
    }

    @Override
    public WiFi getWifi() {
        WiFiParcel wifiParcel = ((BarcodeParcel) this.target).wifi;
        return wifiParcel != null ? new WiFi(wifiParcel.encryptionType, wifiParcel.ssid, wifiParcel.password) : null;
    }

    @Override
    public UrlBookmark getUrl() {
        UrlBookmarkParcel bookmarkParcel = ((BarcodeParcel) this.target).url;
        return bookmarkParcel != null ? new UrlBookmark(2, bookmarkParcel.title, bookmarkParcel.url) : null;
    }

    @Override
    public Sms getSms() {
        SmsParcel smsParcel = ((BarcodeParcel) this.target).sms;
        return smsParcel != null ? new Sms(smsParcel.message, smsParcel.phoneNumber) : null;
    }

    /**
     * Wraps an OptionsBundle made from the bundle that the MutableOptionsBundle constructor
     * prepared; getMutableConfig returns that same mutable bundle.
     */
    @Override
    public UseCaseConfig getUseCaseConfig() {
        return new StreamSharingConfig(OptionsBundle.from((MutableOptionsBundle) this.target));
    }

    @Override
    public MutableConfig getMutableConfig() {
        return (MutableOptionsBundle) this.target;
    }

    /**
     * The subtitle has a single event at time 0: any negative time has no cues, and any time from
     * 0 on returns the whole stored cue list.
     */
    @Override
    public List getCues(long timeUs) {
        return timeUs < 0 ? Collections.EMPTY_LIST : (List) this.target;
    }

    /**
     * Before time 0, the next event is index 0; from 0 on there is no next event, signalled by -1.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs <0 ? 0 : -1;
    }


    /**
     * Stores any target under a caller-chosen kind; the caller must pair them with the methods it
     * will call.
     */
    public MultiAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns an empty string instead of null when the track is null or has no id.
     */
    @Override
    public String id() {
        String id;
        MediaStreamTrack track = (AudioTrack) this.target;
        return (track == null || (id = track.id()) == null) ? "" : id;
    }

    @Override
    public void addSink(AudioTrackSink sink) {
        ((AudioTrack) this.target).addSink(sink);
    }

    @Override
    public void removeSink(AudioTrackSink sink) {
        ((AudioTrack) this.target).removeSink(sink);
    }

	/**
	 * Takes the minimum and maximum x and y over the corner points. Corners (10,5), (40,5),
	 * (40,25) and (10,25) give Rect(10, 5, 40, 25). A null array returns null; an empty array
	 * leaves the starting extremes, giving Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
	 */
	@Override
    public Rect getBoundingBox() {
        Point[] cornerPoints = ((BarcodeParcel) this.target).cornerPoints;
        if (cornerPoints == null) {
            return null;
        }
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : cornerPoints) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

	/**
	 * Answers the pending Flutter call with a permissionRequestInProgress error and no details.
	 */
	@Override
    public void A() {
        ((MethodChannel.Result) this.target).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }


	 /**
	  * Matches getEventTime and getNextEventTimeIndex: the only event index is 0.
	  */
	 @Override
    public int getEventTimeCount() {
        return 1;
    }

    /**
     * Kind 3. A bundle with no target class, or with StreamSharing, gets the stream-sharing
     * capture type and target class, plus a target name only if it has none; that name is the
     * canonical class name, '-' and a random UUID, so an existing name is kept. Any other target
     * class throws IllegalArgumentException, after kind and target have already been assigned.
     */
    public MultiAdapter(MutableOptionsBundle bundle) {
        kind = 3;
        target = bundle;
        ConfigOption targetClassOption = TargetConfig.OPTION_TARGET_CLASS;
        Class targetClass = (Class) bundle.retrieveOption(targetClassOption, null);
        if (targetClass == null || targetClass.equals(StreamSharing.class)) {
            CaptureType captureType = CaptureType.STREAM_SHARING;
            ConfigOption captureTypeOption = UseCaseConfig.OPTION_CAPTURE_TYPE;
            bundle.insertOption(captureTypeOption, captureType);
            bundle.insertOption(targetClassOption, StreamSharing.class);
            ConfigOption targetNameOption = TargetConfig.OPTION_TARGET_NAME;
            if (bundle.retrieveOption(targetNameOption, null) == null) {
                bundle.insertOption(targetNameOption, StreamSharing.class.getCanonicalName() + "-" + UUID.randomUUID());
            }
            return;
        }
        throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
    }

    /**
     * Reports a manifest load start to the media source's dispatcher. With retryCount 0, the event
     * has only the data spec and start time; on a retry it also carries the data source's last
     * URI, response headers, load duration and bytes read.
     */
    @Override
    public void onLoadStarted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        DashMediaSource mediaSource = (DashMediaSource) this.target;
        Objects.requireNonNull(mediaSource);
        LoadEventInfo eventInfo;
        if (retryCount == 0) {
            eventInfo = new LoadEventInfo(parsingLoadable.dataSpec, elapsedRealtimeMs);
        } else {
            eventInfo = new LoadEventInfo(parsingLoadable.dataSpec, parsingLoadable.dataSource.lastOpenedUri, parsingLoadable.dataSource.lastResponseHeaders, elapsedRealtimeMs, loadDurationMs, parsingLoadable.dataSource.bytesRead);
        }
        mediaSource.manifestEventDispatcher.loadStarted(eventInfo, parsingLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    public void flush() {
        ((StreamSession) this.target).stream.flush();
    }

    /**
     * These setters need the ContentInfo.Builder made by the ClipData constructor and forward to
     * ContentInfoHelper; build then wraps the finished ContentInfo.
     */
    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }


    /**
     * Without an app id the event is dropped: an error naming the event is logged if the store has
     * an app, and otherwise nothing happens. With an id, the logging itself is deferred to an
     * EventLogTask, carrying this adapter, that is posted to the store's scheduler.
     */
    @Override
    public void logEvent(String appId, String name, Bundle bundle) {
        EventStore store = (EventStore) this.target;
        if (TextUtils.isEmpty(appId)) {
            MeasurementApp app = store.app;
            if (app != null) {
                measurement.Logger logger = app.logger;
                MeasurementApp.ensureInitialized(logger);
                logger.error.messageWithArg(name, "AppId not known when logging event");
                return;
            }
            return;
        }
        store.scheduler().post(new EventLogTask(this, appId, name, bundle));
    }

    /**
     * Chooses between a timed retry and a fatal stop by walking the error's cause chain, then
     * reports the load error to the dispatcher, marked final whenever the chosen action is not a
     * retry.
     */
    @Override
    public LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        DashMediaSource mediaSource = (DashMediaSource) this.target;
        // getClass() on a null target throws NullPointerException here, before any event is built.
        mediaSource.getClass();
        LoadEventInfo eventInfo = new LoadEventInfo(parsingLoadable.dataSpec, parsingLoadable.dataSource.lastOpenedUri, parsingLoadable.dataSource.lastResponseHeaders, elapsedRealtimeMs, loadDurationMs, parsingLoadable.dataSource.bytesRead);
        mediaSource.loadErrorHandlingPolicy.getClass();
        Throwable cause = error;
        long retryDelayMs = -9223372036854775807L;
        // Errors that cannot be fixed by retrying end the loop with no retry delay.
        while (true) {
            if (cause == null) {
                // Reaching the end of the chain without a non-retryable cause gives a delay of
                // min((errorCount - 1) * 1000, 5000) ms: errorCount 1 gives 0, errorCount 3 gives
                // 2000, and errorCount 7 or more gives 5000.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000);
                break;
            } else if ((cause instanceof ParserException) || (cause instanceof FileNotFoundException) || (cause instanceof CleartextNotPermittedException) || (cause instanceof UnexpectedLoaderException) || ((cause instanceof DataSourceException) && ((DataSourceException) cause).reason == 2008)) {
                break;
            } else {
                cause = cause.getCause();
            }
        }
        // A delay still at the sentinel means a non-retryable cause was found, which maps to
        // DONT_RETRY_FATAL.
        LoadErrorAction action = retryDelayMs == -9223372036854775807L ? Loader.DONT_RETRY_FATAL : new LoadErrorAction(0, retryDelayMs, false);
        mediaSource.manifestEventDispatcher.loadError(eventInfo, parsingLoadable.type, error, !action.isRetry());
        return action;
    }

    /**
     * Only settings_version 3 gets the version-three transform; any other version logs an error
     * and falls back to the default transform. A missing or non-numeric settings_version makes
     * getInt throw JSONException.
     */
    public Settings buildSettings(JSONObject json) throws JSONException {
        SettingsTransform transform;
        int version = json.getInt("settings_version");
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new DefaultTransform(9);
        } else {
            transform = new VersionThreeTransform(9);
        }
        return transform.buildFromJson((TimeProvider) this.target, json);
    }

    /**
     * Handles a finished manifest load: it reports completion, decides whether the new manifest is
     * accepted, updates the media source's manifest, timestamps and URI, then either processes the
     * manifest or first resolves the server time offset.
     */
    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        DashMediaSource mediaSource = (DashMediaSource) this.target;
        mediaSource.getClass();
        LoadEventInfo eventInfo = new LoadEventInfo(parsingLoadable.dataSpec, parsingLoadable.dataSource.lastOpenedUri, parsingLoadable.dataSource.lastResponseHeaders, elapsedRealtimeMs, loadDurationMs, parsingLoadable.dataSource.bytesRead);
        mediaSource.loadErrorHandlingPolicy.getClass();
        mediaSource.manifestEventDispatcher.loadCompleted(eventInfo, parsingLoadable.type);
        DashManifest newManifest = (DashManifest) parsingLoadable.result;
        DashManifest oldManifest = mediaSource.manifest;
        // With no previous manifest, the old period count is 0, so the loop below never reads
        // mediaSource.manifest.
        int oldPeriodCount = oldManifest == null ? 0 : oldManifest.periods.size();
        long newFirstPeriodStartMs = newManifest.getPeriod(0).startMs;
        int removedPeriodCount = 0;
        // Counts the old periods that start before the new first period, meaning they have dropped
        // off the front. Old starts 0, 10000 and 20000 ms with a new first start of 10000 give 1.
        while (removedPeriodCount < oldPeriodCount && mediaSource.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartMs) {
            removedPeriodCount++;
        }
        if (newManifest.dynamic) {
            boolean accepted = false;
            // Out of sync when more old periods remain than the new manifest holds: 3 old, 1
            // removed and 1 new gives 2 > 1.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size()) {
                MediaLog.warn("DashMediaSource", "Loaded out of sync manifest");
            } else {
                long expiredPublishTimeUs = mediaSource.expiredManifestPublishTimeUs;
                // A dynamic manifest is fresh when no expired publish time is recorded, or when
                // its publish time, converted from ms to µs, is later than the expired one.
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    mediaSource.staleManifestReloadAttempt = 0;
                    accepted = true;
                } else {
                    MediaLog.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + mediaSource.expiredManifestPublishTimeUs);
                }
            }
            // On rejection, the attempt counter grows, and the refresh runnable is posted after
            // attempt * 1000 ms, capped at 5000, so attempts 0, 1 and 2 wait 0, 1000 and 2000 ms.
            // Once the attempt reaches the policy's minimum retry count, a ManifestStaleException
            // is stored instead. In both cases the old manifest stays in place.
            if (!accepted) {
                int attempt = mediaSource.staleManifestReloadAttempt;
                mediaSource.staleManifestReloadAttempt = attempt + 1;
                if (attempt < mediaSource.loadErrorHandlingPolicy.getMinimumLoadableRetryCount(parsingLoadable.type)) {
                    mediaSource.handler.postDelayed(mediaSource.refreshManifestRunnable, Math.min((mediaSource.staleManifestReloadAttempt - 1) * 1000, 5000));
                    return;
                }
                mediaSource.manifestFatalError = new ManifestStaleException();
                return;
            }
        }
        mediaSource.manifest = newManifest;
        // A pending manifest load stays pending only while the new manifest is dynamic; the load
        // start time is the end time minus the load duration.
        mediaSource.manifestLoadPending = newManifest.dynamic & mediaSource.manifestLoadPending;
        mediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        mediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs;
        // firstPeriodId advances by the number of periods removed from the front.
        mediaSource.firstPeriodId += removedPeriodCount;
        // Under the URI lock, the manifest URI changes only when this load was for the current
        // URI, and the manifest's own location is preferred over the data source's last opened
        // URI.
        synchronized (mediaSource.manifestUriLock) {
            if (parsingLoadable.dataSpec.uri.equals(mediaSource.manifestUri)) {
                Uri uri = mediaSource.manifest.location;
                if (uri == null) {
                    uri = Checks.checkNotNull(parsingLoadable.dataSource.lastOpenedUri);
                }
                mediaSource.manifestUri = uri;
            }
        }
        DashManifest currentManifest = mediaSource.manifest;
        // A static manifest, or a dynamic one whose time offset is already known (not the
        // sentinel), is processed at once. Otherwise the offset comes from the UTC timing element:
        // direct schemes parse its value in place, http-iso and http-xsdate fetch a time with the
        // matching parser, ntp and a missing element use loadNtpTimeOffset, and any other scheme
        // reports an unsupported-scheme error.
        if (!currentManifest.dynamic || mediaSource.elapsedRealtimeOffsetMs != -9223372036854775807L) {
            mediaSource.processManifest(true);
            return;
        }
        UtcTimingElement timing = currentManifest.utcTiming;
        if (timing != null) {
            String scheme = timing.schemeIdUri;
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                try {
                    // The offset is the parsed server time minus the local elapsed time at the end
                    // of the load; a server time of 1,000,000 with a load end of 4,000 gives
                    // 996,000.
                    mediaSource.elapsedRealtimeOffsetMs = MediaUtil.parseXsDateTime(timing.value) - mediaSource.manifestLoadEndTimestampMs;
                    mediaSource.processManifest(true);
                    return;
                } catch (ParserException e) {
                    mediaSource.onUtcTimestampResolutionError(e);
                    return;
                }
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                mediaSource.resolveUtcTimingElementHttp(timing, new Iso8601Parser());
                return;
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                mediaSource.resolveUtcTimingElementHttp(timing, new XsDateParser(20));
                return;
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                mediaSource.loadNtpTimeOffset();
                return;
            } else {
                mediaSource.onUtcTimestampResolutionError(new IOException("Unsupported UTC timing scheme"));
                return;
            }
        }
        mediaSource.loadNtpTimeOffset();
    }

    /**
     * Each call decrements pendingPrepareCount; only once it reaches 0 or below are all wrappers'
     * track groups gathered in wrapper order into one TrackGroupArray, and the period's callback
     * told it is prepared.
     */
    public void prepareTracks() {
        HlsMediaPeriod period = (HlsMediaPeriod) this.target;
        int remaining = period.pendingPrepareCount - 1;
        period.pendingPrepareCount = remaining;
        if (remaining > 0) {
            return;
        }
        HlsSampleStreamWrapper[] wrappers = period.sampleStreamWrappers;
        int totalTrackGroupCount = 0;
        for (HlsSampleStreamWrapper wrapper : wrappers) {
            wrapper.assertIsPrepared();
            totalTrackGroupCount += wrapper.trackGroups.length;
        }
        // The first loop sized this array; wrappers with 2 and 3 groups fill slots 0–1 and 2–4 of
        // a 5-slot array.
        TrackGroup[] trackGroups = new TrackGroup[totalTrackGroupCount];
        HlsSampleStreamWrapper[] allWrappers = period.sampleStreamWrappers;
        int wrapperCount = allWrappers.length;
        int wrapperIndex = 0;
        int nextGroupIndex = 0;
        while (wrapperIndex < wrapperCount) {
            HlsSampleStreamWrapper wrapper = allWrappers[wrapperIndex];
            wrapper.assertIsPrepared();
            int groupCount = wrapper.trackGroups.length;
            int groupIndex = 0;
            int outputIndex = nextGroupIndex;
            while (groupIndex < groupCount) {
                wrapper.assertIsPrepared();
                trackGroups[outputIndex] = wrapper.trackGroups.get(groupIndex);
                groupIndex++;
                outputIndex++;
            }
            wrapperIndex++;
            nextGroupIndex = outputIndex;
        }
        period.trackGroups = new TrackGroupArray(trackGroups);
        period.callback.onPrepared(period);
    }

    /**
     * Completes the pending Flutter call with the granted flag as a Boolean.
     */
    @Override
    public void M(boolean granted) {
        ((MethodChannel.Result) this.target).success(Boolean.valueOf(granted));
    }

    /**
     * Builds the platform ContentInfo and wraps it in an AdPresenter inside a ContentInfoCompat.
     */
    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new AdPresenter(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Kind 23 only null-checks its VersionThreeTransform target and sends no reply. Any other kind
     * expects an AdPresenter whose delegate is a ScribePlugin; with no delegate, the method
     * returns without replying.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result reply) {
        switch (kind) {
            case 23: {
                ((VersionThreeTransform) this.target).getClass();
                return;
            }
            default:
                break;
        }
        AdPresenter presenter = (AdPresenter) this.target;
        if (((io.flutter.plugin.editing.ScribePlugin) presenter.delegate) == null) {
            return;
        }
        switch (call.method) {
            // On API 34 and above this reports whether stylus handwriting is available; below that
            // it reports false rather than an error. An IllegalStateException becomes an "error"
            // reply.
            case "Scribe.isFeatureAvailable":
                try {
                    boolean isFeatureAvailable;
                    io.flutter.plugin.editing.ScribePlugin scribe = (io.flutter.plugin.editing.ScribePlugin) presenter.delegate;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        isFeatureAvailable = scribe.mInputMethodManager.isStylusHandwritingAvailable();
                    } else {
                        scribe.getClass();
                        isFeatureAvailable = false;
                    }
                    reply.success(Boolean.valueOf(isFeatureAvailable));
                    return;
                } catch (IllegalStateException e) {
                    reply.error("error", e.getMessage(), null);
                    return;
                }
            // Needs API 33, and starts handwriting on the plugin's view; success replies null.
            case "Scribe.startStylusHandwriting":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    reply.error("error", "Requires API level 33 or higher.", null);
                    return;
                }
                try {
                    io.flutter.plugin.editing.ScribePlugin scribe = (io.flutter.plugin.editing.ScribePlugin) presenter.delegate;
                    scribe.mInputMethodManager.startStylusHandwriting(scribe.mView);
                    reply.success(null);
                    return;
                } catch (IllegalStateException e) {
                    reply.error("error", e.getMessage(), null);
                    return;
                }
            // Unlike Scribe.isFeatureAvailable, this replies with an error below API 34 instead of
            // false.
            case "Scribe.isStylusHandwritingAvailable":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    reply.error("error", "Requires API level 34 or higher.", null);
                    return;
                }
                try {
                    reply.success(Boolean.valueOf(((io.flutter.plugin.editing.ScribePlugin) presenter.delegate).mInputMethodManager.isStylusHandwritingAvailable()));
                    return;
                } catch (IllegalStateException e) {
                    reply.error("error", e.getMessage(), null);
                    return;
                }
            default:
                reply.notImplemented();
        }
    }

    /**
     * Each write method forwards to the wrapped stream. The datastore overloads need the
     * datastore-stream target and the others the protobuf-stream target, so the caller must match
     * the constructor used.
     */
    public void writeBytes(int fieldNumber, androidx.datastore.preferences.protobuf.ByteString value) {
        ((androidx.datastore.preferences.protobuf.CodedOutputStream) this.target).writeBytes(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, com.google.protobuf.ByteString value) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).writeBytes(fieldNumber, value);
    }

    public void writeInt32Field(int fieldNumber, int value) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).o(fieldNumber, value);
    }

    public void writeInt64Field(int fieldNumber, long value) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).q(fieldNumber, value);
    }

    /**
     * Writes the start tag, lets the schema write the message's fields through output.wrapper,
     * which the constructor set to this adapter, then the end tag; both tags use the same field
     * number.
     */
    public void writeGroup(int fieldNumber, Object value, androidx.datastore.preferences.protobuf.Schema schema) {
        androidx.datastore.preferences.protobuf.MessageLite message = (androidx.datastore.preferences.protobuf.MessageLite) value;
        androidx.datastore.preferences.protobuf.CodedOutputStream output = (androidx.datastore.preferences.protobuf.CodedOutputStream) this.target;
        // Wire types 3 and 4 open and close the group.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeGroup(int fieldNumber, Object value, Schema schema) throws IOException {
        MessageLite message = (MessageLite) value;
        com.google.protobuf.CodedOutputStream output = (com.google.protobuf.CodedOutputStream) this.target;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeUInt32Field(int fieldNumber, int value) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).s(fieldNumber, value);
    }

    /**
     * Delegates to the wrapped provider and rejects a null result with NullPointerException, so
     * this provider never returns null.
     */
    @Override
    public Object get() {
        ProvidedValue value = (ProvidedValue) ((InstanceProvider) this.target).get();
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    public void writeUInt64Field(int fieldNumber, long value) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).D(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, Object value, Schema schema) throws IOException {
        ((com.google.protobuf.CodedOutputStream) this.target).writeMessage(fieldNumber, (MessageLite) value, schema);
    }

    /**
     * A ByteString value is written as an already-serialized extension; any other value must be a
     * MessageLite.
     */
    public void writeMessageSetItem(int fieldNumber, Object value) throws IOException {
        boolean isBytes = value instanceof com.google.protobuf.ByteString;
        com.google.protobuf.CodedOutputStream output = (com.google.protobuf.CodedOutputStream) this.target;
        if (isBytes) {
            output.writeRawMessageSetExtension(fieldNumber, (com.google.protobuf.ByteString) value);
            return;
        }
        output.writeMessageSetExtension(fieldNumber, (MessageLite) value);
    }

    /**
     * Picks a logger channel from index = level - 1: level 1 is verbose, 2 error, 4 debug, 5
     * warning, and anything else, including 3, is info. For levels 2 and 5, service selects the
     * service channel; otherwise, monitored selects the plain channel and unmonitored the internal
     * one.
     */
    public void logAtLevel(int level, String format, List args, boolean service, boolean monitored) {
        int index = level - 1;
        AppComponent component = (EventEvaluator) this.target;
        measurement.LogChannel logChannel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        measurement.Logger logger = ((MeasurementApp) component.app).logger;
                        MeasurementApp.ensureInitialized(logger);
                        logChannel = logger.info;
                    } else if (service) {
                        measurement.Logger logger = ((MeasurementApp) component.app).logger;
                        MeasurementApp.ensureInitialized(logger);
                        logChannel = logger.serviceWarning;
                    } else if (!monitored) {
                        measurement.Logger logger = ((MeasurementApp) component.app).logger;
                        MeasurementApp.ensureInitialized(logger);
                        logChannel = logger.internalWarning;
                    } else {
                        measurement.Logger logger = ((MeasurementApp) component.app).logger;
                        MeasurementApp.ensureInitialized(logger);
                        logChannel = logger.warning;
                    }
                } else {
                    measurement.Logger logger = ((MeasurementApp) component.app).logger;
                    MeasurementApp.ensureInitialized(logger);
                    logChannel = logger.debug;
                }
            } else if (service) {
                measurement.Logger logger = ((MeasurementApp) component.app).logger;
                MeasurementApp.ensureInitialized(logger);
                logChannel = logger.serviceError;
            } else if (!monitored) {
                measurement.Logger logger = ((MeasurementApp) component.app).logger;
                MeasurementApp.ensureInitialized(logger);
                logChannel = logger.internalError;
            } else {
                measurement.Logger logger = ((MeasurementApp) component.app).logger;
                MeasurementApp.ensureInitialized(logger);
                logChannel = logger.error;
            }
        } else {
            measurement.Logger logger = ((MeasurementApp) component.app).logger;
            MeasurementApp.ensureInitialized(logger);
            logChannel = logger.verbose;
        }
        // One argument goes to messageWithArg with the argument ahead of the format; two or three
        // go to messageWithArgs. Zero or more than three log the format alone, leaving the
        // arguments out.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    logChannel.message(format);
                    return;
                }
                logChannel.messageWithArgs(format, args.get(0), args.get(1), args.get(2));
                return;
            }
            logChannel.messageWithArgs(format, args.get(0), args.get(1));
            return;
        }
        logChannel.messageWithArg(args.get(0), format);
    }

    /**
     * Passes a wrapper's continue-loading request up as a request for the whole period.
     */
    @Override
    public void onContinueLoadingRequested(SequenceableLoader loader) {
        HlsSampleStreamWrapper wrapper = (HlsSampleStreamWrapper) loader;
        HlsMediaPeriod period = (HlsMediaPeriod) this.target;
        period.callback.onContinueLoadingRequested(period);
    }

    /**
     * Only index 0 is accepted, and its event time is 0.
     */
    @Override
    public long getEventTime(int index) {
        Conditions.checkArgument(index == 0);
        return 0L;
    }

    /**
     * Passes the cancellation on to the media source's own onLoadCanceled.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
        ((DashMediaSource) this.target).onLoadCanceled(parsingLoadable, elapsedRealtimeMs, loadDurationMs);
    }

    /**
     * Status code 0 counts as success and asks the client for its remote service with its scopes;
     * any other status goes to the failed listener if one is set, and is otherwise ignored.
     */
    @Override
    public void onReportServiceBinding(ConnectionResult result) {
        boolean succeeded = result.statusCode == 0;
        BaseClient client = (BaseClient) this.target;
        if (succeeded) {
            client.getRemoteService(null, client.getScopes());
            return;
        }
        FailedListener listener = client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }

    /**
     * Kind 10; only the first UUID is kept as target.
     */
    public MultiAdapter(UUID uuid, int value, byte[] bytes, UUID[] uuids) {
        this.kind = 10;
        this.target = uuid;
    }

    /**
     * Kind 27. It holds a ContentInfo.Builder made from the clip and origin, for the content
     * setters and build.
     */
    public MultiAdapter(ClipData data, int origin) {
        this.kind = 27;
        this.target = ContentInfoHelper.newBuilder(data, origin);
    }
}
