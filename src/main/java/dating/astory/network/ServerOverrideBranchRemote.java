package dating.astory.network;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.branch.referral.BranchError;
import io.branch.referral.network.BranchRemoteInterface;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Branch's transport. While the Java system property {@value ServerOverrideInterceptor#PROPERTY}
 * is set, Branch's calls go to that server as the app's own requests do (through
 * ServerOverrideInterceptor, paths unchanged); unset, each call goes through Branch's own transport
 * as before. The property is read on each call. Branch.setAPIUrl can't do this: the SDK takes
 * only an https base and opens it as an HttpsURLConnection.
 */
public class ServerOverrideBranchRemote extends BranchRemoteInterface {

    private static final MediaType JSON = MediaType.parse("application/json");

    private final BranchRemoteInterface mDefault;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new ServerOverrideInterceptor())
            .build();

    public ServerOverrideBranchRemote(Context context) {
        mDefault = getDefaultBranchRemoteInterface(context);
    }

    @Override
    public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
        if (!isOverridden()) {
            return mDefault.doRestfulGet(url);
        }
        return execute(new Request.Builder().url(url).build());
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        if (!isOverridden()) {
            return mDefault.doRestfulPost(url, payload);
        }
        return execute(new Request.Builder().url(url)
                .post(RequestBody.create(JSON, payload.toString()))
                .build());
    }

    private static boolean isOverridden() {
        String server = System.getProperty(ServerOverrideInterceptor.PROPERTY);
        return server != null && !server.isEmpty();
    }

    private BranchResponse execute(Request request) throws BranchRemoteException {
        try (Response response = mClient.newCall(request).execute()) {
            return new BranchResponse(response.body().string(), response.code());
        } catch (SocketTimeoutException e) {
            throw new BranchRemoteException(BranchError.ERR_BRANCH_REQ_TIMED_OUT);
        } catch (IOException e) {
            throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
        }
    }
}
