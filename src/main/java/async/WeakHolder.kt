package async

import java.lang.ref.WeakReference

/**
 * Holds the target weakly, so it can be collected while async work is pending
 */
class WeakHolder<T>(val reference: WeakReference<T>)
