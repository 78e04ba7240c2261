package app.signin.options;

import com.google.android.gms.common.api.Scope;

import apiclient.Api;

public final class SignInApi {


    public static final Api.ClientBuilder<signin.SignInClientImpl, EmptyOptions> API
            = new SignInClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
