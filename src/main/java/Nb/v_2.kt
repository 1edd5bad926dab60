package Nb

/** Kind 3: a handle to the running MainActivity (obfuscated name). */
class v_2(@JvmField val activity: Any, @JvmField val kind: Int)
