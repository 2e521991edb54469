/*
 * Deletes one chat. Builder gets the token from a Session and the chat id separately, and build()
 * runs the chat id through Assertions.throwIfNull. send() then calls deleteChat with the id and
 * token, answering with a StatusResponse.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class DeleteChatRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mChatId;

    protected DeleteChatRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mChatId = builder.chatId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().deleteChat(mChatId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private String chatId;

        private Builder() {
        }

        /**
         * Only the token is taken from the session; no user id is sent, and the chat id alone
         * names the target, so chatId() is needed as well.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            return this;
        }

        public Builder chatId(String chatId) {
            this.chatId = chatId;
            return this;
        }

        public RequestRouter<StatusResponse> build() {
            Assertions.throwIfNull(chatId);
            return new DeleteChatRequest(this);
        }
    }
}
