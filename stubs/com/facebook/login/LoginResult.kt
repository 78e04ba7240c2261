// Stand-in for com.facebook.login.LoginResult (facebook-login): a signed-in Facebook account's token.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
