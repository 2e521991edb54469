/*
 * Sets MessagesSectionPresenter's mChatManager field from a Provider. create wraps the
 * constructor, injectMembers sets the field on a non-null instance, and injectMChatManager sets it
 * directly without that null check.
 */
package dating.astory.ui.chats.messages;

import dagger.MembersInjector;

import dating.astory.manager.ChatManager;

import javax.inject.Provider;

public final class MessagesSectionPresenter_MembersInjector
        implements MembersInjector<MessagesSectionPresenter> {
    private final Provider<ChatManager> mChatManagerProvider;

    public MessagesSectionPresenter_MembersInjector(Provider<ChatManager> mChatManagerProvider) {
        // The assert only runs when Java assertions are enabled; otherwise a null provider is
        // stored and fails later on get().
        assert mChatManagerProvider != null;
        this.mChatManagerProvider = mChatManagerProvider;
    }

    public static MembersInjector<MessagesSectionPresenter> create(
            Provider<ChatManager> mChatManagerProvider) {
        return new MessagesSectionPresenter_MembersInjector(mChatManagerProvider);
    }

    @Override
    public void injectMembers(MessagesSectionPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() once per injection, so whether presenters share one ChatManager depends on
        // the provider.
        instance.mChatManager = mChatManagerProvider.get();
    }

    public static void injectMChatManager(
            MessagesSectionPresenter instance, Provider<ChatManager> mChatManagerProvider) {
        instance.mChatManager = mChatManagerProvider.get();
    }
}
