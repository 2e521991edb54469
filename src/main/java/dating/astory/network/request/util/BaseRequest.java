/*
 * Abstract request base that takes an Api from its builder, on top of what RequestRouter's builder
 * supplies, and exposes it to subclasses through getApi.
 */
package dating.astory.network.request.util;

import dating.astory.network.Api;

public abstract class BaseRequest<T> extends RequestRouter<T> {

    private Api mApi;

    protected BaseRequest(Builder<T> builder) {
        super(builder);
        mApi = builder.api;
    }

    protected Api getApi() {
        return mApi;
    }

    public static abstract class Builder<T> extends RequestRouter.Builder<T> {

        private Api api;

        /**
         * Returns the builder for chaining; if never called, getApi returns null.
         */
        public Builder<T> api(Api api) {
            this.api = api;
            return this;
        }
    }
}
