// Stand-in for com.facebook.AccessToken (facebook-login): the token of a Facebook sign-in.
package com.facebook

class AccessToken(val token: String)
