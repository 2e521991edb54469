package dating.astory.testing;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import dating.astory.model.auth.Session;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostRequestBody;
import dating.astory.network.request.PostPostRequest;
import dating.astory.network.request.UploadRequest;
import dating.astory.network.request.purchases.PostGooglePurchaseRequest;
import dating.astory.util.billing.Purchase;

import static dating.astory.testing.Requests.run;

/** Setup that goes through the server as the app's own parts send it: posts and bought coins. */
public final class Setups {

    private Setups() {
    }

    /**
     * Uploads an 8×8 JPEG (a picture that decodes: screens wait for it to load) for the person
     * and posts it as PostUploader does, answering the question (0: none).
     */
    public static Post postPicture(Session who, long questionId) throws Exception {
        File photo = File.createTempFile("photo-", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        String url = run(UploadRequest.create().token(who.getToken()).mimeType("image/jpeg")
                .type(UploadRequest.TYPE_POST).filePath(photo.getPath()).api(AppTest.api())).url;
        return run(PostPostRequest.create().token(who.getToken())
                .body(PostRequestBody.create().type(Post.TYPE_PHOTO).url(url).questionId(questionId).build())
                .api(AppTest.api())).post;
    }

    /** Credits coins as InAppManager does after Google's billing returns a paid purchase. */
    public static void buyCoins(Session who, String product) {
        String purchase = "{\"orderId\":\"GPA.0001\",\"packageName\":\"dating.astory\",\"productId\":\"" + product
                + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + product + "\"}";
        run(PostGooglePurchaseRequest.create().token(who.getToken()).payload(purchase).signature("signature")
                .type(Purchase.PurchaseType.COINS).api(AppTest.api()));
    }
}
