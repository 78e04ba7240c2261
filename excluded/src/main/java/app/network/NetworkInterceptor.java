/*
 * Records each outgoing request and flushes the recorder before passing it down the chain, then
 * casts the result to ProxyResponse and calls finish on it before returning it.
 */
package app.network;

import java.io.IOException;

import app.base.App;
import app.http.Connection;
import app.http.ProxyResponse;
import app.interceptor.Interceptor;
import app.pipeline.Chain;

public class NetworkInterceptor implements Interceptor {
    @Override
    public Connection.Response intercept(Chain chain) throws IOException {
        App.get().recorder.record(chain.request);
        App.get().recorder.flush();

        ProxyResponse response = (ProxyResponse) chain.proceed();
        response.finish();

        return response;
    }
}
