/*
 * Shows a received gift message. The base holder renders the message and the avatar, and the
 * message's gift is then handed to a ChatGiftPresenter built with this holder as its ChatGiftView.
 * The two setters forward image and count to the bound GiftView.
 */
package dating.astory.ui.chat;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.gift.GiftImage;
import dating.astory.ui.gift.GiftView;

public class IncomingGiftViewHolder extends IncomingMessageViewHolder implements ChatGiftView {
    @BindView(R.id.giftFrame)
    GiftView mGiftView;

    private ChatGiftPresenter mPresenter;

    public IncomingGiftViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        mPresenter = new ChatGiftPresenter(this);
    }

    @Override
    public void onBind(ChatMessage message) {
        // The base bind runs first so the sender id and text are set before the gift is handled.
        super.onBind(message);

        mPresenter.setGift(message.getGift());
    }

    @Override
    public void setGiftImage(GiftImage giftImage) {
        mGiftView.setGiftImage(giftImage);
    }

    @Override
    public void setPresentCount(int presentCount) {
        mGiftView.setPresentCount(presentCount);
    }
}
