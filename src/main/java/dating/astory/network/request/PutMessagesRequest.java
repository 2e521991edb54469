/*
 * Updates a chat's messages up to a given last message id and returns a StatusResponse. The
 * Builder takes only the token from the session, and the chat id and last message id are set
 * separately. build() requires the chat id. send() passes the chat id, the token and the last
 * message id, in that order, to the API's putMessages call.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class PutMessagesRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mChatId;
    private String mLastMessageId;

    protected PutMessagesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mChatId = builder.chatId;
        mLastMessageId = builder.lastMessageId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().putMessages(mChatId, mToken, mLastMessageId));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;
        private String chatId;
        private String lastMessageId;

        private Builder() {
        }

        public Builder session(Session session) {
            this.token = session.getToken();
            return this;
        }

        public Builder chatId(String id) {
            this.chatId = id;
            return this;
        }

        /**
         * Not validated, so it may still be null when send() runs.
         */
        public Builder lastMessageId(String messageId) {
            this.lastMessageId = messageId;
            return this;
        }

        @Override
        public RequestRouter<StatusResponse> build() {
            // Only chatId is checked here, so the token and lastMessageId may stay null.
            Assertions.throwIfNull(chatId);
            return new PutMessagesRequest(this);
        }
    }
}
