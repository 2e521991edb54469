/*
 * Serializes model objects to JSON with a Jackson ObjectMapper and keeps each kind in its own
 * private file in the app's internal storage, named by the constants below. Every setter follows
 * the same rule: null deletes the file, and anything else goes through write, which replaces the
 * whole file. Every getter goes through read, which returns null instead of throwing when the file
 * is missing, truncated or does not match the expected type. It logs the failure and, for mapping
 * and end-of-file errors, the raw file text. No in-memory copy is kept, so each get reads the
 * disk.
 */
package dating.astory.storage;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.notification.SimpleNotification;
import dating.astory.model.promo.Promo;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.model.purchases.UserPurchaseItems;
import dating.astory.model.user.User;
import dating.astory.util.log.LogManager;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.inject.Inject;

public class JacksonStorage {
    private static final String TAG = "JacksonStorage";
    private static final LogManager log = new LogManager(TAG);

    private App mApp;
    private final ObjectMapper mMapper;
    /**
     * Each constant is a file name in the app's private files directory. Renaming one leaves the
     * old file behind, and data saved under the old name can no longer be read through this class.
     */
    private static final String USER = "user.obj";
    private static final String SESSION = "session.obj";
    private static final String NOTIFICATIONS = "notifications.obj";
    private static final String PURCHASES = "purchases.obj";
    private static final String PROMOS = "promos.obj";
    private static final String PURCHASES_ITEMS = "purchases_items.obj";
    private static final String USER_PURCHASES_ITEMS = "user_purchases_items.obj";
    private static final String GREETING_SCENARIO = "greeting_scenario.obj";
    private static final String INRO_SCENARIOS = "intro_scenarios.obj";
    /**
     * Used only to delete the file at construction; no method reads or writes it.
     */
    @Deprecated
    private static final String GREETING_SCENARIOS_OLD = "greeting_scenarios.obj";



    @Inject
    public JacksonStorage(App app, ObjectMapper mapper) {
        mApp = app;
        mMapper = mapper;
        // Runs on every construction. deleteFile just returns false when the file is already gone,
        // so repeating the call has no effect.
        mApp.deleteFile(GREETING_SCENARIOS_OLD);
    }

    @Nullable
    private <E> E read(String fileName, final TypeReference<E> typeReference) {
        E object = null;

        try {
            // A FileNotFoundException from this line is the normal nothing-saved-yet case and
            // yields null without logging.
            FileInputStream fis = mApp.openFileInput(fileName);
            BufferedInputStream bis = new BufferedInputStream(fis);
            // The whole file is parsed in one call. Any exception leaves object at null, so a
            // partly built result is never returned.
            object = mMapper.readValue(bis, typeReference);
            fis.close();
        } catch (FileNotFoundException e) {
            // empty
        } catch (JsonParseException e) {
            // The specific handlers must stay above the IOException catch. JsonParseException,
            // JsonMappingException and EOFException all extend IOException, and Java rejects a
            // catch clause that an earlier clause already covers.
            log.w("parse error", e);
        } catch (JsonMappingException jsonMapEx) {
            log.w("parse error", jsonMapEx);
            try {
                // Reopens the file only to log its raw contents, so a type mismatch can be
                // diagnosed from the stored JSON.
                FileInputStream fis = mApp.openFileInput(fileName);
                BufferedInputStream bis = new BufferedInputStream(fis);
                String text = convertStreamToString(bis);
                log.w("parse error: text to parsing: %s", text);
            } catch (FileNotFoundException e) {

            }
        } catch (EOFException e) {
            log.w("eof: ",e);
            try {
                // Here the stream ended before Jackson finished reading. The file is reopened to
                // log whatever text it held.
                FileInputStream fis = mApp.openFileInput(fileName);
                BufferedInputStream bis = new BufferedInputStream(fis);
                String text = convertStreamToString(bis);
                log.w("eof: text to parsing: %s", text);
            } catch (FileNotFoundException e1) {

            }
        } catch (IOException e) {
            log.w("parse error", e);
        }

        return object;
    }

    /**
     * Deletes only the session and user files. Scenarios, notifications, purchases, purchase items
     * and promos survive a clear.
     */
    public void clearStorage() {
        mApp.deleteFile(SESSION);
        mApp.deleteFile(USER);
        log.d("JacksonStorage is cleared");
    }

    /**
     * MODE_PRIVATE without the append flag truncates the file, so each call rewrites it
     * completely. IO errors are logged and not rethrown.
     */
    private void write(String fileName, Object object) {

        try {
            log.d("try to write " + fileName);
            FileOutputStream fos = mApp.openFileOutput(fileName, Context.MODE_PRIVATE);
            mMapper.writeValue(fos, object);
            fos.close();
        } catch (IOException e) {
            log.w("", e);
        }
    }

