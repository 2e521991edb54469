/*
 * Loads one page of a chat's messages, either by chat id with an optional limit and time bounds,
 * or by following a previous-page address. The builder collects raw values, and build() requires a
 * chat id or a page address. The constructor turns unset numbers into nulls and timestamps into
 * text, and send() picks which API call to make.
 */
package dating.astory.network.request;

import android.text.TextUtils;

import dating.astory.model.auth.Session;
import dating.astory.model.chat.MessageListResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

import java.util.Locale;

public class GetMessagesRequest extends BaseRequest<MessageListResponse> {

    private String mToken;
    private String mChatId;
    private Integer mLimit;
    private String mBefore;
    private String mSince;
    private String mPrevPage;

    protected GetMessagesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mChatId = builder.chatId;
        // A limit of zero or below, including the default 0, leaves mLimit null, so no limit value
        // is passed.
        if (builder.limit > 0) {
            mLimit = builder.limit;
        }
        if (builder.before > 0) {
            // German formatting writes a decimal comma, which the replace turns into a dot. For
            // example, 1500000000.25 gives "1500000000,250000" and then "1500000000.250000".
            mBefore = String.format(Locale.GERMAN, "%.6f", builder.before).replace(',', '.');
        }
        if (builder.since > 0) {
            mSince = String.format(Locale.GERMAN, "%.6f", builder.since).replace(',', '.');
        }
        mPrevPage = builder.prevPage;
    }

    @Override
    public RequestRouter<MessageListResponse> send() {
        // A null or empty page address selects the chat-id call. Otherwise only the address is
        // sent, and the token, limit and bounds are not used.
        if (TextUtils.isEmpty(mPrevPage)) {
            send(getApi().getMessages(mChatId, mToken, mLimit, mBefore, mSince));
        } else {
            send(getApi().getMessages(mPrevPage));
        }
        return this;
    }

    public static GetMessagesRequest.Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<MessageListResponse> {

        private String token;
        private String chatId;
        private int limit;
        /**
         * -1 marks "not set", and the constructor drops any value of zero or below.
         */
        private double before = -1;
        private double since = -1;
        private String prevPage;

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            return this;
        }

        public Builder chatId(String chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder before(double timestamp) {
            this.before = timestamp;
            return this;
        }

        public Builder since(double timestamp) {
            this.since = timestamp;
            return this;
        }

        public Builder prevPage(String url) {
            this.prevPage = url;
            return this;
        }

        @Override
        public RequestRouter<MessageListResponse> build() {
            if (prevPage == null && chatId == null) {
                throw new NullPointerException("prevPage or chatId should be set");
            }
            return new GetMessagesRequest(this);
        }

    }

}
