/*
 * Builds and sends the sign-in call. The nested Builder collects a social provider name, its token
 * and an optional referral id, and build() checks the first two before creating the request.
 * send() then posts the prepared AuthBody through the inherited API accessor. The body is
 * assembled once in the constructor, so every send of the same object reuses it.
 */
package dating.astory.network.request;

import dating.astory.model.auth.AuthBody;
import dating.astory.model.auth.AuthResponse;
import dating.astory.model.auth.Social;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class AuthRequest extends BaseRequest<AuthResponse> {

    private AuthBody mAuthBody;

    protected AuthRequest(Builder builder) {
        super(builder);
        // Social pairs the provider name with its token; refferalUserId may still be null here
        // because build() does not require it.
        Social social = new Social(builder.social, builder.token);
        mAuthBody = new AuthBody(social, builder.refferalUserId);
    }

    @Override
    public RequestRouter<AuthResponse> send() {
        send(getApi().postAuth(mAuthBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<AuthResponse> {
        private String social;
        private String token;
        private String refferalUserId;

        private Builder() {
        }

        public Builder social(String social) {
            this.social = social;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder refferalUserId(String refferalUserId) {
            this.refferalUserId = refferalUserId;
            return this;
        }

        public RequestRouter<AuthResponse> build() {
            // Token is checked before social, so when both are missing the message names the
            // token.
            if (token == null) {
                throw new NullPointerException("token is null");
            }

            if (social == null) {
                throw new NullPointerException("social is null");
            }

            return new AuthRequest(this);
        }
    }
}
