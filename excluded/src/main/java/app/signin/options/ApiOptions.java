package app.signin.options;

import apiclient.Api;

public interface ApiOptions
        extends Api.NotOptions{}