    public void setSession(@Nullable Session session) {
        if (session == null) {
            log.w("setSession: delete " + "session");
            mApp.deleteFile(SESSION);
        } else {
            // A session without a token is still saved; this check only logs a warning.
            if (session.getToken() == null) {
                log.w("setSession: token is null");
            }
            write(SESSION, session);
        }
    }

    @Nullable public Session getSession() {
        return read(SESSION, new TypeReference<Session>() {
        });
    }

    public void setCurrentUser(@Nullable User user) {
        if (user == null) {
            log.w("setCurrentUser: delete " + "user");
            mApp.deleteFile(USER);
        } else {
            write(USER, user);
        }
    }

    @Nullable public User getCurrentUser() {
        return read(USER, new TypeReference<User>() {});
    }

    public void setIntroScenarios(@Nullable List<Scenario> scenario) {
        if (scenario == null) {
            log.w("setIntroScenarios: delete " + "intro_scenarios");
            mApp.deleteFile(INRO_SCENARIOS);
        } else {
            write(INRO_SCENARIOS, scenario);
        }
    }

    @Nullable public List<Scenario> getInroScenarios() {
        // Always deserialized as an ArrayList, whatever List implementation was saved.
        return read(INRO_SCENARIOS, new TypeReference<ArrayList<Scenario>>() {});
    }
    public void setGreetingScenario(@Nullable Scenario scenario) {
        if (scenario == null) {
            log.w("setGreetingScenario: delete " + "greeting_scenario");
            mApp.deleteFile(GREETING_SCENARIO);
        } else {
            write(GREETING_SCENARIO, scenario);
        }
    }

    @Nullable public Scenario getGreetingScenario() {
        return read(GREETING_SCENARIO, new TypeReference<Scenario>() {});
    }

    public void setNotifications(@Nullable List<SimpleNotification> notifications) {
        if (notifications == null) {
            log.w("setNotifications: delete " + "notifications");
            mApp.deleteFile(NOTIFICATIONS);
        } else {
            write(NOTIFICATIONS, notifications);
        }
    }

    @Nullable public List<SimpleNotification> getNotifications() {
        return read(NOTIFICATIONS, new TypeReference<ArrayList<SimpleNotification>>() {});
    }

    public void setPurchasesItems(@Nullable PurchaseItems purchases) {
        if (purchases == null) {
            log.w("setPurchasesItems: delete " + "purchases");
            mApp.deleteFile(PURCHASES_ITEMS);
        } else {
            write(PURCHASES_ITEMS, purchases);
        }
    }

    @Nullable public PurchaseItems getPurchasesItems() {
        return read(PURCHASES_ITEMS, new TypeReference<PurchaseItems>() {});
    }

    @Nullable public ArrayList<Purchase> getPurchases() {
        return read(PURCHASES, new TypeReference<ArrayList<Purchase>>() {});
    }

    public void setPurchases(@Nullable ArrayList<Purchase> purchases) {
        if (purchases == null) {
            log.w("setPurchases: delete " + "purchases");
            mApp.deleteFile(PURCHASES);
        } else {
            write(PURCHASES, purchases);
        }
    }

    @Nullable public ArrayList<Promo> getPromos() {
        return read(PROMOS, new TypeReference<ArrayList<Promo>>() {});
    }

    public void setPromos(@Nullable ArrayList<Promo> promos) {
        if (promos == null) {
            log.w("setPromos: delete " + "promos");
            mApp.deleteFile(PROMOS);
        } else {
            write(PROMOS, promos);
        }
    }

    @Nullable
    public UserPurchaseItems getUserPurchasesItems() {
        return read(USER_PURCHASES_ITEMS, new TypeReference<UserPurchaseItems>() {});
    }

    public void setUserPurchasesItems(@Nullable UserPurchaseItems purchases) {
        if (purchases == null) {
            log.w("setUserPurchasesItems: delete " + "purchases");
            mApp.deleteFile(USER_PURCHASES_ITEMS);
        } else {
            write(USER_PURCHASES_ITEMS, purchases);
        }
    }

    private static String convertStreamToString(InputStream is) {
        // The \\A delimiter matches only at the start of input, so the first token is the entire
        // stream. An empty stream makes hasNext false and returns an empty string.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        // Closing the Scanner also closes the stream it wraps.
        s.close();
        return text;
    }
}
