/*
 * Registers FeedManager as one shared instance, built from eleven collaborators: the user,
 * profile, purchase, invite, compose and question managers, plus location, storage, API, error
 * handling and the app lifecycle.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class FeedModule {
    @Singleton
    @Provides
    FeedManager provideFeedManager(UserManager userManager, ErrorHandlerProvider errorHandlerProvider, Api api,
                                   Storage storage, LocationManager locationManager, ProfileManager profileManager, PurchaseManager purchaseManager, ApplicationLifecycle applicationLifecycle, InviteManager inviteManager, ComposeManager composeManager, QuestionManager questionManager) {
        // The constructor takes applicationLifecycle before profileManager and purchaseManager, an
        // order different from this method's parameters, so keep the two lists in step when
        // editing either.
        return new FeedManager(userManager, errorHandlerProvider, api, storage, locationManager, applicationLifecycle, profileManager, purchaseManager, inviteManager, composeManager, questionManager);
    }
}
