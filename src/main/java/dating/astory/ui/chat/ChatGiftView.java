/*
 * Display contract that ChatGiftPresenter fills with a gift image and count.
 */
package dating.astory.ui.chat;

import dating.astory.ui.gift.GiftImage;

public interface ChatGiftView {
    void setGiftImage(GiftImage drawable);
    void setPresentCount(int count);
}
