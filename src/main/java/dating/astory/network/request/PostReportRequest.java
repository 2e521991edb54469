/*
 * Sends a report about a user to the server and yields a StatusResponse. Callers chain create(),
 * session(), userId() and body() on the Builder, then call build(). The constructor copies the
 * builder's token, user id and ReportBody. send() passes them to the API's postReport call and
 * returns the request itself for chaining.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.model.report.ReportBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Makes PostReportRequest
 */
public class PostReportRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mUserId;
    private ReportBody mBody;

    protected PostReportRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        // The argument order is user id, token, then body. The resulting call goes to the
        // inherited send overload.
        send(getApi().postReport(mUserId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private ReportBody body;
        private String userId;

        /**
         * Only the token comes from the session. The user id sent with the report is whatever
         * userId() set.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder body(ReportBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestRouter<StatusResponse> build() {
            return new PostReportRequest(this);
        }
    }
}
