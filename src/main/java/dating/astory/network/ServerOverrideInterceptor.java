package dating.astory.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the server named by the Java system property {@value #PROPERTY}
 * (for example "http://127.0.0.1:8080"): scheme, host and port are taken from it, path and query
 * stay as they are. Without the property requests go out unchanged. The property is read on each
 * request. Web socket requests arrive here with http/https schemes, since OkHttp turns ws/wss
 * URLs into those.
 */
public class ServerOverrideInterceptor implements Interceptor {

    public static final String PROPERTY = "astory.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }

        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
