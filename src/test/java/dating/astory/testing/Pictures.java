package dating.astory.testing;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostRequestBody;
import dating.astory.network.request.PostPostRequest;
import dating.astory.network.request.UploadRequest;

import static dating.astory.testing.Requests.run;

/** Posts made as PostUploader makes them, with a picture that decodes (screens wait for it to load). */
public final class Pictures {

    private Pictures() {
    }

    /** Uploads an 8×8 JPEG for the person and posts it, answering the question (0: none). */
    public static Post postPicture(Session who, long questionId) throws Exception {
        File photo = File.createTempFile("photo-", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        String url = run(UploadRequest.create().token(who.getToken()).mimeType("image/jpeg")
                .type(UploadRequest.TYPE_POST).filePath(photo.getPath()).api(AppTest.api())).url;
        return run(PostPostRequest.create().token(who.getToken())
                .body(PostRequestBody.create().type(Post.TYPE_PHOTO).url(url).questionId(questionId).build())
                .api(AppTest.api())).post;
    }
}
