/*
 * Fetches a single chat. Builder takes the token from a Session and the chat id from chatId(), and
 * build() passes the id through Assertions.throwIfNull before creating the request. send() calls
 * getChat with the id and then the token, answering with a ChatResponse.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.chat.ChatResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class GetChatRequest extends BaseRequest<ChatResponse> {

    private String mToken;
    private String mChatId;

    protected GetChatRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mChatId = builder.chatId;
    }

    @Override
    public RequestRouter<ChatResponse> send() {
        send(getApi().getChat(mChatId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ChatResponse> {
        private String token;
        private String chatId;

        private Builder() {
        }

        /**
         * Only the token is read from the session; the session's user id is not part of this call,
         * so the chat id must be set separately before build().
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            return this;
        }

        public Builder chatId(String chatId) {
            this.chatId = chatId;
            return this;
        }

        public RequestRouter<ChatResponse> build() {
            Assertions.throwIfNull(chatId);
            return new GetChatRequest(this);
        }
    }
}
