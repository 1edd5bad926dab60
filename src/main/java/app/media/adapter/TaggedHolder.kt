/*
 * Wraps one object together with an integer tag and implements many unrelated callback interfaces
 * over it. Each constructor chooses what to store in value and which tag to put in kind. Most
 * methods cast value straight to the type they expect, so only the methods that match the stored
 * object can run; any other call fails at the cast. get() is the only method that branches on
 * kind. The methods cover an app set id binder request, trace metric building, native ad
 * rendering, JPEG byte correction, camera presence updates with rollback, screen-view bookkeeping
 * and a connectivity method channel, and the companion adds YUV to JPEG conversion and consent
 * parsing.
 */
package app.media.adapter

import adlayout.AdLayoutContext
import adloader.NativeAdLoader
import adlog.AdLog

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.core.internal.compat.workaround.JpegMetadataCorrector

import app.dispatch.CameraIdentity
import app.dispatch.CaptureController
import app.dispatch.ImageCaptureFailure
import app.dispatch.ImageFrame
import app.tasks.LogHelper
import app.tasks.ProvisionChecks
import app.tasks.YuvJpegEncoder

import appset.AppSetApiClient
import appset.AppSetIdCallbackStub
import appset.AppSetServiceClient
import appset.AppSetServiceProxy
import appset.BinderProxy
import appset.ParcelHelper

import appsetrequest.AppSetRequest

import camera2quirks.QuirkSet

import cameraimpl.CameraPresenceListener
import cameraimpl.CameraPresenceProvider
import cameraimpl.DataObserver

import capturepipeline.PipelineConfig

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

import checks.StateChecks

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.Rd
import com.google.android.gms.internal.ads.ip
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.U0_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.v1.TraceMetric
import com.jalrerix.app.R

import common.ConnectivityProvider

import deferred.DeferredValue

import exif.ExifData
import exif.Transforms

import exifio.ExifStreamReader

import futurechain.FutureChain

import futures.ResultCompleter
import futures.ResultResolver

import gmsapi.ClientCall

import gmsclient.ServiceClient

import gmsservices.ConnectionTracker
import gmsservices.ServiceResult

import gmstasks.CompleteListener
import gmstasks.PendingTask
import gmstasks.SuccessListener

import imageencode.EncodeException

import imagepacket.EncodedPacket

import imagepipeline.ProcessingInput

import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import lifecycle.ListenerSet

import measurement.AppSettings
import measurement.ConfigFlags
import measurement.ConsentValue
import measurement.ConsentValues
import measurement.ErrorLogger
import measurement.MeasurementApp

import nativead.NativeAdLoadedListener

import network.ConnectivityChecker

import paidevent.PaidEventListenerBinder

import perfsession.SessionRef

import phenotype.PhenotypeContextHolder
import phenotype.PhenotypeFlags

import provider.InstanceProvider

import registry.RegistryBuilder

import settings.AppConfig

import support.ContextFactory
import support.VibrationManager

import supply.ValueSupplier

import taskcompletion.AppSetIdCallback

import templates.AdTemplateStyles

import textviewhelper.TextViewHelper

import vibration.VibrationService

/**
 * The value field holds the wrapped object and kind holds its tag; the tag only changes behaviour
 * inside get(). For example, a holder built from a TextView (kind 19) throws at the first cast if
 * buildTraceMetric is called on it, so callers must pair each holder with the method that matches
 * its constructor.
 */
