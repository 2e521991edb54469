/*
 * Assembles the app-wide object graph with Dagger: a Builder collects module instances, build()
 * fills in defaults and constructs the component, and initialize() wires one memoizing provider
 * per binding. Each manager, storage and network object is therefore created at most once per
 * component, on the first get() that needs it. The public accessors hand out those cached objects,
 * and uiComponentBuilder() yields a builder for UiComponentImpl, whose members injectors reuse the
 * parent's providers to fill fields of activities, presenters and other UI objects. Order inside
 * initialize() matters: a provider field must be assigned before any later factory or injector
 * receives it.
 */
package dating.astory.app;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import dating.astory.location.LocationManager;
import dating.astory.location.LocationModule;
import dating.astory.location.LocationModule_ProvideLocationManagerFactory;
import dating.astory.manager.ChatManager;
import dating.astory.manager.ChatModule;
import dating.astory.manager.ChatModule_ProvideChatManagerFactory;
import dating.astory.manager.ComposeManager;
import dating.astory.manager.ComposeModule;
import dating.astory.manager.ComposeModule_ProvideComposeManagerFactory;
import dating.astory.manager.CountersManager;
import dating.astory.manager.CountersModule;
import dating.astory.manager.CountersModule_ProvideCountersManagerFactory;
import dating.astory.manager.DownloadManager;
import dating.astory.manager.FeedManager;
import dating.astory.manager.FeedModule;
import dating.astory.manager.FeedModule_ProvideFeedManagerFactory;
import dating.astory.manager.InAppManager;
import dating.astory.manager.InAppModule;
import dating.astory.manager.InAppModule_ProvideInAppManagerFactory;
import dating.astory.manager.InviteManager;
import dating.astory.manager.InviteModule;
import dating.astory.manager.InviteModule_ProvideInviteManagerFactory;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.LogoutModule;
import dating.astory.manager.LogoutModule_ProvideLogoutManagerFactory;
import dating.astory.manager.NotificationsManager;
import dating.astory.manager.NotificationsModule;
import dating.astory.manager.NotificationsModule_ProvideNotificationsManagerFactory;
import dating.astory.manager.OnboardingManager;
import dating.astory.manager.OnboardingModule;
import dating.astory.manager.OnboardingModule_ProvideOnboardingManagerFactory;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.PermissionModule;
import dating.astory.manager.PermissionModule_ProvidePermissionManagerFactory;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.ProfileModule;
import dating.astory.manager.ProfileModule_ProvideProfileManagerFactory;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.PurchaseModule;
import dating.astory.manager.PurchaseModule_ProvidePurchaseManagerFactory;
import dating.astory.manager.QuestionManager;
import dating.astory.manager.QuestionModule;
import dating.astory.manager.QuestionModule_ProvideQuestionManagerFactory;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.ScenarioModule;
import dating.astory.manager.ScenarioModule_ProvideScenarioManagerFactory;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.StoriesModule;
import dating.astory.manager.StoriesModule_ProvideStoriesManagerFactory;
import dating.astory.manager.UserManager;
import dating.astory.manager.UserModule;
import dating.astory.manager.UserModule_ProvideUserManagerFactory;
import dating.astory.manager.ViewerManager;
import dating.astory.manager.ViewerModule;
import dating.astory.manager.ViewerModule_ProvideViewerStoriesManagerFactory;
import dating.astory.model.post.FeedItem;
import dating.astory.network.Api;
import dating.astory.network.NetworkModule;
import dating.astory.network.NetworkModule_ProvideApiFactory;
import dating.astory.network.NetworkModule_ProvideDownloadManagerFactory;
import dating.astory.network.NetworkModule_ProvideOkHttpClientFactory;
import dating.astory.network.NetworkModule_ProvideRetrofitAdapterFactory;
import dating.astory.network.NetworkModule_ProvideUserAgentFactory;
import dating.astory.network.UserAgent;
import dating.astory.network.request.util.ErrorHandlerModule;
import dating.astory.network.request.util.ErrorHandlerModule_ProvideErrorHandlerProviderFactory;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.socket.WebSocketService;
import dating.astory.network.socket.WebSocketService_MembersInjector;
import dating.astory.storage.DiskStorage;
import dating.astory.storage.JacksonStorage;
import dating.astory.storage.MemoryStorage;
import dating.astory.storage.PreferencesStorage;
import dating.astory.storage.Storage;
import dating.astory.storage.StorageModule;
import dating.astory.storage.StorageModule_ProvideDiskStorageFactory;
import dating.astory.storage.StorageModule_ProvideGooglePurchaseStorageFactory;
import dating.astory.storage.StorageModule_ProvideJacksonStorageFactory;
import dating.astory.storage.StorageModule_ProvideMemoryStorageFactory;
import dating.astory.storage.StorageModule_ProvidePreferencesStorageFactory;
import dating.astory.storage.StorageModule_ProvideStorageFactory;
import dating.astory.storage.purchases.GooglePurchaseStorage;
import dating.astory.ui.UiComponent;
import dating.astory.ui.UiModule;
import dating.astory.ui.auth.AuthPresenter;
import dating.astory.ui.auth.AuthPresenter_MembersInjector;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.camera.CameraActivity_MembersInjector;
import dating.astory.ui.camera.compose.ComposeActivity;
import dating.astory.ui.camera.compose.ComposeActivity_MembersInjector;
import dating.astory.ui.camera.compose.ComposePresenter;
import dating.astory.ui.camera.compose.ComposePresenter_MembersInjector;
import dating.astory.ui.camera.compose.PostControlsPresenter;
import dating.astory.ui.camera.compose.PostControlsPresenter_MembersInjector;
import dating.astory.ui.camera.compose.PostUploader;
import dating.astory.ui.camera.compose.PostUploader_MembersInjector;
import dating.astory.ui.camera.compose.overlays.text.TextEditPresenter;
import dating.astory.ui.camera.compose.overlays.text.TextEditPresenter_MembersInjector;
import dating.astory.ui.camera.compose.question.SelectQuestionPresenter;
import dating.astory.ui.camera.compose.question.SelectQuestionPresenter_MembersInjector;
import dating.astory.ui.camera.library.DeviceLibraryFetcher;
import dating.astory.ui.camera.library.DeviceLibraryFetcher_MembersInjector;
import dating.astory.ui.camera.library.FacebookLibraryFetcher;
import dating.astory.ui.camera.library.FacebookLibraryFetcher_MembersInjector;
import dating.astory.ui.camera.library.InstagramLibraryFetcher;
import dating.astory.ui.camera.library.InstagramLibraryFetcher_MembersInjector;
import dating.astory.ui.camera.library.LibraryFragment;
import dating.astory.ui.camera.library.LibraryFragment_MembersInjector;
import dating.astory.ui.camera.library.LibraryItemPresenter;
import dating.astory.ui.camera.library.LibraryItemPresenter_MembersInjector;
import dating.astory.ui.chat.ChatPostPresenter;
import dating.astory.ui.chat.ChatPostPresenter_MembersInjector;
import dating.astory.ui.chat.ChatPresenter;
import dating.astory.ui.chat.ChatPresenter_MembersInjector;
import dating.astory.ui.chats.concierge.ConciergeSettingsSectionPresenter;
import dating.astory.ui.chats.concierge.ConciergeSettingsSectionPresenter_MembersInjector;
import dating.astory.ui.chats.messages.MessagesSectionPresenter;
import dating.astory.ui.chats.messages.MessagesSectionPresenter_MembersInjector;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.common.BaseActivity_MembersInjector;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity_MembersInjector;
import dating.astory.ui.concierge.creating.FooterPresenter;
import dating.astory.ui.concierge.creating.FooterPresenter_MembersInjector;
import dating.astory.ui.concierge.management.ConciergeManagementPresenter;
import dating.astory.ui.concierge.management.ConciergeManagementPresenter_MembersInjector;
import dating.astory.ui.concierge.management.greeting.GreetingItemPresenter;
import dating.astory.ui.concierge.management.greeting.GreetingItemPresenter_MembersInjector;
import dating.astory.ui.concierge.management.greeting.GreetingPresenter;
import dating.astory.ui.concierge.management.greeting.GreetingPresenter_MembersInjector;
import dating.astory.ui.concierge.management.intro.IntroItemPresenter;
import dating.astory.ui.concierge.management.intro.IntroItemPresenter_MembersInjector;
import dating.astory.ui.concierge.management.intro.IntroPresenter;
import dating.astory.ui.concierge.management.intro.IntroPresenter_MembersInjector;
import dating.astory.ui.dialogs.ReportDialog;
import dating.astory.ui.dialogs.ReportDialog_MembersInjector;
import dating.astory.ui.gift.GiftPresenter;
import dating.astory.ui.gift.GiftPresenter_MembersInjector;
import dating.astory.ui.home.feed.FeedFooterPresenter;
import dating.astory.ui.home.feed.FeedFooterPresenter_MembersInjector;
import dating.astory.ui.home.feed.FeedItemPresenter;
import dating.astory.ui.home.feed.FeedItemPresenter_MembersInjector;
import dating.astory.ui.home.feed.FeedPresenter;
import dating.astory.ui.home.feed.FeedPresenter_MembersInjector;
import dating.astory.ui.home.feed.PostItemPresenter;
import dating.astory.ui.home.feed.PostItemPresenter_MembersInjector;
import dating.astory.ui.home.invite.InvitePresenter;
import dating.astory.ui.home.invite.InvitePresenter_MembersInjector;
import dating.astory.ui.home.question.QuestionPresenter;
import dating.astory.ui.home.question.QuestionPresenter_MembersInjector;
import dating.astory.ui.home.raise.RaisePresenter;
import dating.astory.ui.home.raise.RaisePresenter_MembersInjector;
import dating.astory.ui.home.story.BuyPlacePresenter;
import dating.astory.ui.home.story.BuyPlacePresenter_MembersInjector;
import dating.astory.ui.home.story.StoriesPresenter;
import dating.astory.ui.home.story.StoriesPresenter_MembersInjector;
import dating.astory.ui.home.story.StoryItemPresenter;
import dating.astory.ui.home.story.StoryItemPresenter_MembersInjector;
import dating.astory.ui.likes.LikesPresenter;
import dating.astory.ui.likes.LikesPresenter_MembersInjector;
import dating.astory.ui.likes.page.PageItemPresenter;
import dating.astory.ui.likes.page.PageItemPresenter_MembersInjector;
import dating.astory.ui.likes.page.PagePresenter;
import dating.astory.ui.likes.page.PagePresenter_MembersInjector;
import dating.astory.ui.likes.page.UserSelectorPresenter;
import dating.astory.ui.likes.page.UserSelectorPresenter_MembersInjector;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.navigation.NavigationActivity_MembersInjector;
import dating.astory.ui.paid.billing.BuyCoinsPresenter;
import dating.astory.ui.paid.billing.BuyCoinsPresenter_MembersInjector;
import dating.astory.ui.paid.billing.PremiumPresenter;
import dating.astory.ui.paid.billing.PremiumPresenter_MembersInjector;
import dating.astory.ui.paid.promote.PromotePresenter;
import dating.astory.ui.paid.promote.PromotePresenter_MembersInjector;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.ui.profile.ProfileActivity_MembersInjector;
import dating.astory.ui.profile.ProfileFeedPresenter;
import dating.astory.ui.profile.ProfilePresenter;
import dating.astory.ui.profile.ProfilePresenter_MembersInjector;
import dating.astory.ui.profile.common.CommonSectionPresenter;
import dating.astory.ui.profile.common.CommonSectionPresenter_MembersInjector;
import dating.astory.ui.profile.controls.ProfileActionsPresenter;
import dating.astory.ui.profile.controls.ProfileActionsPresenter_MembersInjector;
import dating.astory.ui.profile.edit.ProfileEditPresenter;
import dating.astory.ui.profile.edit.ProfileEditPresenter_MembersInjector;
import dating.astory.ui.profile.media.MediaItemPresenter;
import dating.astory.ui.profile.media.MediaItemPresenter_MembersInjector;
import dating.astory.ui.profile.media.MediaSectionPresenter;
import dating.astory.ui.profile.media.MediaSectionPresenter_MembersInjector;
import dating.astory.ui.profile.settings.account.AccountSectionPresenter;
import dating.astory.ui.profile.settings.account.AccountSectionPresenter_MembersInjector;
import dating.astory.ui.profile.settings.app.AppSectionPresenter;
import dating.astory.ui.profile.settings.app.AppSectionPresenter_MembersInjector;
import dating.astory.ui.profile.settings.concierge.ConciergeSectionPresenter;
import dating.astory.ui.profile.settings.concierge.ConciergeSectionPresenter_MembersInjector;
import dating.astory.ui.profile.settings.delete.DeleteAccountPresenter;
import dating.astory.ui.profile.settings.delete.DeleteAccountPresenter_MembersInjector;
import dating.astory.ui.profile.settings.notifications.NotificationsSectionPresenter;
import dating.astory.ui.profile.settings.notifications.NotificationsSectionPresenter_MembersInjector;
import dating.astory.ui.profile.settings.search.SearchSectionPresenter;
import dating.astory.ui.profile.settings.search.SearchSectionPresenter_MembersInjector;
import dating.astory.ui.profile.views.PostViewsPresenter;
import dating.astory.ui.profile.views.PostViewsPresenter_MembersInjector;
import dating.astory.ui.reactions.ReactionsPresenter;
import dating.astory.ui.reactions.ReactionsPresenter_MembersInjector;
import dating.astory.ui.social.instagram.InstagramLogin;
import dating.astory.ui.social.instagram.InstagramLoginModule;
import dating.astory.ui.social.instagram.InstagramLoginModule_ProvideInstagramLoginFactory;
import dating.astory.ui.social.instagram.InstagramLoginPresenter;
import dating.astory.ui.social.instagram.InstagramLoginPresenter_MembersInjector;
import dating.astory.ui.viewer.StoriesCommentPresenter;
import dating.astory.ui.viewer.StoriesCommentPresenter_MembersInjector;
import dating.astory.ui.viewer.StoriesInterfacePresenter;
import dating.astory.ui.viewer.StoriesInterfacePresenter_MembersInjector;
import dating.astory.ui.viewer.ViewerActivity;
import dating.astory.ui.viewer.ViewerActivity_MembersInjector;
import dating.astory.util.JacksonModule;
import dating.astory.util.JacksonModule_ProvideObjectMapperFactory;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.analytics.AnalyticsModule;
import dating.astory.util.analytics.AnalyticsModule_ProvideAnalyticsManagerFactory;
import dating.astory.util.log.ErrorManager;
import dating.astory.util.log.ErrorManagerModule;
import dating.astory.util.log.ErrorManagerModule_ProvideErrorManagerFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent by holding one provider per binding, all assigned once in initialize()
 * from the private constructor. An instance can therefore only come from Builder.build(), which
 * guarantees every module field is set before wiring starts.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unlike every other provider here, this one is a plain Factory with no DoubleCheck around it,
   * so each get() returns a fresh UiComponentBuilder. Two builds give two UiComponentImpl
   * instances that still share this component's cached managers.
   */
  private Provider<UiComponent.UiComponentBuilder> uiComponentBuilderProvider;

  /**
   * Root of most of the graph. The user agent, HTTP client, Jackson, preferences and purchase
   * storages, error manager, logout, compose, location, notifications, invite, in-app, analytics
   * and scenario factories all receive it, and so do several injectors such as PostUploader and
   * WebSocketService.
   */
  private Provider<App> provideAppProvider;

  /**
   * Read by the error manager, feed and stories factories and by every activity injector, each of
   * which lists it first among the six providers they share.
   */
  private Provider<ApplicationLifecycle> provideApplicationLifecycleProvider;

  /**
   * Built from the App and read only by the OkHttpClient factory; no accessor exposes it.
   */
  private Provider<UserAgent> provideUserAgentProvider;

  /**
   * One client instance backs both the Retrofit adapter and the DownloadManager, because both
   * factories receive this same memoized provider.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Shared Jackson mapper. Retrofit, the Jackson storage, notifications and the error handler
   * factory use it, as do the web socket, buy-coins and premium injectors, and getObjectMapper()
   * returns that same instance.
   */
  private Provider<ObjectMapper> provideObjectMapperProvider;

  /**
   * Intermediate step between the HTTP client plus mapper and the Api; only the Api factory reads
   * it, and no accessor returns it.
   */
  private Provider<Retrofit> provideRetrofitAdapterProvider;

  /**
   * Api instance derived from the Retrofit adapter; created on the first get() from any accessor,
   * manager factory or injector and reused afterwards.
   */
  private Provider<Api> provideApiProvider;

  /**
   * Its factory takes only the module, so it has no ordering constraint. The location manager,
   * every activity injector, the library fragment, the device library fetcher and the common
   * section presenter read it.
   */
  private Provider<PermissionManager> providePermissionManagerProvider;

  /**
   * Needs App and ApplicationLifecycle. The invite manager, every activity injector and several
   * presenters read it, and errorManager() returns the cached instance.
   */
  private Provider<ErrorManager> provideErrorManagerProvider;

  /**
   * The UserManager provider, built by UserModule. userManager() and every injector that needs a
   * UserManager read this field.
   */
  private Provider<UserManager> provideUserManagerProvider;

  /**
   * Built from App and Storage and itself an input to the error handler provider, so it must be
   * wired after Storage and before the error handler.
   */
  private Provider<LogoutManager> provideLogoutManagerProvider;

  /**
   * Combines the mapper with the logout manager. Most network-using managers and presenters take
   * it, so it is wired before the user, location and other managers that depend on it.
   */
  private Provider<ErrorHandlerProvider> provideErrorHandlerProvider;

  /**
   * Depends on CountersManager, which initialize() therefore assigns just above it. The web
   * socket, messages, chat, feed item, reactions and story comment injectors read it.
   */
  private Provider<ChatManager> provideChatManagerProvider;

  /**
   * Sole input of the ViewerManager factory, so the viewer wiring has to follow it. Feed item,
   * reactions, common section and profile actions presenters also take it.
   */
  private Provider<StoriesManager> provideStoriesManagerProvider;

  /**
   * Read by many presenters as well as by the purchase, feed and stories factories, which is why
   * it is wired before all three.
   */
  private Provider<ProfileManager> provideProfileManagerProvider;

  /**
   * Needs only App. The user, profile, feed, stories and counters factories take it, so it is
   * wired before all of them.
   */
  private Provider<ComposeManager> provideComposeManagerProvider;

  /**
   * First of the three backends combined into Storage; no accessor or injector uses it directly.
   */
  private Provider<MemoryStorage> provideMemoryStorageProvider;

  /**
   * Needs App and the mapper; together with the preferences storage it feeds DiskStorage.
   */
  private Provider<JacksonStorage> provideJacksonStorageProvider;

  /**
   * Second input to DiskStorage, built from App alone.
   */
  private Provider<PreferencesStorage> providePreferencesStorageProvider;

  /**
   * Composite of the Jackson and preferences storages, passed on as the second input of the
   * Storage factory.
   */
  private Provider<DiskStorage> provideDiskStorageProvider;

  /**
   * Read twice: as the third input of Storage and directly by the InAppManager factory. Because
   * the provider is memoized, both consumers see one instance.
   */
  private Provider<GooglePurchaseStorage> provideGooglePurchaseStorageProvider;

  /**
   * Combines memory, disk and purchase storage. It is the most widely shared binding, passed to
   * the logout manager and to nearly every manager and injector, so its three inputs are wired
   * right before it.
   */
  private Provider<Storage> provideStorageProvider;

  /**
   * Exposed only through getDownloadManager(); shares the HTTP client with Retrofit.
   */
  private Provider<DownloadManager> provideDownloadManagerProvider;

  /**
   * Takes Api, Storage, the error handler and ComposeManager. It must precede ChatManager, which
   * depends on it, and many presenters read it.
   */
  private Provider<CountersManager> provideCountersManagerProvider;

  /**
   * Both the purchase and in-app factories take it, so it is wired above purchase.
   */
  private Provider<NotificationsManager> provideNotificationsManagerProvider;

  /**
   * Factory takes the module alone; exposed only by getOnboardingManager().
   */
  private Provider<OnboardingManager> provideOnboardingManagerProvider;

  /**
   * An input of FeedManager, so it is wired before the feed. The camera activity, compose,
   * select-question and question presenters also read it.
   */
  private Provider<QuestionManager> provideQuestionManagerProvider;

  /**
   * Holds the FeedManager provider.
   */
  private Provider<FeedManager> provideFeedManagerProvider;

  /**
   * Needs the notifications, user and profile managers and is itself needed by feed and stories,
   * which is why it sits between those groups in initialize().
   */
  private Provider<PurchaseManager> providePurchaseManagerProvider;

  /**
   * Needs the purchase storage and the notifications manager besides App, Storage, Api and the
   * error handler. Every activity injector and the buy-coins and premium presenters read it.
   */
  private Provider<InAppManager> provideInAppManagerProvider;

  /**
   * Needs the permission and logout managers among its six inputs. The feed and stories factories
   * and the navigation activity read it.
   */
  private Provider<LocationManager> provideLocationManagerProvider;

  /**
   * An input of FeedManager and read by the invite and common section presenters.
   */
  private Provider<InviteManager> provideInviteManagerProvider;

  /**
   * Built solely from StoriesManager. Read by the viewer activity, stories interface, story item
   * and story comment injectors.
   */
  private Provider<ViewerManager> provideViewerStoriesManagerProvider;

  /**
   * Needs App only and has no accessor, yet the scenario manager and many presenters take it.
   */
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  /**
   * Its factory takes the analytics provider, which initialize() assigns just above it. The chat,
   * page, concierge and profile action presenters read it.
   */
  private Provider<ScenarioManager> provideScenarioManagerProvider;

  /**
   * Read only by the InstagramLibraryFetcher injector; its factory takes just the module.
   */
  private Provider<InstagramLogin> provideInstagramLoginProvider;

  /**
   * The assert runs only when assertions are enabled. The real guarantee comes from build(), the
   * sole caller, which leaves no module field null before initialize() reads them.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call, so modules set on one builder never leak into another
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field in dependency order. DoubleCheck.provider wraps a factory so that
   * its first get() builds the object under double-checked locking and later calls return the same
   * instance; this method only wires and builds nothing. Example: api() calls get on the Api
   * provider, which pulls Retrofit, which pulls OkHttpClient and the mapper, which pull UserAgent
   * and App, each built once and cached.
   */
  private void initialize(final Builder builder) {
    this.uiComponentBuilderProvider =
        new Factory<UiComponent.UiComponentBuilder>() {
          // get() runs anew on every call, so no builder instance is cached or shared between
          // callers.
          @Override
          public UiComponent.UiComponentBuilder get() {
            return new UiComponentBuilder();
          }
        };
    // AppModule is required by Builder.build(), so builder.appModule is non-null here. The App it
    // provides is the first link for most later factories.
    this.provideAppProvider =
        DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));
    // Wired early because the error manager, the feed and stories factories and every activity
    // injector need it.
    this.provideApplicationLifecycleProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationLifecycleFactory.create(builder.appModule));
    // The App provider is already assigned on the line above; a factory receiving a field before
    // its assignment would hold null.
    this.provideUserAgentProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideUserAgentFactory.create(
                builder.networkModule, provideAppProvider));
    // Receives App and the user agent; both are assigned above, which the factory needs because it
    // takes the field values as they stand now.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, provideAppProvider, provideUserAgentProvider));
    // Comes from the Jackson module that build() creates when none was set. Wired before Retrofit,
    // storage and the error handler, which all take it.
    this.provideObjectMapperProvider =
        DoubleCheck.provider(
            JacksonModule_ProvideObjectMapperFactory.create(builder.jacksonModule));
    // Combines the client and the mapper; both must already be assigned.
    this.provideRetrofitAdapterProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitAdapterFactory.create(
                builder.networkModule, provideOkHttpClientProvider, provideObjectMapperProvider));
    // Last step of the network chain; everything that talks to the server takes this provider
    // rather than Retrofit.
    this.provideApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideApiFactory.create(
                builder.networkModule, provideRetrofitAdapterProvider));
    // No inputs besides its module, but it must precede the location manager and the UI injectors
    // that read it.
    this.providePermissionManagerProvider =
        DoubleCheck.provider(
            PermissionModule_ProvidePermissionManagerFactory.create(builder.permissionModule));
    // The storage group comes next because logout, and through the error handler nearly every
    // manager, depends on Storage.
    this.provideMemoryStorageProvider =
        DoubleCheck.provider(StorageModule_ProvideMemoryStorageFactory.create(builder.storageModule));
    // Needs App and the mapper, both assigned in the network block above.
    this.provideJacksonStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvideJacksonStorageFactory.create(
                builder.storageModule, provideAppProvider, provideObjectMapperProvider));
    // Built from App alone; the second half of DiskStorage's inputs.
    this.providePreferencesStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvidePreferencesStorageFactory.create(
                builder.storageModule, provideAppProvider));
    // Both inputs are the two storages wired on the preceding lines; swapping this assignment
    // above them would pass null fields.
    this.provideDiskStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvideDiskStorageFactory.create(
                builder.storageModule, provideJacksonStorageProvider, providePreferencesStorageProvider));
    // Must come before both Storage and the in-app manager, which read this same provider.
    this.provideGooglePurchaseStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvideGooglePurchaseStorageFactory.create(
                builder.storageModule, provideAppProvider));
    // Final storage binding; it must follow its three backend providers and precede logout and
    // every manager.
    this.provideStorageProvider =
        DoubleCheck.provider(
            StorageModule_ProvideStorageFactory.create(
                builder.storageModule,
                provideMemoryStorageProvider,
                provideDiskStorageProvider,
                provideGooglePurchaseStorageProvider));
    // Placed after the storage group but before the invite manager and the UI injectors that take
    // it.
    this.provideErrorManagerProvider =
        DoubleCheck.provider(
            ErrorManagerModule_ProvideErrorManagerFactory.create(
                builder.errorManagerModule, provideAppProvider, provideApplicationLifecycleProvider));
    // Needs the Storage provider just assigned, and must precede the error handler that consumes
    // it.
    this.provideLogoutManagerProvider =
        DoubleCheck.provider(
            LogoutModule_ProvideLogoutManagerFactory.create(
                builder.logoutModule, provideAppProvider, provideStorageProvider));
    // Completes the shared base (Api, Storage, error handler) that most of the following managers
    // take.
    this.provideErrorHandlerProvider =
        DoubleCheck.provider(
            ErrorHandlerModule_ProvideErrorHandlerProviderFactory.create(
                builder.errorHandlerModule, provideObjectMapperProvider, provideLogoutManagerProvider));
    // Only needs App, but it is wired here because UserManager, on the next assignment, takes it.
    this.provideComposeManagerProvider =
        DoubleCheck.provider(
            ComposeModule_ProvideComposeManagerFactory.create(
                builder.composeModule, provideAppProvider));
    // ProfileManager, PurchaseManager, FeedManager, StoriesManager, ChatManager and ScenarioManager
    // all take the UserManager, so it must stay above them.
    this.provideUserManagerProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserManagerFactory.create(
                builder.userModule,
                provideStorageProvider,
                provideApiProvider,
                provideErrorHandlerProvider,
                provideComposeManagerProvider));
    // Needs permission and logout, both already wired. Feed and stories take it later.
    this.provideLocationManagerProvider =
        DoubleCheck.provider(
            LocationModule_ProvideLocationManagerFactory.create(
                builder.locationModule,
                provideAppProvider,
                provideApiProvider,
                provideStorageProvider,
                provideErrorHandlerProvider,
                providePermissionManagerProvider,
                provideLogoutManagerProvider));
    // Its last input is UserManager (provideUserManagerProvider). PurchaseManager, FeedManager and
    // StoriesManager depend on ProfileManager, so it precedes them.
    this.provideProfileManagerProvider =
        DoubleCheck.provider(
            ProfileModule_ProvideProfileManagerFactory.create(
                builder.profileModule,
                provideApiProvider,
                provideStorageProvider,
                provideErrorHandlerProvider,
                provideComposeManagerProvider,
                provideUserManagerProvider));
    // Placed before purchase and in-app, whose factories both take it.
    this.provideNotificationsManagerProvider =
        DoubleCheck.provider(
            NotificationsModule_ProvideNotificationsManagerFactory.create(
                builder.notificationsModule,
                provideAppProvider,
                provideStorageProvider,
                provideObjectMapperProvider));
    // All six of its inputs, including user and profile managers, are assigned above; feed and
    // stories below depend on it.
    this.providePurchaseManagerProvider =
        DoubleCheck.provider(
            PurchaseModule_ProvidePurchaseManagerFactory.create(
                builder.purchaseModule,
                provideStorageProvider,
                provideApiProvider,
                provideErrorHandlerProvider,
                provideNotificationsManagerProvider,
                provideUserManagerProvider,
                provideProfileManagerProvider));
    // Takes the error manager wired in the storage section; feed takes this provider next.
    this.provideInviteManagerProvider =
        DoubleCheck.provider(
            InviteModule_ProvideInviteManagerFactory.create(
                builder.inviteModule,
                provideAppProvider,
                provideStorageProvider,
                provideApiProvider,
                provideErrorHandlerProvider,
                provideErrorManagerProvider));
    // Precedes FeedManager, whose factory lists it as its last input.
    this.provideQuestionManagerProvider =
        DoubleCheck.provider(
            QuestionModule_ProvideQuestionManagerFactory.create(
                builder.questionModule,
                provideStorageProvider,
                provideApiProvider,
                provideErrorHandlerProvider));
    // Takes eleven providers after the module: user, error handler, Api, Storage, location,
    // profile, purchase, lifecycle, invite, compose and question. All of them are assigned above,
    // and moving any of those assignments below this line would hand the factory a null field.
    this.provideFeedManagerProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedManagerFactory.create(
                builder.feedModule,
                provideUserManagerProvider,
                provideErrorHandlerProvider,
                provideApiProvider,
                provideStorageProvider,
                provideLocationManagerProvider,
                provideProfileManagerProvider,
                providePurchaseManagerProvider,
                provideApplicationLifecycleProvider,
                provideInviteManagerProvider,
                provideComposeManagerProvider,
                provideQuestionManagerProvider));
    // Needs nine providers, including purchase and location, already assigned above; the viewer
    // manager below takes this one.
    this.provideStoriesManagerProvider =
        DoubleCheck.provider(
            StoriesModule_ProvideStoriesManagerFactory.create(
                builder.storiesModule,
                provideUserManagerProvider,
                provideProfileManagerProvider,
                provideErrorHandlerProvider,
                provideApiProvider,
                provideStorageProvider,
                provideLocationManagerProvider,
                providePurchaseManagerProvider,
                provideApplicationLifecycleProvider,
                provideComposeManagerProvider));
    // Precedes ChatManager, the next assignment, which takes it.
    this.provideCountersManagerProvider =
        DoubleCheck.provider(
            CountersModule_ProvideCountersManagerFactory.create(
                builder.countersModule,
                provideApiProvider,
                provideStorageProvider,
                provideErrorHandlerProvider,
                provideComposeManagerProvider));
    // Last consumer of the counters provider in this method; its other inputs were wired in the
    // shared base.
    this.provideChatManagerProvider =
        DoubleCheck.provider(
            ChatModule_ProvideChatManagerFactory.create(
                builder.chatModule,
                provideUserManagerProvider,
                provideApiProvider,
                provideStorageProvider,
                provideErrorHandlerProvider,
                provideCountersManagerProvider));
    // Reuses the client provider, so downloads go through the same OkHttpClient as Api calls.
    this.provideDownloadManagerProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideDownloadManagerFactory.create(
                builder.networkModule, provideOkHttpClientProvider));
    // Module-only factory, placed freely since no other binding depends on it.
    this.provideOnboardingManagerProvider =
        DoubleCheck.provider(
            OnboardingModule_ProvideOnboardingManagerFactory.create(builder.onboardingModule));
    // Needs the purchase storage and the notifications manager, both wired above; every activity
    // injector takes it.
    this.provideInAppManagerProvider =
        DoubleCheck.provider(
            InAppModule_ProvideInAppManagerFactory.create(
                builder.inAppModule,
                provideAppProvider,
                provideStorageProvider,
                provideApiProvider,
                provideErrorHandlerProvider,
                provideGooglePurchaseStorageProvider,
                provideNotificationsManagerProvider));
    // Needs only the stories provider, assigned above, and feeds the viewer and story injectors.
    this.provideViewerStoriesManagerProvider =
        DoubleCheck.provider(
            ViewerModule_ProvideViewerStoriesManagerFactory.create(
                builder.viewerModule, provideStoriesManagerProvider));
    // Must precede the scenario manager, whose factory takes this provider.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsManagerFactory.create(
                builder.analyticsModule, provideAppProvider));
    // Takes the user and analytics managers among its six inputs; all are wired by now.
    this.provideScenarioManagerProvider =
        DoubleCheck.provider(
            ScenarioModule_ProvideScenarioManagerFactory.create(
                builder.scenarioModule,
                provideAppProvider,
                provideApiProvider,
                provideStorageProvider,
                provideErrorHandlerProvider,
                provideUserManagerProvider,
                provideAnalyticsManagerProvider));
    // Last assignment; only the Instagram library fetcher injector reads it, so its position has
    // no further constraint.
    this.provideInstagramLoginProvider =
        DoubleCheck.provider(
            InstagramLoginModule_ProvideInstagramLoginFactory.create(builder.instagramLoginModule));
  }

  /**
   * Each call returns a new builder, since its provider is a plain Factory.
   */
  @Override
  public UiComponent.UiComponentBuilder uiComponentBuilder() {
    return uiComponentBuilderProvider.get();
  }

  /**
   * Returns the same App instance on every call: the one AppModule supplied on the first get().
   */
  @Override
  public App application() {
    return provideAppProvider.get();
  }

  /**
   * Cached lifecycle object, the same one every activity injector receives.
   */
  @Override
  public ApplicationLifecycle applicationLifecycle() {
    return provideApplicationLifecycleProvider.get();
  }

  /**
   * The first call to this or any Api consumer triggers construction of the whole network chain.
   */
  @Override
  public Api api() {
    return provideApiProvider.get();
  }

  /**
   * Same mapper instance that Retrofit, the storages and the error handler use.
   */
  @Override
  public ObjectMapper getObjectMapper() {
    return provideObjectMapperProvider.get();
  }

  /**
   * Cached instance; identical to what the activity injectors receive.
   */
  @Override
  public PermissionManager permissionManager() {
    return providePermissionManagerProvider.get();
  }

  /**
   * The first call also builds the memory, Jackson, preferences, disk and purchase storages behind
   * it.
   */
  @Override
  public Storage storage() {
    return provideStorageProvider.get();
  }

  /**
   * First call builds it from App and ApplicationLifecycle; later calls return the cached object.
   */
  @Override
  public ErrorManager errorManager() {
    return provideErrorManagerProvider.get();
  }

  /**
   * The first call builds the compose manager, Api chain, Storage and error handler too, if
   * nothing has yet.
   */
  @Override
  public UserManager userManager() {
    return provideUserManagerProvider.get();
  }

  /**
   * The first call forces construction of the feed's eleven inputs and their own inputs, for
   * example the user, profile and purchase managers.
   */
  @Override
  public FeedManager feedManager() {
    return provideFeedManagerProvider.get();
  }

  /**
   * Building it also builds the purchase and location managers, since its factory takes both.
   */
  @Override
  public StoriesManager storiesManager() {
    return provideStoriesManagerProvider.get();
  }

  /**
   * Also builds the counters manager if that has not yet happened.
   */
  @Override
  public ChatManager chatManager() {
    return provideChatManagerProvider.get();
  }

  /**
   * Returns the manager that purchase, feed and stories were built with, as the provider is
   * memoized.
   */
  @Override
  public ProfileManager profileManager() {
    return provideProfileManagerProvider.get();
  }

  /**
   * Same instance as the one the user, profile, feed, stories and counters managers hold.
   */
  @Override
  public ComposeManager getComposeManager() {
    return provideComposeManagerProvider.get();
  }

  /**
   * Built on first call from the shared OkHttpClient.
   */
  @Override
  public DownloadManager getDownloadManager() {
    return provideDownloadManagerProvider.get();
  }

  /**
   * Same instance the chat manager received.
   */
  @Override
  public CountersManager getCountersManager() {
    return provideCountersManagerProvider.get();
  }

  /**
   * Same instance the purchase and in-app managers received.
   */
  @Override
  public NotificationsManager getNotificationsManager() {
    return provideNotificationsManagerProvider.get();
  }

  /**
   * Cached instance built from its module alone.
   */
  @Override
  public OnboardingManager getOnboardingManager() {
    return provideOnboardingManagerProvider.get();
  }

  /**
   * First call builds notifications, user and profile managers if needed.
   */
  @Override
  public PurchaseManager getPurchaseManager() {
    return providePurchaseManagerProvider.get();
  }

  /**
   * Same instance every activity injector receives.
   */
  @Override
  public InAppManager getInAppManager() {
    return provideInAppManagerProvider.get();
  }

  /**
   * Built from six inputs, including the permission and logout managers.
   */
  @Override
  public LocationManager getLocationManager() {
    return provideLocationManagerProvider.get();
  }

  /**
   * Shared error handler; the same object the managers use.
   */
  @Override
  public ErrorHandlerProvider getErrorHandlerProvider() {
    return provideErrorHandlerProvider.get();
  }

  /**
   * Built from App, Storage, Api, error handler and error manager.
   */
  @Override
  public InviteManager getInviteManager() {
    return provideInviteManagerProvider.get();
  }

  /**
   * Holds one members injector per supported UI type. Each injector is built from the enclosing
   * component's providers, so objects injected from any UiComponentImpl of this component receive
   * the same managers.
   */
  private final class UiComponentImpl implements UiComponent {
    /**
     * Uses the six providers that every activity injector in this class starts with.
     */
    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    private MembersInjector<AuthPresenter> authPresenterMembersInjector;

    private MembersInjector<ProfileActivity> profileActivityMembersInjector;

    private MembersInjector<StoriesInterfacePresenter>
        storiesInterfacePresenterMembersInjector;

    private MembersInjector<MessagesSectionPresenter>
        messagesSectionPresenterMembersInjector;

    /**
     * Extends the six shared providers with question and analytics managers.
     */
    private MembersInjector<CameraActivity> cameraActivityMembersInjector;

    private MembersInjector<PostUploader> postUploaderMembersInjector;

    private MembersInjector<ComposeActivity> composeActivityMembersInjector;

    /**
     * Question, storage, analytics and error managers; no Api.
     */
    private MembersInjector<ComposePresenter> composePresenterMembersInjector;

    private MembersInjector<LibraryFragment> libraryFragmentMembersInjector;

    private MembersInjector<StoriesPresenter> storiesPresenterMembersInjector;

    private MembersInjector<FeedPresenter> feedPresenterMembersInjector;

    /**
     * Takes Api, the error handler and Storage.
     */
    private MembersInjector<FacebookLibraryFetcher>
        facebookLibraryFetcherMembersInjector;

    private MembersInjector<DeviceLibraryFetcher> deviceLibraryFetcherMembersInjector;

    private MembersInjector<InstagramLibraryFetcher>
        instagramLibraryFetcherMembersInjector;

    /**
     * Only Storage is injected into the Instagram login presenter.
     */
    private MembersInjector<InstagramLoginPresenter>
        instagramLoginPresenterMembersInjector;

    private MembersInjector<FeedItemPresenter> feedItemPresenterMembersInjector;

    private MembersInjector<ProfileEditPresenter> profileEditPresenterMembersInjector;

    private MembersInjector<SearchSectionPresenter>
        searchSectionPresenterMembersInjector;

    private MembersInjector<ConciergeSectionPresenter>
        conciergeSectionPresenterMembersInjector;

    private MembersInjector<NotificationsSectionPresenter>
        notificationsSectionPresenterMembersInjector;

    private MembersInjector<AppSectionPresenter> appSectionPresenterMembersInjector;

    private MembersInjector<AccountSectionPresenter>
        accountSectionPresenterMembersInjector;

    private MembersInjector<PagePresenter> pagePresenterMembersInjector;

    private MembersInjector<LikesPresenter> likesPresenterMembersInjector;

    private MembersInjector<MediaItemPresenter> mediaItemPresenterMembersInjector;

    private MembersInjector<PageItemPresenter> pageItemPresenterMembersInjector;

    private MembersInjector<PostViewsPresenter> postViewsPresenterMembersInjector;

    /**
     * Injector for a service rather than a UI class; it takes App, Storage, chat, mapper and
     * counters.
     */
    private MembersInjector<WebSocketService> webSocketServiceMembersInjector;

    private MembersInjector<SelectQuestionPresenter>
        selectQuestionPresenterMembersInjector;

    private MembersInjector<ReportDialog> reportDialogMembersInjector;

    private MembersInjector<ConciergeManagementPresenter>
        conciergeManagementPresenterMembersInjector;

    private MembersInjector<FooterPresenter> footerPresenterMembersInjector;

    /**
     * Same simple name as selectQuestionPresenterMembersInjector but a different class in the
     * concierge questions package, hence the qualified name and the suffix.
     */
    private MembersInjector<dating.astory.ui.concierge.creating.questions.SelectQuestionPresenter>
        selectQuestionPresenterMembersInjector2;

    private MembersInjector<CreatingScenarioActivity>
        creatingScenarioActivityMembersInjector;

    private MembersInjector<GreetingItemPresenter>
        greetingItemPresenterMembersInjector;

    private MembersInjector<GreetingPresenter> greetingPresenterMembersInjector;

    private MembersInjector<IntroItemPresenter> introItemPresenterMembersInjector;

    private MembersInjector<PromotePresenter> promotePresenterMembersInjector;

    private MembersInjector<BuyPlacePresenter> buyPlacePresenterMembersInjector;

    private MembersInjector<BuyCoinsPresenter> buyCoinsPresenterMembersInjector;

    private MembersInjector<PremiumPresenter> premiumPresenterMembersInjector;

    private MembersInjector<CommonSectionPresenter>
        commonSectionPresenterMembersInjector;

    /**
     * Widest activity injector: the six shared providers plus six managers.
     */
    private MembersInjector<NavigationActivity> navigationActivityMembersInjector;

    private MembersInjector<MediaSectionPresenter>
        mediaSectionPresenterMembersInjector;

    private MembersInjector<LibraryItemPresenter> libraryItemPresenterMembersInjector;

    private MembersInjector<PostControlsPresenter>
        postControlsPresenterMembersInjector;

    private MembersInjector<TextEditPresenter> textEditPresenterMembersInjector;

    private MembersInjector<ConciergeSettingsSectionPresenter>
        conciergeSettingsSectionPresenterMembersInjector;

    private MembersInjector<IntroPresenter> introPresenterMembersInjector;

    private MembersInjector<UserSelectorPresenter>
        userSelectorPresenterMembersInjector;

    /**
     * Twelve providers, matching the comment on its assignment in initialize().
     */
    private MembersInjector<ViewerActivity> viewerActivityMembersInjector;

    private MembersInjector<StoryItemPresenter> storyItemPresenterMembersInjector;

    private MembersInjector<ProfileActionsPresenter>
        profileActionsPresenterMembersInjector;

    private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

    private MembersInjector<InvitePresenter> invitePresenterMembersInjector;

    private MembersInjector<FeedFooterPresenter> feedFooterPresenterMembersInjector;

    private MembersInjector<StoriesCommentPresenter>
        storiesCommentPresenterMembersInjector;

    private MembersInjector<ChatPostPresenter> chatPostPresenterMembersInjector;

    private MembersInjector<RaisePresenter> raisePresenterMembersInjector;

    private MembersInjector<PostItemPresenter> postItemPresenterMembersInjector;

    private MembersInjector<DeleteAccountPresenter>
        deleteAccountPresenterMembersInjector;

    private MembersInjector<QuestionPresenter> questionPresenterMembersInjector;

    private MembersInjector<ChatPresenter> chatPresenterMembersInjector;

    private MembersInjector<ReactionsPresenter> reactionsPresenterMembersInjector;

    private MembersInjector<GiftPresenter> giftPresenterMembersInjector;

    /**
     * Injectors take their providers from the enclosing component via DaggerAppComponent.this,
     * which is why this class is an inner, non-static class.
     */
    private UiComponentImpl(UiComponent.UiComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Creates one members injector per supported type. Only providers are handed over here, and no
     * provider's get() is called in this method, so creating a UI component builds no manager by
     * itself.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final UiComponent.UiComponentBuilder builder) {
      // Argument order matches the first six of every activity injector: lifecycle, permission,
      // in-app, error manager, logout, storage.
      this.baseActivityMembersInjector =
          BaseActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider);
      // The six base providers come first, followed by App, Api, UserManager
      // (provideUserManagerProvider), StoriesManager, ViewerManager and the error handler.
      this.viewerActivityMembersInjector =
          ViewerActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideAppProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider,
              DaggerAppComponent.this.provideViewerStoriesManagerProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // No lifecycle or permission provider here; the auth presenter gets Storage, Api, error
      // handler and analytics.
      this.authPresenterMembersInjector =
          AuthPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Exactly the six shared activity providers, with no extra manager.
      this.profileActivityMembersInjector =
          ProfileActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider);
      // Seven providers, including both stories and viewer managers.
      this.storiesInterfacePresenterMembersInjector =
          StoriesInterfacePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider,
              DaggerAppComponent.this.provideViewerStoriesManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Needs the chat manager only.
      this.messagesSectionPresenterMembersInjector =
          MessagesSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideChatManagerProvider);
      // Ten providers; the scenario, purchase and notifications managers make this presenter
      // depend on most of the graph once injected.
      this.chatPresenterMembersInjector =
          ChatPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideNotificationsManagerProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider);
      // The six shared activity providers plus question and analytics managers.
      this.cameraActivityMembersInjector =
          CameraActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideQuestionManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Network and storage only, plus App.
      this.postUploaderMembersInjector =
          PostUploader_MembersInjector.create(
              DaggerAppComponent.this.provideAppProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // The six shared providers plus ComposeManager.
      this.composeActivityMembersInjector =
          ComposeActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideComposeManagerProvider);
      // Same question manager instance as CameraActivity gets.
      this.composePresenterMembersInjector =
          ComposePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideQuestionManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider);
      // Needs only the permission manager.
      this.libraryFragmentMembersInjector =
          LibraryFragment_MembersInjector.create(
              DaggerAppComponent.this.providePermissionManagerProvider);
      // Stories, storage and purchase.
      this.storiesPresenterMembersInjector =
          StoriesPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStoriesManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider);
      // Needs both FeedManager and UserManager.
      this.feedPresenterMembersInjector =
          FeedPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideFeedManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider,
              DaggerAppComponent.this.provideQuestionManagerProvider);
      // Api, error handler, Storage, in that order.
      this.facebookLibraryFetcherMembersInjector =
          FacebookLibraryFetcher_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideStorageProvider);
      // App and the permission manager; no network providers.
      this.deviceLibraryFetcherMembersInjector =
          DeviceLibraryFetcher_MembersInjector.create(
              DaggerAppComponent.this.provideAppProvider,
              DaggerAppComponent.this.providePermissionManagerProvider);
      // The only reader of the Instagram login provider.
      this.instagramLibraryFetcherMembersInjector =
          InstagramLibraryFetcher_MembersInjector.create(
              DaggerAppComponent.this.provideInstagramLoginProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideStorageProvider);
      // Storage only.
      this.instagramLoginPresenterMembersInjector =
          InstagramLoginPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStorageProvider);
      // Nine providers, among them chat, counters and stories managers.
      this.feedItemPresenterMembersInjector =
          FeedItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider);
      // Api, profile, user, Storage and error handler.
      this.profileEditPresenterMembersInjector =
          ProfileEditPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Needs both UserManager and FeedManager, as the feed presenter does.
      this.searchSectionPresenterMembersInjector =
          SearchSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideFeedManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Same five providers in the same order as the profile edit presenter.
      this.conciergeSectionPresenterMembersInjector =
          ConciergeSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Like the concierge section but without the user manager.
      this.notificationsSectionPresenterMembersInjector =
          NotificationsSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Includes the error manager and logout manager alongside Api and Storage.
      this.appSectionPresenterMembersInjector =
          AppSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider);
      // Like the app section but without the error manager.
      this.accountSectionPresenterMembersInjector =
          AccountSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider);
      // Eight providers, including scenario, counters and purchase managers.
      this.pagePresenterMembersInjector =
          PagePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Counters and analytics only.
      this.likesPresenterMembersInjector =
          LikesPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Seven providers, with purchase and counters after the profile and user managers.
      this.mediaItemPresenterMembersInjector =
          MediaItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider);
      // Nine providers; shares scenario, chat and purchase managers with the page presenter.
      this.pageItemPresenterMembersInjector =
          PageItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Api, Storage and error handler.
      this.postViewsPresenterMembersInjector =
          PostViewsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Chat and counters managers plus the mapper, App and Storage.
      this.webSocketServiceMembersInjector =
          WebSocketService_MembersInjector.create(
              DaggerAppComponent.this.provideAppProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideObjectMapperProvider,
              DaggerAppComponent.this.provideCountersManagerProvider);
      // The compose question selector: question and analytics managers.
      this.selectQuestionPresenterMembersInjector =
          SelectQuestionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideQuestionManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Api, Storage and error handler, like the post views presenter.
      this.reportDialogMembersInjector =
          ReportDialog_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Api, error handler, Storage and the scenario manager.
      this.conciergeManagementPresenterMembersInjector =
          ConciergeManagementPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider);
      // Api, Storage and error handler.
      this.footerPresenterMembersInjector =
          FooterPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // The concierge question selector uses network providers, unlike the compose selector above.
      this.selectQuestionPresenterMembersInjector2 =
          dating.astory.ui.concierge.creating.questions.SelectQuestionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // The six shared activity providers plus the scenario manager.
      this.creatingScenarioActivityMembersInjector =
          CreatingScenarioActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider);
      // The scenario manager only.
      this.greetingItemPresenterMembersInjector =
          GreetingItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideScenarioManagerProvider);
      // The scenario manager plus analytics.
      this.greetingPresenterMembersInjector =
          GreetingPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideScenarioManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // The scenario manager only, like the greeting item presenter.
      this.introItemPresenterMembersInjector =
          IntroItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideScenarioManagerProvider);
      // Profile, Storage, purchase and counters.
      this.promotePresenterMembersInjector =
          PromotePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider);
      // Purchase, analytics and profile.
      this.buyPlacePresenterMembersInjector =
          BuyPlacePresenter_MembersInjector.create(
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider);
      // Six providers, including in-app, the mapper and the user manager.
      this.buyCoinsPresenterMembersInjector =
          BuyCoinsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideObjectMapperProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Same as buy-coins plus the purchase manager before analytics.
      this.premiumPresenterMembersInjector =
          PremiumPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideObjectMapperProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Ten providers, among them invite, counters and stories managers.
      this.commonSectionPresenterMembersInjector =
          CommonSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInviteManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider);
      // The six base providers are followed by LocationManager, AnalyticsManager, FeedManager
      // (provideFeedManagerProvider), ProfileManager, ScenarioManager and CountersManager.
      this.navigationActivityMembersInjector =
          NavigationActivity_MembersInjector.create(
              DaggerAppComponent.this.provideApplicationLifecycleProvider,
              DaggerAppComponent.this.providePermissionManagerProvider,
              DaggerAppComponent.this.provideInAppManagerProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideLocationManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideFeedManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider);
      // Analytics and profile.
      this.mediaSectionPresenterMembersInjector =
          MediaSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider);
      // Analytics only.
      this.libraryItemPresenterMembersInjector =
          LibraryItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Compose manager, Storage and analytics.
      this.postControlsPresenterMembersInjector =
          PostControlsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideComposeManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Analytics only; same pattern as the next two injectors.
      this.textEditPresenterMembersInjector =
          TextEditPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      this.conciergeSettingsSectionPresenterMembersInjector =
          ConciergeSettingsSectionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      this.introPresenterMembersInjector =
          IntroPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Purchase only.
      this.userSelectorPresenterMembersInjector =
          UserSelectorPresenter_MembersInjector.create(
              DaggerAppComponent.this.providePurchaseManagerProvider);
      // Viewer manager and user manager.
      this.storyItemPresenterMembersInjector =
          StoryItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideViewerStoriesManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider);
      // Eleven providers, the most of any presenter injector here.
      this.profileActionsPresenterMembersInjector =
          ProfileActionsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideScenarioManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider);
      // Six providers from Api to analytics.
      this.profilePresenterMembersInjector =
          ProfilePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // The invite manager plus App, analytics and Storage.
      this.invitePresenterMembersInjector =
          InvitePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideInviteManagerProvider,
              DaggerAppComponent.this.provideAppProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideStorageProvider);
      // Uses FeedManager (provideFeedManagerProvider), not UserManager.
      this.feedFooterPresenterMembersInjector =
          FeedFooterPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideFeedManagerProvider);
      // Eight providers, with the viewer manager third.
      this.storiesCommentPresenterMembersInjector =
          StoriesCommentPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideViewerStoriesManagerProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider);
      // Profile, Api, Storage, error handler.
      this.chatPostPresenterMembersInjector =
          ChatPostPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Purchase, analytics, counters, profile and Storage.
      this.raisePresenterMembersInjector =
          RaisePresenter_MembersInjector.create(
              DaggerAppComponent.this.providePurchaseManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideStorageProvider);
      // Storage, Api and error handler.
      this.postItemPresenterMembersInjector =
          PostItemPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider);
      // Adds logout and analytics to the network trio.
      this.deleteAccountPresenterMembersInjector =
          DeleteAccountPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideLogoutManagerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider);
      // Question manager only.
      this.questionPresenterMembersInjector =
          QuestionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideQuestionManagerProvider);
      // Nine providers ending with the profile and stories managers.
      this.reactionsPresenterMembersInjector =
          ReactionsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideStorageProvider,
              DaggerAppComponent.this.provideApiProvider,
              DaggerAppComponent.this.provideErrorHandlerProvider,
              DaggerAppComponent.this.provideAnalyticsManagerProvider,
              DaggerAppComponent.this.provideChatManagerProvider,
              DaggerAppComponent.this.provideUserManagerProvider,
              DaggerAppComponent.this.provideCountersManagerProvider,
              DaggerAppComponent.this.provideProfileManagerProvider,
              DaggerAppComponent.this.provideStoriesManagerProvider);
      // Purchase only; last injector created.
      this.giftPresenterMembersInjector =
          GiftPresenter_MembersInjector.create(
              DaggerAppComponent.this.providePurchaseManagerProvider);
    }

    /**
     * Named differently from the inject overloads, so a caller must pick it explicitly. It fills
     * only what the BaseActivity injector covers, built from the six shared providers.
     */
    @Override
    public void injectToBaseActivity(BaseActivity activity) {
      baseActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Overloads are chosen by the argument's static type; a reference typed as ViewerActivity
     * reaches this injector.
     */
    @Override
    public void inject(ViewerActivity activity) {
      viewerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthPresenter presenter) {
      authPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      profileActivityMembersInjector.injectMembers(profileActivity);
    }

    @Override
    public void inject(StoriesInterfacePresenter storiesInterfacePresenter) {
      storiesInterfacePresenterMembersInjector.injectMembers(storiesInterfacePresenter);
    }

    /**
     * MembersInjectors.noOp() performs no injection, so the ProfileFeedPresenter is left as it
     * was; the overload only satisfies the interface.
     */
    @Override
    public void inject(ProfileFeedPresenter profileFeedPresenter) {
      MembersInjectors.<ProfileFeedPresenter>noOp().injectMembers(profileFeedPresenter);
    }

    @Override
    public void inject(MessagesSectionPresenter presenter) {
      messagesSectionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(ChatPresenter presenter) {
      chatPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(CameraActivity cameraActivity) {
      cameraActivityMembersInjector.injectMembers(cameraActivity);
    }

    @Override
    public void inject(PostUploader postUploader) {
      postUploaderMembersInjector.injectMembers(postUploader);
    }

    @Override
    public void inject(ComposeActivity composeActivity) {
      composeActivityMembersInjector.injectMembers(composeActivity);
    }

    @Override
    public void inject(ComposePresenter composePresenter) {
      composePresenterMembersInjector.injectMembers(composePresenter);
    }

    @Override
    public void inject(LibraryFragment libraryFragment) {
      libraryFragmentMembersInjector.injectMembers(libraryFragment);
    }

    @Override
    public void inject(StoriesPresenter presenter) {
      storiesPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(FeedPresenter presenter) {
      feedPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(FacebookLibraryFetcher facebookLibraryFetcher) {
      facebookLibraryFetcherMembersInjector.injectMembers(facebookLibraryFetcher);
    }

    @Override
    public void inject(DeviceLibraryFetcher deviceLibraryFetcher) {
      deviceLibraryFetcherMembersInjector.injectMembers(deviceLibraryFetcher);
    }

    @Override
    public void inject(InstagramLibraryFetcher instagramLibraryFetcher) {
      instagramLibraryFetcherMembersInjector.injectMembers(instagramLibraryFetcher);
    }

    @Override
    public void inject(InstagramLoginPresenter instagramLoginPresenter) {
      instagramLoginPresenterMembersInjector.injectMembers(instagramLoginPresenter);
    }

    @Override
    public void inject(FeedItemPresenter presenter) {
      feedItemPresenterMembersInjector.injectMembers(presenter);
    }

    /**
     * Another no-op injection: a FeedItem passed here receives nothing.
     */
    @Override
    public void inject(FeedItem item) {
      MembersInjectors.<FeedItem>noOp().injectMembers(item);
    }

    @Override
    public void inject(ProfileEditPresenter presenter) {
      profileEditPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(SearchSectionPresenter presenter) {
      searchSectionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(ConciergeSectionPresenter presenter) {
      conciergeSectionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(NotificationsSectionPresenter presenter) {
      notificationsSectionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(AppSectionPresenter presenter) {
      appSectionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(AccountSectionPresenter presenter) {
      accountSectionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(PagePresenter presenter) {
      pagePresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(LikesPresenter presenter) {
      likesPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(MediaItemPresenter presenter) {
      mediaItemPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(PageItemPresenter presenter) {
      pageItemPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(PostViewsPresenter presenter) {
      postViewsPresenterMembersInjector.injectMembers(presenter);
    }

    /**
     * Injects a service, so the UI component is used for it too, not only views.
     */
    @Override
    public void inject(WebSocketService service) {
      webSocketServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(SelectQuestionPresenter presenter) {
      selectQuestionPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(ReportDialog dialog) {
      reportDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ConciergeManagementPresenter conciergeManagementPresenter) {
      conciergeManagementPresenterMembersInjector.injectMembers(conciergeManagementPresenter);
    }

    @Override
    public void inject(FooterPresenter footerPresenter) {
      footerPresenterMembersInjector.injectMembers(footerPresenter);
    }

    /**
     * Chosen by static type: a concierge-questions SelectQuestionPresenter lands here and gets
     * Api, Storage and the error handler, while the compose one gets question and analytics
     * managers.
     */
    @Override
    public void inject(
        dating.astory.ui.concierge.creating.questions.SelectQuestionPresenter selectQuestionPresenter) {
      selectQuestionPresenterMembersInjector2.injectMembers(selectQuestionPresenter);
    }

    @Override
    public void inject(CreatingScenarioActivity creatingScenarioActivity) {
      creatingScenarioActivityMembersInjector.injectMembers(creatingScenarioActivity);
    }

    @Override
    public void inject(GreetingItemPresenter greetingItemPresenter) {
      greetingItemPresenterMembersInjector.injectMembers(greetingItemPresenter);
    }

    @Override
    public void inject(GreetingPresenter greetingPresenter) {
      greetingPresenterMembersInjector.injectMembers(greetingPresenter);
    }

    @Override
    public void inject(IntroItemPresenter introItemPresenter) {
      introItemPresenterMembersInjector.injectMembers(introItemPresenter);
    }

    @Override
    public void inject(PromotePresenter promotePresenter) {
      promotePresenterMembersInjector.injectMembers(promotePresenter);
    }

    @Override
    public void inject(BuyPlacePresenter buyPlacePresenter) {
      buyPlacePresenterMembersInjector.injectMembers(buyPlacePresenter);
    }

    @Override
    public void inject(BuyCoinsPresenter buyCoinsPresenter) {
      buyCoinsPresenterMembersInjector.injectMembers(buyCoinsPresenter);
    }

    @Override
    public void inject(PremiumPresenter premiumPresenter) {
      premiumPresenterMembersInjector.injectMembers(premiumPresenter);
    }

    @Override
    public void inject(CommonSectionPresenter commonSectionPresenter) {
      commonSectionPresenterMembersInjector.injectMembers(commonSectionPresenter);
    }

    /**
     * Injects the widest set of providers of any activity.
     */
    @Override
    public void inject(NavigationActivity navigationActivity) {
      navigationActivityMembersInjector.injectMembers(navigationActivity);
    }

    @Override
    public void inject(MediaSectionPresenter mediaSectionPresenter) {
      mediaSectionPresenterMembersInjector.injectMembers(mediaSectionPresenter);
    }

    @Override
    public void inject(LibraryItemPresenter libraryItemPresenter) {
      libraryItemPresenterMembersInjector.injectMembers(libraryItemPresenter);
    }

    @Override
    public void inject(PostControlsPresenter postControlsPresenter) {
      postControlsPresenterMembersInjector.injectMembers(postControlsPresenter);
    }

    @Override
    public void inject(TextEditPresenter textEditPresenter) {
      textEditPresenterMembersInjector.injectMembers(textEditPresenter);
    }

    @Override
    public void inject(ConciergeSettingsSectionPresenter conciergeSettingsSectionPresenter) {
      conciergeSettingsSectionPresenterMembersInjector.injectMembers(conciergeSettingsSectionPresenter);
    }

    @Override
    public void inject(IntroPresenter introPresenter) {
      introPresenterMembersInjector.injectMembers(introPresenter);
    }

    @Override
    public void inject(UserSelectorPresenter userSelectorPresenter) {
      userSelectorPresenterMembersInjector.injectMembers(userSelectorPresenter);
    }

    @Override
    public void inject(StoryItemPresenter storyItemPresenter) {
      storyItemPresenterMembersInjector.injectMembers(storyItemPresenter);
    }

    @Override
    public void inject(ProfileActionsPresenter profileActionsPresenter) {
      profileActionsPresenterMembersInjector.injectMembers(profileActionsPresenter);
    }

    @Override
    public void inject(ProfilePresenter profilePresenter) {
      profilePresenterMembersInjector.injectMembers(profilePresenter);
    }

    @Override
    public void inject(InvitePresenter invitePresenter) {
      invitePresenterMembersInjector.injectMembers(invitePresenter);
    }

    @Override
    public void inject(FeedFooterPresenter presenter) {
      feedFooterPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(StoriesCommentPresenter storiesCommentPresenter) {
      storiesCommentPresenterMembersInjector.injectMembers(storiesCommentPresenter);
    }

    @Override
    public void inject(ChatPostPresenter chatPostPresenter) {
      chatPostPresenterMembersInjector.injectMembers(chatPostPresenter);
    }

    @Override
    public void inject(RaisePresenter raisePresenter) {
      raisePresenterMembersInjector.injectMembers(raisePresenter);
    }

    @Override
    public void inject(PostItemPresenter postItemPresenter) {
      postItemPresenterMembersInjector.injectMembers(postItemPresenter);
    }

    @Override
    public void inject(DeleteAccountPresenter presenter) {
      deleteAccountPresenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(QuestionPresenter questionPresenter) {
      questionPresenterMembersInjector.injectMembers(questionPresenter);
    }

    @Override
    public void inject(ReactionsPresenter reactionsPresenter) {
      reactionsPresenterMembersInjector.injectMembers(reactionsPresenter);
    }

    @Override
    public void inject(GiftPresenter giftPresenter) {
      giftPresenterMembersInjector.injectMembers(giftPresenter);
    }
  }

  /**
   * Holds no state; build() returns a new UiComponentImpl each call, so two builds create two sets
   * of injectors over the same parent providers.
   */
  private final class UiComponentBuilder implements UiComponent.UiComponentBuilder {
    @Override
    public UiComponent build() {
      return new UiComponentImpl(this);
    }
  }

  /**
   * Collects module instances. Only AppModule and NetworkModule must be supplied; every other
   * module is created with its no-argument constructor if left unset.
   */
  public static final class Builder {
    /**
     * Required: build() throws IllegalStateException naming the class if it is still null.
     */
    private AppModule appModule;

    /**
     * Also required; it provides the user agent, client, Retrofit, Api and download manager
     * bindings.
     */
    private NetworkModule networkModule;

    private JacksonModule jacksonModule;

    private PermissionModule permissionModule;

    private StorageModule storageModule;

    private ErrorManagerModule errorManagerModule;

    private LogoutModule logoutModule;

    private ErrorHandlerModule errorHandlerModule;

    private ComposeModule composeModule;

    private UserModule userModule;

    private LocationModule locationModule;

    private ProfileModule profileModule;

    private NotificationsModule notificationsModule;

    private PurchaseModule purchaseModule;

    private InviteModule inviteModule;

    private QuestionModule questionModule;

    private FeedModule feedModule;

    private StoriesModule storiesModule;

    private CountersModule countersModule;

    private ChatModule chatModule;

    private OnboardingModule onboardingModule;

    private InAppModule inAppModule;

    private ViewerModule viewerModule;

    private AnalyticsModule analyticsModule;

    private ScenarioModule scenarioModule;

    private InstagramLoginModule instagramLoginModule;

    /**
     * Reachable only through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Example: builder().appModule(a).networkModule(n).build() leaves the other twenty-four module
     * fields null until this method replaces each with a default, then wires a component. The
     * defaults are written into this builder, so a second build() reuses the same module objects
     * but creates a new component with its own memoized providers and thus separate managers.
     */
    public AppComponent build() {
      // Checked first, so when both required modules are missing the message names AppModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // Defaults go into the builder's own field, which is what the component constructor reads
      // next.
      if (jacksonModule == null) {
        this.jacksonModule = new JacksonModule();
      }
      if (permissionModule == null) {
        this.permissionModule = new PermissionModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (errorManagerModule == null) {
        this.errorManagerModule = new ErrorManagerModule();
      }
      if (logoutModule == null) {
        this.logoutModule = new LogoutModule();
      }
      if (errorHandlerModule == null) {
        this.errorHandlerModule = new ErrorHandlerModule();
      }
      if (composeModule == null) {
        this.composeModule = new ComposeModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (profileModule == null) {
        this.profileModule = new ProfileModule();
      }
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      if (purchaseModule == null) {
        this.purchaseModule = new PurchaseModule();
      }
      if (inviteModule == null) {
        this.inviteModule = new InviteModule();
      }
      if (questionModule == null) {
        this.questionModule = new QuestionModule();
      }
      if (feedModule == null) {
        this.feedModule = new FeedModule();
      }
      if (storiesModule == null) {
        this.storiesModule = new StoriesModule();
      }
      if (countersModule == null) {
        this.countersModule = new CountersModule();
      }
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      if (onboardingModule == null) {
        this.onboardingModule = new OnboardingModule();
      }
      if (inAppModule == null) {
        this.inAppModule = new InAppModule();
      }
      if (viewerModule == null) {
        this.viewerModule = new ViewerModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (scenarioModule == null) {
        this.scenarioModule = new ScenarioModule();
      }
      if (instagramLoginModule == null) {
        this.instagramLoginModule = new InstagramLoginModule();
      }
      // Every module field is non-null at this point, which initialize() relies on.
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module never reaches
     * initialize(); calling again replaces the earlier module.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * The only way to satisfy build()'s AppModule check.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /** @deprecated The module instance is not used by this component; this method only checks for null. */
    @Deprecated
    public Builder uiModule(UiModule uiModule) {
      // Returns the builder without storing the module, as the deprecation note says.
      Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder permissionModule(PermissionModule permissionModule) {
      this.permissionModule = Preconditions.checkNotNull(permissionModule);
      return this;
    }

    /**
     * The mapper from this module feeds Retrofit, the Jackson storage, notifications and error
     * handling, so replacing it changes serialization throughout.
     */
    public Builder jacksonModule(JacksonModule jacksonModule) {
      this.jacksonModule = Preconditions.checkNotNull(jacksonModule);
      return this;
    }

    /**
     * A single instance provides all six storage bindings.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder errorManagerModule(ErrorManagerModule errorManagerModule) {
      this.errorManagerModule = Preconditions.checkNotNull(errorManagerModule);
      return this;
    }

    /**
     * Replaces the module behind the user manager that six other managers take.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Only the feed manager binding comes from this module.
     */
    public Builder feedModule(FeedModule feedModule) {
      this.feedModule = Preconditions.checkNotNull(feedModule);
      return this;
    }

    public Builder storiesModule(StoriesModule storiesModule) {
      this.storiesModule = Preconditions.checkNotNull(storiesModule);
      return this;
    }

    /**
     * Affects only the login used by the Instagram library fetcher.
     */
    public Builder instagramLoginModule(InstagramLoginModule instagramLoginModule) {
      this.instagramLoginModule = Preconditions.checkNotNull(instagramLoginModule);
      return this;
    }

    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder profileModule(ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder composeModule(ComposeModule composeModule) {
      this.composeModule = Preconditions.checkNotNull(composeModule);
      return this;
    }

    public Builder questionModule(QuestionModule questionModule) {
      this.questionModule = Preconditions.checkNotNull(questionModule);
      return this;
    }

    public Builder countersModule(CountersModule countersModule) {
      this.countersModule = Preconditions.checkNotNull(countersModule);
      return this;
    }

    public Builder notificationsModule(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    public Builder scenarioModule(ScenarioModule scenarioModule) {
      this.scenarioModule = Preconditions.checkNotNull(scenarioModule);
      return this;
    }

    public Builder onboardingModule(OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
      return this;
    }

    public Builder purchaseModule(PurchaseModule purchaseModule) {
      this.purchaseModule = Preconditions.checkNotNull(purchaseModule);
      return this;
    }

    public Builder inAppModule(InAppModule inAppModule) {
      this.inAppModule = Preconditions.checkNotNull(inAppModule);
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * The logout manager from this module is an input of the error handler, so replacing it
     * reaches most managers.
     */
    public Builder logoutModule(LogoutModule logoutModule) {
      this.logoutModule = Preconditions.checkNotNull(logoutModule);
      return this;
    }

    public Builder errorHandlerModule(ErrorHandlerModule errorHandlerModule) {
      this.errorHandlerModule = Preconditions.checkNotNull(errorHandlerModule);
      return this;
    }

    /**
     * Only the viewer manager binding comes from this module.
     */
    public Builder viewerModule(ViewerModule viewerModule) {
      this.viewerModule = Preconditions.checkNotNull(viewerModule);
      return this;
    }

    public Builder inviteModule(InviteModule inviteModule) {
      this.inviteModule = Preconditions.checkNotNull(inviteModule);
      return this;
    }
  }
}
