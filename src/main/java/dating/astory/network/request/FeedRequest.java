/*
 * Loads the post feed in one of three ways chosen in send(): the next page by a server-supplied
 * path, the history list from an offset, or the current feed. The Builder collects token, path,
 * history flag and offset, and the constructor copies them. send() picks the API call from these
 * values and hands its result to the inherited send overload.
 */
package dating.astory.network.request;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.app.App;
import dating.astory.model.post.FeedResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class FeedRequest extends BaseRequest<FeedResponse> {

    private String mToken;
    private String mPath;
    private boolean mHistory;
    private int mOffset;
    private boolean mIsDebug;

    protected FeedRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPath = builder.path;
        mHistory = builder.history;
        mOffset = builder.offset;
        // The debug feed from assets is always disabled, whatever the builder asks for
        mIsDebug = false;
    }

    @Override
    public RequestRouter<FeedResponse> send() {
        if (mIsDebug) {
            send(getDebugResponse());
        } else if (TextUtils.isEmpty(mPath)) {
            if (mHistory) {
                // Offset defaults to 0 when offset() was never called, so a plain history()
                // request asks for the start of the history.
                send(getApi().getFeedHistory(mToken, mOffset));
            } else {
                send(getApi().getFeed(mToken));
            }
        } else {
            send(getApi().getFeedNext(mPath));
        }
        return this;
    }

    private Observable<Result<FeedResponse>> getDebugResponse() {
        Context context = App.get();
        AssetManager assets = context.getAssets();
        try {
            try (InputStream is = assets.open("debug/feed.json")) {
                ObjectMapper objectMapper = App.getAppComponent().getObjectMapper();
                FeedResponse response = objectMapper.readValue(is, new TypeReference<FeedResponse>() {
                });
                return Observable.just(Result.response(Response.success(response)));
            }
        } catch (IOException e) {
            return Observable.just(Result.error(e));
        }
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<FeedResponse> {
        private String token;
        private String path;
        private boolean history;
        private int offset;
        private boolean isDebug;

        private Builder() {
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        /**
         * The flag can only be switched on; a Builder once marked for history stays so for every
         * request it builds.
         */
        public Builder history() {
            history = true;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder debug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public RequestRouter<FeedResponse> build() {
            return new FeedRequest(Builder.this);
        }
    }
}
