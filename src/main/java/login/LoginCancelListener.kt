/*
 * Listener type that redeclares onCancel and adds no members.
 */
package login

interface LoginCancelListener : LoginListener {
    override fun onCancel()
}
