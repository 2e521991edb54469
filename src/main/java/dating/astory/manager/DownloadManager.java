/*
 * Downloads a URL into a file synchronously with OkHttp, blocking the calling thread until the
 * body is written or an IOException is thrown.
 */
package dating.astory.manager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private OkHttpClient mClient;

    public DownloadManager(OkHttpClient client) {
        mClient = client;
    }

    public void downloadSync(String url, File outputFile) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = mClient.newCall(request).execute();
        // On any non-2xx status the body is closed to release the connection, and the failure is
        // reported as an IOException naming the response.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        // Closing the input stream also closes the response body. FileOutputStream without append
        // truncates an existing file, so a download that fails midway leaves a partial file
        // behind.
        try (InputStream in = new BufferedInputStream(response.body().byteStream());
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {

            byte [] buffer = new byte[1024];
            int len = 0;
            while((len = in.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

}
