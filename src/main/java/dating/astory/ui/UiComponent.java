/*
 * Declares the Dagger subcomponent that fills the @Inject members of UI classes: presenters,
 * activities, a fragment, a dialog, library fetchers, the post uploader, the web-socket service
 * and feed items. A parent component hands out UiComponentBuilder. build() takes no arguments and
 * the annotation lists no modules, so every dependency comes from the parent's bindings or from
 * @Inject constructors. Bindings marked @UiScope are created once per built UiComponent and shared
 * by every object that component injects. Callers build the component first, then pass each object
 * to its matching inject overload before that object reads its injected fields.
 */
package dating.astory.ui;

import dagger.Subcomponent;

import dating.astory.model.post.FeedItem;
import dating.astory.network.socket.WebSocketService;
import dating.astory.ui.auth.AuthPresenter;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.camera.compose.ComposeActivity;
import dating.astory.ui.camera.compose.ComposePresenter;
import dating.astory.ui.camera.compose.PostControlsPresenter;
import dating.astory.ui.camera.compose.PostUploader;
import dating.astory.ui.camera.compose.overlays.text.TextEditPresenter;
import dating.astory.ui.camera.compose.question.SelectQuestionPresenter;
import dating.astory.ui.camera.library.DeviceLibraryFetcher;
import dating.astory.ui.camera.library.FacebookLibraryFetcher;
import dating.astory.ui.camera.library.InstagramLibraryFetcher;
import dating.astory.ui.camera.library.LibraryFragment;
import dating.astory.ui.camera.library.LibraryItemPresenter;
import dating.astory.ui.chat.ChatPostPresenter;
import dating.astory.ui.chat.ChatPresenter;
import dating.astory.ui.chats.concierge.ConciergeSettingsSectionPresenter;
import dating.astory.ui.chats.messages.MessagesSectionPresenter;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.concierge.creating.FooterPresenter;
import dating.astory.ui.concierge.management.ConciergeManagementPresenter;
import dating.astory.ui.concierge.management.greeting.GreetingItemPresenter;
import dating.astory.ui.concierge.management.greeting.GreetingPresenter;
import dating.astory.ui.concierge.management.intro.IntroItemPresenter;
import dating.astory.ui.concierge.management.intro.IntroPresenter;
import dating.astory.ui.dialogs.ReportDialog;
import dating.astory.ui.gift.GiftPresenter;
import dating.astory.ui.home.feed.FeedFooterPresenter;
import dating.astory.ui.home.feed.FeedItemPresenter;
import dating.astory.ui.home.feed.FeedPresenter;
import dating.astory.ui.home.feed.PostItemPresenter;
import dating.astory.ui.home.invite.InvitePresenter;
import dating.astory.ui.home.question.QuestionPresenter;
import dating.astory.ui.home.raise.RaisePresenter;
import dating.astory.ui.home.story.BuyPlacePresenter;
import dating.astory.ui.home.story.StoriesPresenter;
import dating.astory.ui.home.story.StoryItemPresenter;
import dating.astory.ui.likes.LikesPresenter;
import dating.astory.ui.likes.page.PageItemPresenter;
import dating.astory.ui.likes.page.PagePresenter;
import dating.astory.ui.likes.page.UserSelectorPresenter;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.BuyCoinsPresenter;
import dating.astory.ui.paid.billing.PremiumPresenter;
import dating.astory.ui.paid.promote.PromotePresenter;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.ui.profile.ProfileFeedPresenter;
import dating.astory.ui.profile.ProfilePresenter;
import dating.astory.ui.profile.common.CommonSectionPresenter;
import dating.astory.ui.profile.controls.ProfileActionsPresenter;
import dating.astory.ui.profile.edit.ProfileEditPresenter;
import dating.astory.ui.profile.media.MediaItemPresenter;
import dating.astory.ui.profile.media.MediaSectionPresenter;
import dating.astory.ui.profile.settings.account.AccountSectionPresenter;
import dating.astory.ui.profile.settings.app.AppSectionPresenter;
import dating.astory.ui.profile.settings.concierge.ConciergeSectionPresenter;
import dating.astory.ui.profile.settings.delete.DeleteAccountPresenter;
import dating.astory.ui.profile.settings.notifications.NotificationsSectionPresenter;
import dating.astory.ui.profile.settings.search.SearchSectionPresenter;
import dating.astory.ui.profile.views.PostViewsPresenter;
import dating.astory.ui.reactions.ReactionsPresenter;
import dating.astory.ui.social.instagram.InstagramLoginPresenter;
import dating.astory.ui.viewer.StoriesCommentPresenter;
import dating.astory.ui.viewer.StoriesInterfacePresenter;
import dating.astory.ui.viewer.ViewerActivity;

