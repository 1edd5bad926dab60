package com.jalrerix.app

/** Kind 3: a handle to the running MainActivity. */
class MainActivityHandle(@JvmField val activity: Any, @JvmField val kind: Int)
