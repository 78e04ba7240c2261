/*
 * Login failure passed to listeners through onError.
 */
package login

class LoginException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
