/*
 * Shows a sent gift message. Like the incoming gift holder, it passes the message's gift to a
 * ChatGiftPresenter and forwards image and count to the bound GiftView. It also replaces the
 * outgoing bubble's background with a white one.
 */
package dating.astory.ui.chat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessagesListStyle;

import dating.astory.R;
import dating.astory.ui.gift.GiftImage;
import dating.astory.ui.gift.GiftView;

public class OutcomingGiftViewHolder extends OutcomingMessageViewHolder implements ChatGiftView {
    @BindView(R.id.giftFrame)
    GiftView mGiftView;

    private ChatGiftPresenter mPresenter;

    public OutcomingGiftViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        mPresenter = new ChatGiftPresenter(this);
    }

    @Override
    public void onBind(ChatMessage message) {
        // The base bind runs first, so the sent or seen status is settled before the gift is
        // handled.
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

    @Override
    public void applyStyle(MessagesListStyle style) {
        // The parent applies the list style first, and setting the background afterwards makes the
        // white drawable win over the styled bubble.
        super.applyStyle(style);
        // Skipped when the layout has no bubble view.
        if (bubble != null) {
            Resources resources = itemView.getResources();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Passing the context's theme lets the drawable resolve any theme attributes it refers
            // to.
            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.chat_outgoing_bubble_white, theme);
            bubble.setBackground(drawable);
        }
    }
}
