package errors

/** The window stayed blank: no Flutter frame before the user left. */
class BlankWindowError(message: String, kind: Int) : IllegalStateException(message)
