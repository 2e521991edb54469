/*
 * Dagger module for the network layer: a User-Agent, one OkHttpClient, a Retrofit that converts
 * JSON with the injected ObjectMapper and adapts calls to RxJava 2, the Api built from it, and a
 * DownloadManager on the same client. Each is a singleton in its component, so it is built once
 * and every user of the client shares one connection pool.
 */
package dating.astory.network;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Module;
import dagger.Provides;

import dating.astory.app.App;
import dating.astory.manager.DownloadManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public class NetworkModule {

    /**
     * Base URL for Retrofit; Retrofit rejects it when its path does not end with a slash.
     */
    private final String mBaseUrl;

    public NetworkModule(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Provides
    @Singleton
    UserAgent provideUserAgent(App app) {
        return new UserAgent(app);
    }

    /**
     * One client for the API, the upload host, Graph/Instagram calls and downloads. Every request
     * carries the User-Agent and goes through ServerOverrideInterceptor.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(App app, UserAgent userAgent) {
        // Each timeout is 30 seconds. Interceptors run in the order added, so the User-Agent
        // header, which replaces any one already set, is in place before ServerOverrideInterceptor
        // rewrites the host.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", userAgent.toString())
                        .build()))
                .addInterceptor(new ServerOverrideInterceptor())
                .build();
    }

    /**
     * Api methods return Observable&lt;Result&lt;T&gt;&gt;: HTTP and network failures arrive as a
     * Result, not as an Rx error.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofitAdapter(OkHttpClient httpClient, ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(httpClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    Api provideApi(Retrofit retrofit) {
        // Retrofit builds an implementation of Api from the annotations on its methods.
        return retrofit.create(Api.class);
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager(OkHttpClient client) {
        // The downloads go through the same client, with its timeouts and both interceptors.
        return new DownloadManager(client);
    }
}