open class TaggedHolder(@JvmField val value: Any?, @JvmField val kind: Int) : InstanceProvider, ValueSupplier,
    NativeAdLoadedListener, ClientCall, DataObserver, ResultResolver, SuccessListener, CompleteListener, ErrorLogger,
    U0_2, MethodCallHandler {

    /**
     * Only the request is kept, under tag 11; accept later reads it back from value and writes it
     * into the outgoing parcel.
     */
    constructor(apiClient: AppSetApiClient, request: AppSetRequest) : this(request, 11)

    /**
     * requireNonNull makes a null settings object fail here, at construction, rather than later at
     * the cast in logClientError or logScreenView.
     */
    constructor(settings: AppSettings) : this(Objects.requireNonNull(settings), 23)

    /**
     * The entries are copied into a new HashMap before being wrapped as unmodifiable, so later
     * changes to the builder's own entries do not show through this holder.
     */
    constructor(registryBuilder: RegistryBuilder) : this(
        Collections.unmodifiableMap(HashMap<Any?, Any?>(registryBuilder.entries)),
        25
    )

    /**
     * Stores a fresh counter that starts at 0, under tag 1.
     */
    constructor(config: PipelineConfig) : this(AtomicInteger(0), 1)

    /**
     * With kind 10 the holder stores a JpegMetadataCorrector, which is what buildJpegWithQuirk
     * casts value to. Any other kind stores whatever the quirk set returns for the closed-session
     * quirk class.
     */
    constructor(quirks: QuirkSet, kind: Int) : this(
        if (kind == 10) {
            JpegMetadataCorrector(quirks)
        } else {
            quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
        },
        kind
    )

    /**
     * Kind 6 gets a new ListenerSet; every other kind gets an empty HashMap.
     */
    constructor(kind: Int) : this(if (kind == 6) ListenerSet() else HashMap<Any?, Any?>(), kind)

    /**
     * Stores a TextViewHelper built around the view, under tag 19.
     */
    constructor(textView: TextView) : this(TextViewHelper(textView), 19)

    /**
     * Keeps the loader only through a WeakReference, under tag 9, so onNativeAdLoaded does nothing
     * once the loader has been collected.
     */
    constructor(loader: NativeAdLoader) : this(WeakReference<NativeAdLoader>(loader), 9)

    /**
     * Sends the stored request over binder. It casts the client to reach its service proxy, writes
     * the callback stub and then the request into one parcel, and transacts with code 3. The
     * receiving side reads parcel fields in the order they were written, so the binder must stay
     * ahead of the request.
     */
    @Override
    override fun accept(clientObject: Any?, completion: Any?) {
        val client: ServiceClient = clientObject as AppSetServiceClient
        val callback = completion as AppSetIdCallback
        // The callback is wrapped in a stub so it can go into the parcel as a strong binder, which
        // the other process can call back through.
        val callbackStub = AppSetIdCallbackStub(callback)
        val proxy: BinderProxy = client.getService() as AppSetServiceProxy
        val request = this.value as AppSetRequest
        val parcel = proxy.obtainData()
        val typeTag = ParcelHelper.typeTag
        parcel.writeStrongBinder(callbackStub)
        ParcelHelper.writeParcelable(parcel, request)
        proxy.transact(parcel, 3)
    }

    /**
     * Converts the stored trace into a TraceMetric proto. It copies the name, start time and
     * duration, then every counter, then the subtraces, attributes and sessions. The same builder
     * collects everything, and it is built once at the end.
     */
    fun buildTraceMetric(): TraceMetric {
        val builder = TraceMetric.newBuilder()
        val trace = this.value as Trace
        builder.setName(trace.S0)
        builder.setClientStartTimeUs(trace.Z0.Y)
        builder.setDurationUs(trace.Z0.c(trace.a1))
        // Each counter is written with the value its atomic count holds at this moment, so
        // increments that land after this line are not included.
        for (counter in trace.T0.values) {
            builder.putCounter(counter.count.get(), counter.name)
        }
        if (!trace.W0.isEmpty()) {
            // Each subtrace is wrapped in a temporary holder with tag 8 and converted by the same
            // method, so the recursion goes as deep as the subtraces are nested.
            for (subtrace in trace.W0 as ArrayList<Trace>) {
                builder.addSubtrace(TaggedHolder(subtrace, 8).buildTraceMetric())
            }
        }
        val attributes = trace.getAttributes()
        // copyOnWrite is called before each direct write to builder.instance, so the builder works
        // on its own mutable copy of the message.
        builder.copyOnWrite()
        builder.instance.getMutableCustomAttributesMap().putAll(attributes)
        // The session list is copied while synchronized on it, and null entries are dropped. The
        // lock is held only for the copy, not while the protos are built.
        val sessionSnapshot = synchronized(trace.V0) {
            val nonNullSessions = ArrayList<SessionRef>()
            for (session in trace.V0) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val sessions = SessionRef.buildProtoSessions(sessionSnapshot)
        // When buildProtoSessions returns null, the metric is built with no perf sessions.
        if (sessions != null) {
            val sessionList = Arrays.asList(*sessions)
            builder.copyOnWrite()
            builder.instance.addAllPerfSessions(sessionList)
        }
        return builder.build() as TraceMetric
    }

    /**
     * Only a null or empty origin is accepted. That case logs an "_err" event with origin "auto"
     * and the given bundle, and any other origin throws IllegalStateException.
     */
    @Override
    override fun logClientError(origin: String?, name: String?, bundle: Bundle?) {
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        val settings = this.value as AppSettings
        settings.logEvent("auto", "_err", bundle)
    }

    /**
     * value must be an array of at least two factories. They are tried in index order, and the
     * first one whose e returns true for cls produces the result. If neither does,
     * UnsupportedOperationException is thrown.
     */
    @Override
    override fun c(cls: Class<*>): d1_2 {
        for (i in 0..1) {
            val factory = (this.value as Array<U0_2>)[i]
            if (factory.e(cls)) {
                return factory.c(cls)
            }
        }
        throw UnsupportedOperationException("No factory is available for message type: ${cls.name}")
    }

    /**
     * Renders a loaded native ad for the loader held in the weak reference, and returns at once if
     * the loader is gone. When template options exist, the ad goes into a styled template;
     * otherwise it goes into the story frame layout. In both cases a paid-event listener is then
     * registered and the load is reported.
     */
    @Override
    override fun onNativeAdLoaded(ad: Rd) {
        val reference = this.value as WeakReference<*>
        if (reference.get() != null) {
            val loader = reference.get() as NativeAdLoader
            val options = loader.templateOptions
            // drawable is declared outside both branches but only the non-template branch ever
            // assigns it.
            var drawable: Drawable? = null
            if (options != null) {
                // The template layout is inflated with no parent, so it is not attached anywhere
                // until the loader's owner places loader.templateView.
                val view = (loader.context.getSystemService("layout_inflater") as LayoutInflater)
                    .inflate(options.templateType.getLayoutId(), null) as TemplateView
                // Each style field is copied only when its option is non-null, so any option left
                // unset keeps the value the builder already has.
                val builder = AdTemplateStyles.Builder()
                val mainBackground = options.mainBackground
                if (mainBackground != null) {
                    builder.styles.mainBackground = mainBackground
                }
                val ctaText = options.ctaText
                if (ctaText != null) {
                    val background = ctaText.backgroundColor
                    if (background != null) {
                        builder.styles.ctaBackground = background
                    }
                    val textColor = ctaText.textColor
                    if (textColor != null) {
                        builder.styles.ctaTextColor = textColor.color
                    }
                    val fontStyle = ctaText.fontStyle
                    if (fontStyle != null) {
                        builder.styles.ctaTypeface = fontStyle.getTypeface()
                    }
                    if (ctaText.getSize() != null) {
                        builder.styles.ctaTextSize = ctaText.getSize()!!
                    }
                }
                val primaryText = options.primaryText
                if (primaryText != null) {
                    val background = primaryText.backgroundColor
                    if (background != null) {
                        builder.styles.primaryBackground = background
                    }
                    val textColor = primaryText.textColor
                    if (textColor != null) {
                        builder.styles.primaryTextColor = textColor.color
                    }
                    val fontStyle = primaryText.fontStyle
                    if (fontStyle != null) {
                        builder.styles.primaryTypeface = fontStyle.getTypeface()
                    }
                    if (primaryText.getSize() != null) {
                        builder.styles.primaryTextSize = primaryText.getSize()!!
                    }
                }
                val secondaryText = options.secondaryText
                if (secondaryText != null) {
                    val background = secondaryText.backgroundColor
                    if (background != null) {
                        builder.styles.secondaryBackground = background
                    }
                    val textColor = secondaryText.textColor
                    if (textColor != null) {
                        builder.styles.secondaryTextColor = textColor.color
                    }
                    val fontStyle = secondaryText.fontStyle
                    if (fontStyle != null) {
                        builder.styles.secondaryTypeface = fontStyle.getTypeface()
                    }
                    if (secondaryText.getSize() != null) {
                        builder.styles.secondaryTextSize = secondaryText.getSize()!!
                    }
                }
                val tertiaryText = options.tertiaryText
                if (tertiaryText != null) {
                    val background = tertiaryText.backgroundColor
                    if (background != null) {
                        builder.styles.tertiaryBackground = background
                    }
                    val textColor = tertiaryText.textColor
                    if (textColor != null) {
                        builder.styles.tertiaryTextColor = textColor.color
                    }
                    val fontStyle = tertiaryText.fontStyle
                    if (fontStyle != null) {
                        builder.styles.tertiaryTypeface = fontStyle.getTypeface()
                    }
                    if (tertiaryText.getSize() != null) {
                        builder.styles.tertiaryTextSize = tertiaryText.getSize()!!
                    }
                }
                // The styles are applied first, and then the view is stored on the loader and
                // bound to the ad.
                view.setStyles(builder.styles)
                loader.templateView = view
                view.setNativeAd(ad)
            } else {
                val layoutContext = loader.layoutHost as AdLayoutContext
                // The ad layout is inflated from the layout host's context, with no parent.
                val adView = LayoutInflater.from(layoutContext.context).inflate(R.layout.story_frame_ad, null) as NativeAdView
                val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                adView.setMediaView(mediaView)
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                headlineView.setText(ad.e())
                adView.setHeadlineView(headlineView)
                val bodyView: TextView = adView.findViewById(R.id.ad_body)
                val body = ad.c()
                // A null or blank body hides its view, and the view is only registered with the ad
                // view when it has text. The advertiser and call-to-action views below follow the
                // same rule.
                if (body != null && !body.isBlank()) {
                    bodyView.setText(body)
                    bodyView.setVisibility(View.VISIBLE)
                    adView.setBodyView(bodyView)
                } else {
                    bodyView.setVisibility(View.GONE)
                }
                val advertiserView: TextView = adView.findViewById(R.id.ad_advertiser)
                val advertiser = ad.b()
                if (advertiser != null && !advertiser.isBlank()) {
                    advertiserView.setText(advertiser)
                    advertiserView.setVisibility(View.VISIBLE)
                    adView.setAdvertiserView(advertiserView)
                } else {
                    advertiserView.setVisibility(View.GONE)
                }
                val callToActionButton = adView.findViewById<Button>(R.id.ad_call_to_action)
                val callToAction = ad.d()
                if (callToAction != null && !callToAction.isBlank()) {
                    callToActionButton.setText(callToAction)
                    callToActionButton.setVisibility(View.VISIBLE)
                    adView.setCallToActionView(callToActionButton)
                } else {
                    callToActionButton.setVisibility(View.GONE)
                }
                val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
                val icon = ad.c
                if (icon != null) {
                    drawable = icon.b
                }
                // The icon view is shown and registered only when a drawable was found. Otherwise
                // it is hidden, and that includes the case where the ad has no icon object at all.
                if (drawable == null) {
                    iconView.setVisibility(View.GONE)
                } else {
                    iconView.setImageDrawable(drawable)
                    iconView.setVisibility(View.VISIBLE)
                    adView.setIconView(iconView)
                }
                adView.setNativeAd(ad)
                loader.adView = adView
            }
            val callRegistry = loader.callRegistry
            val paidEventListener = ip(6, callRegistry, loader)
            // A RemoteException while setting the paid-event listener is only logged, so
            // reportLoaded below still runs.
            try {
                ad.a.k4(PaidEventListenerBinder(paidEventListener))
            } catch (e: RemoteException) {
                AdLog.error("Failed to setOnPaidEventListener", e)
            }
            // The load is reported for both branches, keyed by the loader's ad id.
            callRegistry.reportLoaded(loader.adId, ad.g())
        }
    }

    /**
     * Returns true if either of the first two factories in value accepts cls. This uses the same
     * check and order as c, so a caller can test for support before c would throw.
     */
    @Override
    override fun e(cls: Class<*>): Boolean {
        for (i in 0..1) {
            if ((this.value as Array<U0_2>)[i].e(cls)) {
                return true
            }
        }
        return false
    }

    /**
     * Copies the JPEG bytes out of the frame's first plane and wraps them with the packet's
     * metadata in an EncodedPacket of the given format. When the stored corrector holds a quirk,
     * the bytes are first trimmed to where the JPEG data really starts. Without a quirk, the whole
     * buffer capacity is copied as is.
     */
    fun buildJpegWithQuirk(input: ProcessingInput, format: Int): EncodedPacket {
        val jpegBytes: ByteArray
        val packet = input.packet
        val image = packet.getData() as ImageFrame
        val incorrectJpegMetadataQuirk = (this.value as JpegMetadataCorrector).mQuirk
        if (incorrectJpegMetadataQuirk != null) {
            // The copy covers the buffer's full capacity, not its limit, and rewind makes the read
            // start at offset 0 whatever the current position is.
            val buffer = image.getPlanes()[0].getBuffer()
            val capacity = buffer.capacity()
            val bytes = ByteArray(capacity)
            buffer.rewind()
            buffer.get(bytes)
            var jpegStartIndex = 0
            // The scan starts at offset 2, right after the two-byte start marker. Each segment's
            // big-endian length is read from the two bytes after its marker, and the scan jumps
            // past it. For example, with bytes FF E0 00 10 at index 2 the length is 16, so the
            // next marker is read at 2 + 16 + 2 = 20.
            var markerIndex = 2
            while (true) {
                // Walk the segment markers; reaching start-of-scan (0xFFDA) keeps the data from offset 0.
                if (markerIndex + 4 <= capacity && bytes[markerIndex] == (-1).toByte()) {
                    if (bytes[markerIndex + 1] != (-38).toByte()) {
                        val length =
                            ((bytes[markerIndex + 2].toInt() and 255) shl 8) or (bytes[markerIndex + 3].toInt() and 255)
                        markerIndex += length + 2
                        continue
                    }
                } else {
                    // Broken marker chain: look for a start-of-image marker (0xFFD8) instead.
                    jpegStartIndex = -1
                    var searchStart = 2
                    while (true) {
                        val next = searchStart + 1
                        if (next >= capacity) {
                            break
                        }
                        if (bytes[searchStart] == (-1).toByte() && bytes[next] == (-40).toByte()) {
                            jpegStartIndex = searchStart
                            break
                        }
                        searchStart = next
                    }
                }
                break
            }
            // If the marker chain reached start-of-scan, the index stays 0 and the copy ends at
            // the buffer's limit, which drops any bytes between limit and capacity. If a
            // start-of-image marker was found later in the buffer, the copy starts there. If
            // neither was found (-1), the full capacity copy is used unchanged.
            jpegBytes = if (jpegStartIndex != -1) {
                Arrays.copyOfRange(bytes, jpegStartIndex, buffer.limit())
            } else {
                bytes
            }
        } else {
            val buffer = image.getPlanes()[0].getBuffer()
            val bytes = ByteArray(buffer.capacity())
            buffer.rewind()
            buffer.get(bytes)
            jpegBytes = bytes
        }
        // The exif must be present, and requireNonNull fails otherwise. Size, crop, rotation,
        // transform and capture result are passed through from the packet unchanged.
        val exif = packet.getExif()
        Objects.requireNonNull(exif)
        val size = packet.getSize()
        val cropRect = packet.getCropRect()
        val rotationDegrees = packet.getRotationDegrees()
        val matrix = packet.getSensorToBufferTransform()
        val captureResult = packet.getCameraCaptureResult()
        return EncodedPacket(jpegBytes, exif, format, size, cropRect, rotationDegrees, matrix, captureResult)
    }

    /**
     * Picks what to supply by kind. Kind 5 returns the vibration service, which must be non-null.
     * Kind 20 returns the deferred config, or a new default AppConfig when it is null. Every other
     * kind treats value as a connectivity provider and returns a new ConnectivityChecker on each
     * call.
     */
    @Override
    override fun get(): Any? {
        val result: Any?
        when (kind) {
            5 -> {
                val service = (this.value as VibrationManager).service as VibrationService
                ProvisionChecks.checkNotNull(service)
                result = service
            }
            20 -> {
                val deferredValue = this.value as DeferredValue
                val config = deferredValue.get() as AppConfig?
                result = config ?: AppConfig()
            }
            else -> {
                val connectivityProvider = this.value as ConnectivityProvider
                val manager = connectivityProvider.get() as ConnectivityManager
                result = ConnectivityChecker(manager)
            }
        }
        return result
    }

    /**
     * Lets the chain receive its completer only once; a second call fails the state check. The
     * returned string embeds the chain's own toString.
     */
    @Override
    override fun setResult(completer: ResultCompleter): Any {
        val chain = this.value as FutureChain
        StateChecks.check("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[" + chain + "]"
    }

    /**
     * Takes the pending value and clears it under the reference's own lock, so each pending value
     * is consumed at most once. update is called only when that value differs from the current
     * one; a null pending value does nothing.
     */
    fun applyPendingValue() {
        val controller = this.value as CaptureController
        synchronized(controller.pendingValue) {
            val pending = controller.pendingValue.getAndSet(null)
            if (pending != null) {
                if (pending != controller.getCurrentValue()) {
                    controller.update()
                }
                return
            }
        }
    }

    /** Installs the default factory if missing, then fails because no phenotype context was set. */
    fun requirePhenotypeContext(): Any {
        val version = PhenotypeFlags.version
        if (PhenotypeContextHolder.factory == null) {
            PhenotypeContextHolder.factory = ContextFactory(4)
        }
        // The empty synchronized block only waits until no other thread holds the lock; the
        // exception below is thrown in every case.
        synchronized(PhenotypeContextHolder.lock) {}
        throw IllegalStateException("Must call PhenotypeContext.setContext() first")
    }

    /**
     * Rebuilds camera presence from the factory and pushes it to the provider's listeners, but
     * only while the provider is active and has a camera factory. Null data counts as an empty id
     * list. If the factory rejects the ids, a refresh is requested and nothing else changes.
     */
    @Override
    override fun updateCameraPresence(data: Any?) {
        val identities = data as List<CameraIdentity>?
        val provider = this.value as CameraPresenceProvider
        if (provider.active.get()) {
            val cameraFactory = provider.cameraFactory
            if (cameraFactory != null) {
                val listOfIds = identities?.map { it.cameraId() } ?: emptyList()
                try {
                    cameraFactory.updateAvailableIds(listOfIds)
                } catch (e: Exception) {
                    LogHelper.warn("CameraPresencePrvdr", "CameraFactory failed to update. Triggering refresh.", e)
                    provider.refreshTrigger?.refresh()
                    return
                }
                // The new state is built from the factory's ids, not from the incoming data, with
                // each id wrapped in its own CameraIdentity.
                val availableCameraIds = cameraFactory.getAvailableIds()
                val presenceState = availableCameraIds.map { CameraIdentity(arrayListOf(it), null) }
                val previousState = provider.currentIdentities.toList()
                // The comparison is between lists, so order matters. For example, previous [A, B]
                // and new [B, C] give newly absent {A} and newly present {C}, while [B, A] against
                // [A, B] counts as a change even though both sets are empty.
                if (presenceState != previousState) {
                    val previousIds = previousState.toSet()
                    val newIds = presenceState.toSet()
                    val newlyPresentIds = newIds - previousIds
                    val newlyAbsentIds = previousIds - newIds
                    // Every listener that has been called is recorded here in call order, so the
                    // rollback can reverse exactly those. At rollback each entry is cast to
                    // CameraPresenceListener, so the repository must also be one.
                    val notifiedListeners = ArrayList<Any>()
                    val updatedIds = presenceState.map { it.cameraId() }
                    try {
                        // The forward order is: removal callbacks, repository, dependent
                        // listeners, then committing the state, addition callbacks and finally the
                        // change notification. Any exception along the way goes to the rollback.
                        for (identity in newlyAbsentIds) {
                            provider.onCameraRemoved(identity.cameraId())
                        }
                        provider.cameraRepository?.let { repository ->
                            LogHelper.debug("CameraPresencePrvdr", "Updating CameraRepository...")
                            repository.onCamerasUpdated(updatedIds)
                            notifiedListeners.add(repository)
                            LogHelper.debug("CameraPresencePrvdr", "CameraRepository updated successfully.")
                        }
                        if (!provider.dependentListeners.isEmpty()) {
                            LogHelper.debug(
                                "CameraPresencePrvdr",
                                "Updating " + provider.dependentListeners.size + " dependent listeners..."
                            )
                            for (listener in provider.dependentListeners) {
                                listener.onCamerasUpdated(updatedIds)
                                notifiedListeners.add(listener)
                            }
                        }
                        // The new state is committed only after every listener has accepted the
                        // new ids.
                        provider.currentIdentities = presenceState
                        for (identity in newlyPresentIds) {
                            provider.onCameraAdded(identity.cameraId())
                        }
                        provider.notifyPresenceChanged(newlyPresentIds, newlyAbsentIds)
                    } catch (exception: Exception) {
                        LogHelper.warn(
                            "CameraPresencePrvdr",
                            "A core module failed to update. Rolling back changes.",
                            exception
                        )
                        // Rollback restores the previous state, and listeners in reverse
                        // notification order to the previous id list. A listener that fails to
                        // roll back is logged and the rest still run.
                        val rollbackCameraIds = previousState.map { it.cameraId() }
                        provider.currentIdentities = previousState
                        for (notified in notifiedListeners.asReversed()) {
                            val notifiedListener = notified as CameraPresenceListener
                            try {
                                notifiedListener.onCamerasUpdated(rollbackCameraIds)
                            } catch (rollbackException: Exception) {
                                LogHelper.warn(
                                    "CameraPresencePrvdr",
                                    "Failed to rollback listener: $notifiedListener",
                                    rollbackException
                                )
                            }
                        }
                        // The add and remove callbacks are undone by swapping them: each id in the
                        // absent set is added back, and each id in the present set is removed.
                        for (identity in newlyAbsentIds) {
                            provider.onCameraAdded(identity.cameraId())
                        }
                        for (identity in newlyPresentIds) {
                            provider.onCameraRemoved(identity.cameraId())
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the last screen view as a URI plus the current time. It must run on the measurement
     * worker thread, and it returns without writing when measurement is disabled or the bundle is
     * empty. For example, path "/home" with {tab: "a"} stores "/home?tab=a".
     */
    fun logScreenView(path: String?, bundle: Bundle) {
        val app = this.value as MeasurementApp
        val workerThread = app.workerThread
        MeasurementApp.checkInitialized(workerThread)
        workerThread.checkOnWorkerThread()
        if (app.isDisabled()) {
            return
        }
        val uri = if (bundle.isEmpty()) {
            null
        } else {
            val builder = Uri.Builder()
            builder.path(path)
            // Each key is added with its string value, so keys appear in the order that keySet
            // returns them.
            for (key in bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key))
            }
            builder.build().toString()
        }
        if (TextUtils.isEmpty(uri)) {
            return
        }
        val prefs = app.prefs
        MeasurementApp.checkComponent(prefs)
        // The URI and the time are written together; hasTimestamp and shouldRefresh only ever read
        // the time.
        prefs.lastScreenUri.set(uri)
        prefs.lastScreenTime.set(System.currentTimeMillis())
    }

    /**
     * Stores the result in the atomic reference, replacing any earlier one.
     */
    @Override
    override fun setListener(result: ServiceResult) {
        (this.value as AtomicReference<Any?>).set(result)
    }

    /**
     * Returns false when no screen time has been recorded yet. Otherwise it returns true only when
     * the time elapsed since then is strictly greater than the configured interval. For example,
     * last 1000 ms, now 61000 ms and an interval of 30000 ms give 60000 > 30000, so true; exactly
     * 30000 ms would give false.
     */
    fun shouldRefresh(): Boolean {
        if (!hasTimestamp()) {
            return false
        }
        val app = this.value as MeasurementApp
        val currentTimeMillis = System.currentTimeMillis()
        val prefs = app.prefs
        MeasurementApp.checkComponent(prefs)
        val elapsedMillis = currentTimeMillis - prefs.lastScreenTime.get()
        val refreshInterval = ConfigFlags.screenViewRefreshInterval
        return elapsedMillis > app.config.getLong(null, refreshInterval)
    }

    /**
     * Errors from the presence source are ignored once the provider is inactive. Without a refresh
     * trigger, the error is only logged.
     */
    @Override
    override fun onError(t: Throwable) {
        val provider = this.value as CameraPresenceProvider
        if (provider.active.get()) {
            LogHelper.warn("CameraPresencePrvdr", "Error from source camera presence observable. Triggering refresh.", t)
            provider.refreshTrigger?.refresh()
        }
    }

    /**
     * Handles only the "check" method, replying with a description of the active network's
     * capabilities; any other method is answered with notImplemented. When there is no active
     * network, getNetworkCapabilities can return null, and that null is still passed to
     * describeCapabilities.
     */
    @Override
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if ("check" == call.method) {
            val connectivityProvider = this.value as ConnectivityProvider
            val connectivityManager = connectivityProvider.connectivityManager
            val network = connectivityManager.getActiveNetwork()
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            val capabilities = ConnectivityProvider.describeCapabilities(networkCapabilities)
            result.success(capabilities)
            return
        }
        result.notImplemented()
    }

    /**
     * Clears the tracker's pending flag under its lock whatever the task's outcome, so a new
     * request can be started afterwards.
     */
    @Override
    override fun resetFlag(task: PendingTask) {
        val tracker = this.value as ConnectionTracker
        synchronized(tracker.lock) {
            tracker.pending = false
        }
    }

    /**
     * A stored time of 0 or below counts as no screen view recorded; logScreenView is what writes
     * a real time here.
     */
    fun hasTimestamp(): Boolean {
        val prefs = (this.value as MeasurementApp).prefs
        MeasurementApp.checkComponent(prefs)
        return prefs.lastScreenTime.get() > 0L
    }

    companion object {

        /**
         * Volatile, so a holder assigned on one thread is seen by reads on other threads without
         * extra locking.
         */
        @JvmField
        @Volatile
        var INSTANCE: TaggedHolder? = null

        /**
         * Encodes the frame's crop region to JPEG with the requested quality and the packet's
         * rotation, then reads the exif back from the new bytes. Size and rect become the crop's
         * dimensions at the origin, and the transform is shifted by the crop's top-left corner.
         * For example, crop (100, 50, 740, 530) gives size 640x480, rect (0, 0, 640, 480) and a
         * translation of (-100, -50). Encoding and exif failures are both rethrown as
         * ImageCaptureFailure, each with its own message.
         */
        @JvmStatic
        @Throws(ImageCaptureFailure::class)
        fun convertYuvToJpeg(input: ProcessingInput): EncodedPacket {
            val packet = input.packet
            val image = packet.getData() as ImageFrame
            val cropRect = packet.getCropRect()
            try {
                val jpegBytes = YuvJpegEncoder.encode(image, cropRect, input.jpegQuality, packet.getRotationDegrees())
                try {
                    val exifStream = ByteArrayInputStream(jpegBytes)
                    val exif = ExifData(ExifStreamReader(exifStream))
                    val size = Size(cropRect.width(), cropRect.height())
                    val rect = Rect(0, 0, cropRect.width(), cropRect.height())
                    val rotationDegrees = packet.getRotationDegrees()
                    val matrix = packet.getSensorToBufferTransform()
                    val unitRect = Transforms.unitRect
                    val cropTransform = Matrix(matrix)
                    cropTransform.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
                    val captureResult = packet.getCameraCaptureResult()
                    return EncodedPacket(jpegBytes, exif, ImageFormat.JPEG, size, rect, rotationDegrees, cropTransform, captureResult)
                } catch (e: IOException) {
                    throw ImageCaptureFailure("Failed to extract Exif from YUV-generated JPEG", e)
                }
            } catch (e: EncodeException) {
                throw ImageCaptureFailure("Failed to encode the image to JPEG.", e)
            }
        }

        /**
         * Maps a one-character code to a consent value under tag 22. A null, empty or longer
         * string, such as "ab", gives UNINITIALIZED, and a single character is passed to fromChar.
         */
        @JvmStatic
        fun ofCharacter(code: String?): TaggedHolder {
            val consent: ConsentValue = if (TextUtils.isEmpty(code) || code!!.length > 1) {
                ConsentValue.UNINITIALIZED
            } else {
                ConsentValues.fromChar(code[0])
            }
            return TaggedHolder(consent, 22)
        }
    }
}
