/*
 * Declares the application-wide Dagger graph. The listed modules supply bindings, and the methods
 * expose the resulting objects, such as the API client, storage and feature managers, to code that
 * fetches them through App.getAppComponent. Dagger generates DaggerAppComponent from this
 * interface, and App builds one instance in onCreate, so Singleton-scoped bindings are shared
 * across the process.
 */
package dating.astory.app;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Component;

import dating.astory.location.LocationManager;
import dating.astory.location.LocationModule;
import dating.astory.manager.ChatManager;
import dating.astory.manager.ChatModule;
import dating.astory.manager.ComposeManager;
import dating.astory.manager.ComposeModule;
import dating.astory.manager.CountersManager;
import dating.astory.manager.CountersModule;
import dating.astory.manager.DownloadManager;
import dating.astory.manager.FeedManager;
import dating.astory.manager.FeedModule;
import dating.astory.manager.InAppManager;
import dating.astory.manager.InAppModule;
import dating.astory.manager.InviteManager;
import dating.astory.manager.InviteModule;
import dating.astory.manager.LogoutModule;
import dating.astory.manager.NotificationsManager;
import dating.astory.manager.NotificationsModule;
import dating.astory.manager.OnboardingManager;
import dating.astory.manager.OnboardingModule;
import dating.astory.manager.PermissionManager;
import dating.astory.manager.PermissionModule;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.ProfileModule;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.PurchaseModule;
import dating.astory.manager.QuestionModule;
import dating.astory.manager.ScenarioModule;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.StoriesModule;
import dating.astory.manager.UserManager;
import dating.astory.manager.UserModule;
import dating.astory.manager.ViewerModule;
import dating.astory.network.Api;
import dating.astory.network.NetworkModule;
import dating.astory.network.request.util.ErrorHandlerModule;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.storage.StorageModule;
import dating.astory.ui.UiComponent;
import dating.astory.ui.UiModule;
import dating.astory.ui.social.instagram.InstagramLoginModule;
import dating.astory.util.JacksonModule;
import dating.astory.util.analytics.AnalyticsModule;
import dating.astory.util.log.ErrorManager;
import dating.astory.util.log.ErrorManagerModule;

import javax.inject.Singleton;

/**
 * Every listed module feeds bindings into this one graph. If two modules provide the same binding,
 * Dagger's compile-time check fails, so a new provider should go in exactly one module.
 */
@Component(modules = {NetworkModule.class, AppModule.class, UiModule.class, PermissionModule.class,
        JacksonModule.class, StorageModule.class, ErrorManagerModule.class, UserModule.class, FeedModule.class,
        StoriesModule.class, InstagramLoginModule.class, ChatModule.class, ProfileModule.class, ComposeModule.class,
        QuestionModule.class, CountersModule.class, NotificationsModule.class, QuestionModule.class, ScenarioModule.class,
        OnboardingModule.class, PurchaseModule.class, InAppModule.class, LocationModule.class, AnalyticsModule.class,
        LogoutModule.class, ErrorHandlerModule.class, ViewerModule.class, InviteModule.class})
@Singleton
public interface AppComponent {

    App application();

    // App registers itself as a listener on this lifecycle in onCreate. Because it is exposed
    // here, other holders of the component can register too.
    ApplicationLifecycle applicationLifecycle();

    Api api();

    Storage storage();

    ObjectMapper getObjectMapper();

    // Returns a builder for the UI subcomponent, which App calls lazily from getUiComponent. The
    // subcomponent can draw on this component's bindings.
    UiComponent.UiComponentBuilder uiComponentBuilder();

    PermissionManager permissionManager();

    // App tags errors with the current user id through this manager, driven by the storage user
    // observer.
    ErrorManager errorManager();

    UserManager userManager();

    FeedManager feedManager();

    StoriesManager storiesManager();

    ChatManager chatManager();

    ProfileManager profileManager();

    ComposeManager getComposeManager();

    // App syncs these counters each time the application is opened or deployed.
    CountersManager getCountersManager();

    NotificationsManager getNotificationsManager();

    OnboardingManager getOnboardingManager();

    DownloadManager getDownloadManager();

    PurchaseManager getPurchaseManager();

    InAppManager getInAppManager();

    LocationManager getLocationManager();

    InviteManager getInviteManager();

    // Supplies the error handler attached to requests such as device registration.
    ErrorHandlerProvider getErrorHandlerProvider();

}
