// Stand-in for Firebase Remote Config settings (FirebaseRemoteConfigSettings and its Builder):
// minimum fetch interval and fetch timeout, in seconds.
package remoteconfig;

public class ConsentRequest {
    public final long minimumFetchInterval;
    public final long fetchTimeout;

    ConsentRequest(ConsentRequestBuilder builder) {
        minimumFetchInterval = builder.minimumFetchInterval;
        fetchTimeout = builder.fetchTimeout;
    }

    public static class ConsentRequestBuilder {
        long minimumFetchInterval = 43200L;
        long fetchTimeout = 60L;

        public ConsentRequestBuilder setMinimumFetchInterval(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        /**
         * A negative timeout is accepted here, while Firebase throws IllegalArgumentException.
         */
        public ConsentRequestBuilder setFetchTimeout(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public ConsentRequest build() {
            return new ConsentRequest(this);
        }
    }
}
