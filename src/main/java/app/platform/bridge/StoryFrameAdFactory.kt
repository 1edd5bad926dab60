package app.platform.bridge

import Ka.a0_2
import adlayout.AdLayoutContext
import com.jalrerix.app.MainActivity

/** The "storyFrame" native-ad factory; the ad card is inflated with this activity as context. */
class StoryFrameAdFactory(activity: MainActivity) : AdLayoutContext(activity), a0_2.NativeAdFactory