@Subcomponent
@UiScope
public interface UiComponent {

    /**
     * Dagger generates this builder's implementation; with no setter methods, no module instances
     * or runtime values can be supplied while building.
     */
    @Subcomponent.Builder
    interface UiComponentBuilder {
        UiComponent build();
    }

    void inject(AuthPresenter authPresenter);

    void inject(PostUploader postUploader);
    void inject(ComposeActivity activity);
    void inject(CameraActivity activity);
    void inject(ComposePresenter composePresenter);
    void inject(PostControlsPresenter presenter);
    void inject(TextEditPresenter textEditPresenter);
    void inject(LibraryFragment libraryFragment);
    void inject(DeviceLibraryFetcher deviceLibraryFetcher);
    void inject(FacebookLibraryFetcher facebookLibraryFetcher);
    void inject(InstagramLibraryFetcher instagramLibraryFetcher);
    void inject(LibraryItemPresenter libraryItemPresenter);
    void inject(StoriesCommentPresenter storiesCommentPresenter);
    void inject(ViewerActivity viewerActivity);
    void inject(NavigationActivity navigationActivity);
    void inject(StoriesInterfacePresenter storiesInterfacePresenter);
    void inject(FeedFooterPresenter feedFooterPresenter);
    void inject(MessagesSectionPresenter messagesSectionPresenter);
    void inject(ProfilePresenter profilePresenter);
    void inject(ProfileActionsPresenter profileActionsPresenter);
    void inject(PremiumPresenter premiumPresenter);


    /**
     * Named apart from the inject overloads, so the call is explicit. It fills only members
     * declared in BaseActivity and its supertypes; fields that a subclass adds need that
     * subclass's own inject method.
     */
    void injectToBaseActivity(BaseActivity baseActivity);
    void inject(WebSocketService webSocketService);
    void inject(ChatPresenter chatPresenter);
    void inject(ChatPostPresenter chatPostPresenter);
    void inject(FeedItem feedItem);
    void inject(GiftPresenter giftPresenter);
    void inject(UserSelectorPresenter userSelectorPresenter);
    void inject(ReactionsPresenter reactionsPresenter);
    void inject(PostViewsPresenter postViewsPresenter);
    void inject(SelectQuestionPresenter selectQuestionPresenter);
    void inject(ProfileFeedPresenter profileFeedPresenter);
    void inject(LikesPresenter likesPresenter);
    void inject(ProfileEditPresenter profileEditPresenter);
    void inject(MediaItemPresenter mediaItemPresenter);
    void inject(MediaSectionPresenter mediaSectionPresenter);
    /**
     * Fully qualified because another SelectQuestionPresenter, from the compose question package,
     * is imported. The two overloads differ only by parameter type, so Java picks one from the
     * argument's class.
     */
    void inject(dating.astory.ui.concierge.creating.questions.SelectQuestionPresenter selectQuestionPresenter);
    void inject(ConciergeSettingsSectionPresenter presenter);
    void inject(ConciergeManagementPresenter presenter);
    void inject(CreatingScenarioActivity creatingScenarioActivity);
    void inject(BuyCoinsPresenter presenter);
    void inject(GreetingItemPresenter greetingItemPresenter);
    void inject(IntroItemPresenter introItemPresenter);
    void inject(IntroPresenter introPresenter);
    void inject(GreetingPresenter greetingPresenter);
    void inject(NotificationsSectionPresenter notificationsSectionPresenter);
    void inject(ConciergeSectionPresenter conciergeSectionPresenter);
    void inject(PromotePresenter promotePresenter);
    void inject(StoryItemPresenter storyItemPresenter);
    void inject(StoriesPresenter storiesPresenter);
    void inject(BuyPlacePresenter buyPlacePresenter);
    void inject(QuestionPresenter questionPresenter);
    void inject(AppSectionPresenter appSectionPresenter);
    void inject(AccountSectionPresenter accountSectionPresenter);
    void inject(DeleteAccountPresenter deleteAccountPresenter);
    void inject(PagePresenter pagePresenter);
    void inject(PageItemPresenter pageItemPresenter);
    void inject(RaisePresenter raisePresenter);
    void inject(InvitePresenter invitePresenter);
    void inject(PostItemPresenter postItemPresenter);
    void inject(SearchSectionPresenter searchSectionPresenter);
    void inject(CommonSectionPresenter commonSectionPresenter);
    void inject(ReportDialog reportDialog);
    void inject(FooterPresenter footerPresenter);
    void inject(FeedPresenter feedPresenter);
    void inject(FeedItemPresenter feedItemPresenter);
    void inject(InstagramLoginPresenter instagramLoginPresenter);

    void inject(ProfileActivity activity);
}
