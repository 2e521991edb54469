/*
 * Fills a ChatGiftView from a Gift. Only gifts of type "flowers" are shown: the image is chosen by
 * quantity and the quantity is shown as the count. Other types leave the view unchanged.
 */
package dating.astory.ui.chat;

import dating.astory.model.gift.Gift;
import dating.astory.ui.gift.GiftImage;

class ChatGiftPresenter {

    private ChatGiftView mView;

    ChatGiftPresenter(ChatGiftView view){
        mView = view;
    }

    void setGift(Gift gift){
        final String type = gift.getType();
        if ("flowers".equals(type)) {
            mView.setGiftImage(GiftImage.getGiftImage(gift.getQuantity()));
            mView.setPresentCount(gift.getQuantity());
        }
    }
}
