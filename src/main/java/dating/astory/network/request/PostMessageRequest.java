/*
 * Posts a message to a chat. The builder collects the session token, the chat id and a prepared
 * MessageBody, and build() checks the chat id with Assertions.throwIfNull. send() posts to the
 * chat with the token and the body.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.chat.MessageBody;
import dating.astory.model.chat.MessageResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class PostMessageRequest extends BaseRequest<MessageResponse> {

    private String mToken;
    private String mChatId;
    private MessageBody mBody;

    protected PostMessageRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mChatId = builder.chatId;
        // The body reference is stored as given, so any change the caller makes to that object
        // before send() is what gets sent.
        mBody = builder.body;
    }

    @Override
    public RequestRouter<MessageResponse> send() {
        send(getApi().postMessage(mChatId, mToken, mBody));
        return this;
    }

    public static PostMessageRequest.Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<MessageResponse> {

        private String token;
        private String chatId;
        private MessageBody body;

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

        public Builder body(MessageBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestRouter<MessageResponse> build() {
            // Only the chat id is checked; the token and body may still be null here.
            Assertions.throwIfNull(chatId);
            return new PostMessageRequest(this);
        }

    }

}
