/*
 * Creates a chat between users. The builder gathers a token, a greeting flag and a list of user
 * ids, and the constructor wraps the ids in a ChatBody. send() posts the token, the flag and the
 * body.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.chat.ChatBody;
import dating.astory.model.chat.ChatResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

import java.util.ArrayList;

public class PostChatRequest extends BaseRequest<ChatResponse> {

    private String mToken;
    private boolean mRunGreeting;
    private ChatBody mBody;

    protected PostChatRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mRunGreeting = builder.runGreeting;
        // The builder's whole id list goes into the body, in the order the ids were added.
        mBody = ChatBody.create()
                .userIds(builder.userIds)
                .build();
    }

    @Override
    public RequestRouter<ChatResponse> send() {
        send(getApi().postChat(mToken, mRunGreeting, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ChatResponse> {

        private String token;
        private boolean runGreeting;
        private ArrayList<String> userIds = new ArrayList<>();

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            // The session's own user id joins the list, so calling session() first puts the caller
            // at index 0. Calling it twice adds the id twice, because nothing removes duplicates.
            userIds.add(session.getUserId());
            return this;
        }

        public Builder addUser(String userId) {
            userIds.add(userId);
            return this;
        }

        public Builder runGreeting(boolean runGreeting) {
            this.runGreeting = runGreeting;
            return this;
        }

        @Override
        public RequestRouter<ChatResponse> build() {
            return new PostChatRequest(this);
        }

    }

}
