// Stand-in for com.facebook.FacebookException (facebook-login).
package com.facebook

open class FacebookException(message: String? = null) : RuntimeException(message)
