/*
 * Lists the signed-in user's chats filtered by status. Builder reads token and user id from a
 * Session, active() or newest() picks the status string, and build() refuses to run without one.
 * send() calls getChats with user id, token and status, answering with a ChatListResponse.
 */
package dating.astory.network.request;

import android.text.TextUtils;

import dating.astory.model.auth.Session;
import dating.astory.model.chat.ChatListResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetChatsRequest extends BaseRequest<ChatListResponse> {

    private String mToken;
    private String mUserId;
    private String mStatus;

    /**
     * These two values are the only statuses the Builder can set, and the chosen one is sent as-is
     * as the third getChats argument.
     */
    private static final String STATUS_ACTIVE = "active";
    private static final String STATUS_NEW = "new";

    protected GetChatsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
        mStatus = builder.status;
    }

    @Override
    public RequestRouter<ChatListResponse> send() {
        send(getApi().getChats(mUserId, mToken, mStatus));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ChatListResponse> {
        private String token;
        private String userId;
        private String status;

        private Builder() {
        }

        public Builder session(Session session) {
            this.token = session.getToken();
            this.userId = session.getUserId();
            return this;
        }

        /**
         * active() and newest() overwrite the same field, so the last one called decides; calling
         * neither leaves status null and build() throws IllegalArgumentException.
         */
        public Builder active() {
            status = STATUS_ACTIVE;
            return this;
        }

        public Builder newest() {
            status = STATUS_NEW;
            return this;
        }

        public RequestRouter<ChatListResponse> build() {
            if (TextUtils.isEmpty(status)) {
                throw new IllegalArgumentException("Chats status required");
            }
            return new GetChatsRequest(this);
        }
    }
}
