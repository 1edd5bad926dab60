package app.platform.bridge

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import adlayout.AdLayoutContext
import com.jalrerix.app.MainActivity

/** The "storyFrame" native-ad factory; the ad card is inflated with this activity as context. */
class StoryFrameAdFactory(activity: MainActivity) : AdLayoutContext(activity), GoogleMobileAdsPlugin.NativeAdFactory
