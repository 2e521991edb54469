/*
 * Stand-in for the app's own server (the API under the base URL, the upload host's /simple/, the
 * websocket /users/{id}/events/, and the Graph / Instagram photo calls), written from the app's
 * callers: the paths, query parameters and bodies in network/Api and network/request/**, and the
 * reply shapes of model/** (their Jackson names). It keeps everything in memory and computes every
 * reply from what earlier calls stored. Runs on 127.0.0.1 with a free port:
 *
 *     AppServer server = AppServer.start();
 *     System.setProperty("astory.server", server.url());
 *     ...
 *     server.shutdown();
 *
 * Sign-in (POST auth/) takes the Facebook tokens of the data file's facebook_accounts only, as
 * Facebook would confirm them to a server; a new user starts with that account's first name,
 * birthday and gender. Any other token is refused (401 ApiAuthFailed).
 *
 * Money is only accounted: a new user has no coins and no premium; coins and premium come only
 * from the Google payment endpoints, for the purchase that the posted body describes.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class AppServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final double DAY = 24 * 3600;
    private static final int FEED_PAGE = 10;
    private static final int POSTS_PAGE = 20;
    private static final int PHOTOS_PAGE = 25;
    private static final int MESSAGES_PAGE = 30;

    private final MockWebServer mServer = new MockWebServer();
    private final JsonNode mData;
    private final SecureRandom mRandom = new SecureRandom();
    private long mLastId = 1000;
    private long mLastEventId;
    private double mLastTime;

    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();      // session token -> user id
    private final Map<String, String> mSocialUsers = new HashMap<>();   // social token -> user id
    private final Map<String, Upload> mUploads = new LinkedHashMap<>();
    private final Map<String, Post> mPosts = new LinkedHashMap<>();
    private final Map<String, LikeRec> mLikes = new LinkedHashMap<>(); // "from>to" -> record
    private final Map<String, Chat> mChats = new LinkedHashMap<>();
    private final Map<String, Scenario> mScenarios = new LinkedHashMap<>();
    private final Map<String, ObjectNode> mDone = new HashMap<>();       // purchase transaction -> reply
    private final Set<String> mUsedPurchaseTokens = new HashSet<>();
    private final List<JsonNode> mReports = new ArrayList<>();
    private final Map<String, List<WebSocket>> mSockets = new HashMap<>();
    private final BranchServer mBranch = new BranchServer();
    // Held for reading while a request is answered: shutdown() waits for the answers under way (a
    // JVM's first answers can take seconds), and later requests get 503.
    private final ReadWriteLock mAnswering = new ReentrantReadWriteLock();
    private boolean mStopped;

    private AppServer() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IOException("server/data.json is not on the class path");
            mData = JSON.readTree(in);
        }
    }

    /** Starts a new, empty server on 127.0.0.1 with a free port. */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                server.mAnswering.readLock().lock();
                try {
                    return server.mStopped ? new MockResponse().setResponseCode(503) : server.dispatch(request);
                } finally {
                    server.mAnswering.readLock().unlock();
                }
            }
        });
        server.mServer.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    /** The server's root, e.g. http://127.0.0.1:PORT (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + mServer.getPort();
    }

    /** The Branch link service's stand-in, on this server's address. */
    public BranchServer branch() {
        return mBranch;
    }

    /** The referrer that the person's sign-up named (referral_user_id in POST auth/), or null. */
    public synchronized String referralUserId(String userId) {
        User user = mUsers.get(userId);
        return user == null ? null : user.referralUserId;
    }

    public void shutdown() throws IOException {
        mAnswering.writeLock().lock();
        try {
            mStopped = true;
            synchronized (this) {
                for (List<WebSocket> sockets : mSockets.values()) {
                    for (WebSocket socket : sockets) socket.close(1001, "Server stopped");
                }
                mSockets.clear();
            }
        } finally {
            mAnswering.writeLock().unlock();
        }
        mServer.shutdown();
    }

    /** The push tokens of the person's registered devices, oldest first (no API call reads them). */
    public synchronized List<String> deviceTokens(String userId) {
        List<String> tokens = new ArrayList<>();
        for (JsonNode device : user(userId).devices) tokens.add(text(device, "token"));
        return tokens;
    }

    // ---------------------------------------------------------------------------------------------
    // State

    private static final class User {
        String id, social, name, avatar, birthday, bio, gender, work, education, locale, country, city;
        String interestGender, greetingScenarioId, referralUserId;
        List<Integer> interestAge;
        int interestDistance, coins;
        Double latitude, longitude;
        double createdAt, lastActivityAt, premiumUntil;
        boolean deleted;
        final ObjectNode settings = JSON.createObjectNode();
        final List<JsonNode> devices = new ArrayList<>();
        final Set<String> blocks = new LinkedHashSet<>();
        final Set<String> hides = new LinkedHashSet<>();
        final Set<String> unlockedLikes = new HashSet<>();
        final Set<String> newMatches = new LinkedHashSet<>();
        Boost feedBoost, storyBoost;
    }

    private static final class Boost {
        String code, transaction;
        int hours, price;
        double expiresAt;
        List<String> postIds = new ArrayList<>();
    }

    private static final class Upload {
        String id, ownerId, type, contentType, path;
        byte[] bytes;
        double createdAt;
    }

    private static final class Post {
        String id, userId, type, url;
        boolean permanent;
        long questionId;
        double createdAt;
        final Map<String, boolean[]> views = new LinkedHashMap<>();  // viewer -> {stories, feed, boost}
        final Map<String, Integer> likes = new LinkedHashMap<>();    // liker -> count
    }

    private static final class LikeRec {
        String id, from, to;
        boolean followed, isNew;
        int postLikes, newPostLikes, gifts, newGifts;
        boolean freeGiftUsedFor(String postId) { return freeGifts.contains(postId); }
        final Set<String> freeGifts = new HashSet<>();
    }

    private static final class Msg {
        String id, type, chatId, userId, botId, text, postId, giftType;
        int giftQuantity;
        double createdAt;
    }

    private static final class Chat {
        String id;
        List<String> userIds = new ArrayList<>();
        double createdAt, lastActivityAt;
        final List<Msg> messages = new ArrayList<>();
        final Map<String, Double> lastRead = new HashMap<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<String> hiddenFor = new HashSet<>();
        Scenario bot;          // a scenario still running in this chat
        String botVisitor;     // the user it talks to
        int botNext;
    }

    private static final class Scenario {
        String id, ownerId, title, type;
        ArrayNode messages = JSON.createArrayNode();
    }

    /** An answer in the app's error body; the status tells the app's Result it is no success. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static ApiError notFound(String what) {
        return new ApiError(404, "ApiObjectNotFound", what + " not found");
    }

    private static ApiError denied(String message) {
        return new ApiError(403, "ApiPermissionDenied", message);
    }

    private static ApiError invalid(String message) {
        return new ApiError(400, "ApiInvalidRequest", message);
    }

    private String newId() {
        return Long.toString(++mLastId);
    }

    /** Seconds since the epoch, strictly increasing so that messages keep their order. */
    private double now() {
        double t = System.currentTimeMillis() / 1000.0;
        if (t <= mLastTime) t = mLastTime + 0.001;
        mLastTime = t;
        return t;
    }

    private String randomToken() {
        byte[] bytes = new byte[20];
        mRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Dispatch

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> p = new ArrayList<>();
        for (String segment : url.pathSegments()) if (!segment.isEmpty()) p.add(segment);
        if (BranchServer.handles(request.getMethod(), p)) return mBranch.dispatch(request, p, url());
        synchronized (this) {
            try {
                if (isWebSocket(request, p)) return openSocket(url, p.get(1));
                JsonNode reply = route(request.getMethod(), p, url, request);
                if (reply == null) return mediaReply(p);
                return new MockResponse().setResponseCode(200)
                        .setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(JSON.writeValueAsString(reply));
            } catch (ApiError e) {
                return errorReply(e.status, e.code, e.getMessage());
            } catch (Exception e) {
                return errorReply(500, "ApiInternalError", String.valueOf(e));
            }
        }
    }

    private static MockResponse errorReply(int status, String code, String message) {
        ObjectNode body = JSON.createObjectNode();
        ObjectNode error = body.putObject("error");
        error.put("code", code);
        error.put("message", message);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static boolean isWebSocket(RecordedRequest request, List<String> p) {
        return "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))
                && p.size() == 3 && p.get(0).equals("users") && p.get(2).equals("events");
    }

    private static boolean is(List<String> p, String... pattern) {
        if (p.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(p.get(i))) return false;
        }
        return true;
    }

    private JsonNode route(String m, List<String> p, HttpUrl url, RecordedRequest request) throws IOException {
        // Outside the app's token: sign-in, served media, and the Graph / Instagram photo calls.
        if (m.equals("POST") && is(p, "auth")) return postAuth(body(request));
        if (m.equals("GET") && p.size() == 2 && p.get(0).equals("media")) return null;
        if (m.equals("GET") && is(p, "v2.8", "me", "photos", "uploaded")) return facebookPhotos(url);
        if (m.equals("GET") && is(p, "v1", "users", "self", "media", "recent")) return instagramPhotos(url);

        User me = me(url);
        if (m.equals("DELETE") && is(p, "auth")) {
            mSessions.remove(url.queryParameter("token"));
            return status();
        }
        if (m.equals("POST") && is(p, "simple")) return upload(me, url, request);

        if (p.size() >= 2 && p.get(0).equals("users")) {
            String uid = p.get(1).equals("self") ? me.id : p.get(1);
            if (p.size() == 2) {
                if (m.equals("GET")) return userReply(user(uid), me);
                if (m.equals("PUT")) return putUser(self(me, uid), body(request));
                if (m.equals("DELETE")) return deleteUser(self(me, uid));
            }
            String sub = p.size() > 2 ? p.get(2) : "";
            if (p.size() == 3) {
                switch (m + " " + sub) {
                    case "GET counters": return obj("counters", counters(self(me, uid)));
                    case "GET scenarios": return userScenarios(self(me, uid));
                    case "GET liked_by": return likedBy(self(me, uid));
                    case "PUT liked_by": return seenLikedBy(self(me, uid));
                    case "GET likes": return likes(self(me, uid));
                    case "GET matches": return matches(self(me, uid));
                    case "PUT matches": self(me, uid).newMatches.clear(); return status();
                    case "GET chats": return chats(self(me, uid), url.queryParameter("status"));
                    case "PUT chats": return readAllChats(self(me, uid));
                    case "POST devices": return postDevice(self(me, uid), body(request));
                    case "GET posts": return userPosts(user(uid), me, url);
                    case "POST reports": return report(me, user(uid), body(request));
                    case "GET settings": return obj("settings", self(me, uid).settings.deepCopy());
                    case "PUT settings": return putSettings(self(me, uid), body(request));
                    case "GET purchases": return userPurchases(self(me, uid));
                    default: break;
                }
            }
            if (p.size() == 4) {
                User other = user(p.get(3));
                switch (m + " " + sub) {
                    case "PUT likes": return putLike(self(me, uid), other);
                    case "DELETE likes": return deleteLike(self(me, uid), other);
                    case "PUT blocks": self(me, uid).blocks.add(other.id); return obj("user", userJson(other, me));
                    case "DELETE blocks": self(me, uid).blocks.remove(other.id); return obj("user", userJson(other, me));
                    case "PUT hides": self(me, uid).hides.add(other.id); return obj("user", userJson(other, me));
                    default: break;
                }
            }
        }
        if (p.size() >= 1 && p.get(0).equals("scenarios")) {
            if (m.equals("POST") && p.size() == 1) return postScenario(me, body(request));
            if (m.equals("GET") && is(p, "scenarios", "examples")) return scenarioExamples(url.queryParameter("scenario_type"));
            if (m.equals("GET") && is(p, "scenarios", "messages")) {
                return scenarioMessages(url.queryParameter("message_type"), url.queryParameter("scenario_type"));
            }
            if (m.equals("PUT") && p.size() == 2) return putScenario(me, p.get(1), body(request));
            if (m.equals("DELETE") && p.size() == 2) return deleteScenario(me, p.get(1));
        }
        if (p.size() >= 1 && p.get(0).equals("chats")) {
            if (m.equals("POST") && p.size() == 1) {
                return postChat(me, body(request), "true".equals(url.queryParameter("run_greeting")));
            }
            if (p.size() == 2 && m.equals("GET")) return chatReply(chat(p.get(1), me), me);
            if (p.size() == 2 && m.equals("DELETE")) { chat(p.get(1), me).hiddenFor.add(me.id); return status(); }
            if (is(p, "chats", "*", "messages")) {
                Chat chat = chat(p.get(1), me);
                if (m.equals("POST")) return postMessage(me, chat, body(request));
                if (m.equals("PUT")) return readMessages(me, chat, url.queryParameter("last_read_message_id"));
                if (m.equals("GET")) return messages(me, chat, url);
            }
        }
        if (m.equals("GET") && is(p, "feed", "v2")) return feed(me, url, false);
        if (m.equals("GET") && is(p, "feed", "history")) return feed(me, url, true);
        if (m.equals("GET") && is(p, "stories")) return stories(me, url);
        if (p.size() >= 1 && p.get(0).equals("posts")) {
            if (m.equals("POST") && p.size() == 1) return postPost(me, body(request));
            if (m.equals("GET") && is(p, "posts", "questions")) return questions(me, url);
            if (p.size() == 2) {
                Post post = post(p.get(1), me);
                if (m.equals("GET")) return obj("post", postJson(post));
                if (m.equals("PUT")) return putPost(me, post, body(request));
                if (m.equals("DELETE")) return deletePost(me, post);
            }
            if (is(p, "posts", "*", "likes") && m.equals("PUT")) return likePost(me, post(p.get(1), me), url);
            if (is(p, "posts", "*", "views")) {
                Post post = post(p.get(1), me);
                if (m.equals("PUT")) return viewPost(me, post, url);
                if (m.equals("GET")) return postViews(me, post);
            }
        }
        if (m.equals("GET") && is(p, "questions", "active")) return activeQuestion(me);
        if (m.equals("GET") && is(p, "promos")) return obj("promos", mData.get("promos").deepCopy());
        if (is(p, "purchases")) {
            if (m.equals("GET")) return obj("items", mData.get("purchases").deepCopy());
            if (m.equals("POST")) return postPurchase(me, body(request));
        }
        if (p.size() >= 2 && p.get(0).equals("payments")) {
            if (m.equals("POST") && is(p, "payments", "google")) return googlePayment(me, body(request), false);
            if (m.equals("POST") && is(p, "payments", "google", "subscriptions")) return googlePayment(me, body(request), true);
            if (m.equals("GET") && p.size() == 2) return checkPayment(me, p.get(1));
        }
        throw new ApiError(404, "ApiMethodNotFound", m + " /" + String.join("/", p) + "/ is not served");
    }

    private static JsonNode body(RecordedRequest request) throws IOException {
        String text = request.getBody().clone().readUtf8();
        JsonNode node = text.isEmpty() ? null : JSON.readTree(text);
        if (node == null || !node.isObject()) throw invalid("A JSON object body is required");
        return node;
    }

    private static ObjectNode obj(String key, JsonNode value) {
        ObjectNode node = JSON.createObjectNode();
        node.set(key, value);
        return node;
    }

    private static ObjectNode status() {
        return JSON.createObjectNode().put("status", "ok");
    }

    private static String text(JsonNode node, String key) {
        JsonNode value = node == null ? null : node.get(key);
        return value == null || value.isNull() ? null : value.asText();
    }

    // ---------------------------------------------------------------------------------------------
    // Users, sessions, lookups

    private User me(HttpUrl url) {
        String token = url.queryParameter("token");
        String userId = token == null ? null : mSessions.get(token);
        User user = userId == null ? null : mUsers.get(userId);
        if (user == null || user.deleted) throw new ApiError(401, "ApiAuthFailed", "Session token is missing or not valid");
        user.lastActivityAt = now();
        return user;
    }

    private User user(String id) {
        User user = mUsers.get(id);
        if (user == null || user.deleted) throw notFound("User " + id);
        return user;
    }

    private static User self(User me, String uid) {
        if (!me.id.equals(uid)) throw denied("Only your own user can be used here");
        return me;
    }

    private Post post(String id, User me) {
        Post post = mPosts.get(id);
        if (post == null || !mUsers.containsKey(post.userId) || mUsers.get(post.userId).deleted) throw notFound("Post " + id);
        if (!post.userId.equals(me.id) && blocked(me, mUsers.get(post.userId))) throw notFound("Post " + id);
        return post;
    }

    private Chat chat(String id, User me) {
        Chat chat = mChats.get(id);
        if (chat == null || !chat.userIds.contains(me.id)) throw notFound("Chat " + id);
        return chat;
    }

    /** Either side has blocked the other. */
    private static boolean blocked(User a, User b) {
        return a.blocks.contains(b.id) || b.blocks.contains(a.id);
    }

    private boolean visibleTo(User other, User me) {
        return !other.deleted && !other.id.equals(me.id) && !blocked(me, other);
    }

    private static boolean premium(User u, double now) {
        return u.premiumUntil > now;
    }

    private static boolean active(Boost boost, double now) {
        return boost != null && boost.expiresAt > now;
    }

    private static int age(User u) {
        if (u.birthday == null) return 0;
        try {
            return Period.between(LocalDate.parse(u.birthday.length() > 10 ? u.birthday.substring(0, 10) : u.birthday),
                    LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static float distanceKm(User a, User b) {
        if (a.latitude == null || b.latitude == null) return 0;
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    private LikeRec rec(String from, String to) {
        return mLikes.get(from + ">" + to);
    }

    private LikeRec recOrNew(String from, String to) {
        return mLikes.computeIfAbsent(from + ">" + to, k -> {
            LikeRec rec = new LikeRec();
            rec.id = newId();
            rec.from = from;
            rec.to = to;
            return rec;
        });
    }

    private boolean follows(String from, String to) {
        LikeRec rec = rec(from, to);
        return rec != null && rec.followed;
    }

    /** A liker counts in "liked by" once they follow, like a post or send a gift. */
    private static boolean inLikedBy(LikeRec rec) {
        return rec != null && (rec.followed || rec.postLikes > 0 || rec.gifts > 0);
    }

    private Chat chatBetween(String a, String b) {
        for (Chat chat : mChats.values()) {
            if (chat.userIds.size() == 2 && chat.userIds.contains(a) && chat.userIds.contains(b)) return chat;
        }
        return null;
    }

    private ObjectNode userJson(User u, User viewer) {
        double now = now();
        boolean self = u.id.equals(viewer.id);
        ObjectNode n = JSON.createObjectNode();
        n.put("id", u.id);
        n.put("name", u.name);
        n.put("avatar", u.avatar);
        n.put("bio", u.bio);
        n.put("age", age(u));
        n.put("gender", u.gender);
        n.put("work", u.work);
        n.put("education", u.education);
        n.put("country", u.country);
        n.put("city", u.city);
        n.put("locale", u.locale);
        n.put("is_banned", false);
        n.put("is_hidden", viewer.hides.contains(u.id));
        n.put("distance", self ? 0 : distanceKm(viewer, u));
        n.put("last_activity_at", u.lastActivityAt);
        if (self) {
            n.put("birthday", u.birthday);
            n.put("greeting_scenario_id", u.greetingScenarioId);
            n.put("interest_gender", u.interestGender);
            ArrayNode ages = n.putArray("interest_age");
            if (u.interestAge != null) for (Integer a : u.interestAge) ages.add(a);
            n.put("interest_distance", u.interestDistance);
        }
        ObjectNode paid = n.putObject("paid");
        if (self) paid.put("coins", u.coins);
        paid.put("is_premium", premium(u, now));
        paid.put("is_feed_boosted", active(u.feedBoost, now));
        paid.put("is_story_boosted", active(u.storyBoost, now));
        ObjectNode rel = n.putObject("relationships");
        Chat chat = self ? null : chatBetween(viewer.id, u.id);
        rel.put("chat_id", chat == null ? null : chat.id);
        rel.putObject("from").put("liked", !self && follows(u.id, viewer.id)).put("blocked", u.blocks.contains(viewer.id) && !self);
        rel.putObject("to").put("liked", !self && follows(viewer.id, u.id)).put("blocked", viewer.blocks.contains(u.id) && !self);
        return n;
    }

    private ObjectNode userReply(User u, User viewer) {
        if (!u.id.equals(viewer.id) && u.blocks.contains(viewer.id)) throw notFound("User " + u.id);
        ObjectNode reply = obj("user", userJson(u, viewer));
        if (u.id.equals(viewer.id)) {
            reply.set("settings", u.settings.deepCopy());
            reply.set("counters", counters(u));
        }
        return reply;
    }

    private ArrayNode usersJson(Iterable<String> ids, User viewer) {
        ArrayNode list = JSON.createArrayNode();
        Set<String> seen = new HashSet<>();
        for (String id : ids) {
            User u = mUsers.get(id);
            if (u != null && !u.deleted && seen.add(id)) list.add(userJson(u, viewer));
        }
        return list;
    }

    private ObjectNode postAuth(JsonNode body) {
        JsonNode social = body.get("social");
        String kind = text(social, "social"), token = text(social, "token");
        if (!"facebook".equals(kind) || token == null || token.isEmpty()) throw invalid("A Facebook token is required");
        // What Facebook tells a server for the token: one of the data file's accounts, or a refusal.
        JsonNode account = null;
        for (JsonNode a : mData.get("facebook_accounts")) if (token.equals(text(a, "token"))) account = a;
        if (account == null) throw new ApiError(401, "ApiAuthFailed", "Facebook did not confirm this sign-in");
        String userId = mSocialUsers.get(token);
        User user = userId == null ? null : mUsers.get(userId);
        if (user == null || user.deleted) {
            user = new User();
            user.id = newId();
            user.social = token;
            user.createdAt = now();
            user.referralUserId = text(body, "referral_user_id");
            user.name = text(account, "first_name");
            user.birthday = text(account, "birthday");
            user.gender = text(account, "gender");
            // Text that nobody has set yet is empty; the locale is the data file's default.
            user.bio = user.work = user.education = user.country = user.city = "";
            JsonNode defaults = mData.get("new_user");
            user.locale = defaults.get("locale").asText();
            // Search settings start from the data file's defaults (the app's full ranges).
            user.interestGender = defaults.get("interest_gender").asText();
            user.interestAge = new ArrayList<>();
            for (JsonNode a : defaults.get("interest_age")) user.interestAge.add(a.asInt());
            user.interestDistance = defaults.get("interest_distance").asInt();
            for (String key : new String[]{"push_matches", "push_likes", "push_messages", "push_expired_stories"}) {
                user.settings.put(key, true);
            }
            mUsers.put(user.id, user);
            mSocialUsers.put(token, user.id);
        }
        user.lastActivityAt = now();
        String session = randomToken();
        mSessions.put(session, user.id);
        ObjectNode reply = obj("user", userJson(user, user));
        reply.putObject("session").put("user_id", user.id).put("token", session);
        return reply;
    }

    private ObjectNode putUser(User me, JsonNode body) {
        JsonNode u = body.get("user");
        if (u == null || !u.isObject()) throw invalid("user is required");
        if (u.has("coordinates")) {
            JsonNode c = u.get("coordinates");
            if (!c.isArray() || c.size() != 2) throw invalid("coordinates are [latitude, longitude]");
            me.latitude = c.get(0).asDouble();
            me.longitude = c.get(1).asDouble();
        }
        if (u.has("greeting_scenario_id")) {
            String id = text(u, "greeting_scenario_id");
            if (id != null) {
                Scenario s = mScenarios.get(id);
                if (s == null || !s.ownerId.equals(me.id)) throw notFound("Scenario " + id);
                if (!"greeting".equals(s.type)) throw invalid("Only a greeting scenario can greet");
            }
            me.greetingScenarioId = id;
        }
        if (text(u, "avatar") != null) me.avatar = text(u, "avatar");
        if (text(u, "name") != null) me.name = text(u, "name");
        if (text(u, "birthday") != null) {
            try {
                LocalDate.parse(text(u, "birthday"));
            } catch (RuntimeException e) {
                throw invalid("birthday is yyyy-MM-dd");
            }
            me.birthday = text(u, "birthday");
        }
        if (text(u, "gender") != null) me.gender = text(u, "gender");
        if (text(u, "work") != null) me.work = text(u, "work");
        if (text(u, "education") != null) me.education = text(u, "education");
        if (text(u, "locale") != null) me.locale = text(u, "locale");
        if (text(u, "bio") != null) me.bio = text(u, "bio");
        if (text(u, "interest_gender") != null) me.interestGender = text(u, "interest_gender");
        if (u.hasNonNull("interest_distance")) me.interestDistance = u.get("interest_distance").asInt();
        if (u.hasNonNull("interest_age")) {
            List<Integer> ages = new ArrayList<>();
            for (JsonNode a : u.get("interest_age")) ages.add(a.asInt());
            me.interestAge = ages;
        }
        ObjectNode reply = userReply(me, me);
        reply.put("status", "ok");
        return reply;
    }

    private ObjectNode deleteUser(User me) {
        me.deleted = true;
        mSessions.values().removeIf(id -> id.equals(me.id));
        mSocialUsers.remove(me.social);
        List<WebSocket> sockets = mSockets.remove(me.id);
        if (sockets != null) for (WebSocket socket : sockets) socket.close(1000, "User deleted");
        return status();
    }

    private ObjectNode putSettings(User me, JsonNode body) {
        JsonNode s = body.get("settings");
        if (s == null || !s.isObject()) throw invalid("settings are required");
        for (String key : new String[]{"push_matches", "push_likes", "push_messages", "push_expired_stories"}) {
            if (s.has(key)) me.settings.put(key, s.get(key).asBoolean());
        }
        return obj("settings", me.settings.deepCopy());
    }

    private ObjectNode postDevice(User me, JsonNode body) {
        JsonNode device = body.get("device");
        if (device == null || text(device, "token") == null) throw invalid("device.token is required");
        me.devices.removeIf(d -> text(d, "token").equals(text(device, "token")));
        me.devices.add(device.deepCopy());
        return status();
    }

    private ObjectNode report(User me, User other, JsonNode body) {
        JsonNode report = body.get("report");
        if (report == null || text(report, "type") == null) throw invalid("report.type is required");
        ObjectNode stored = ((ObjectNode) report.deepCopy()).put("from_user_id", me.id).put("user_id", other.id);
        mReports.add(stored);
        return status();
    }

    // ---------------------------------------------------------------------------------------------
    // Counters

    private List<LikeRec> likedByRecs(User me) {
        List<LikeRec> list = new ArrayList<>();
        for (LikeRec rec : mLikes.values()) {
            if (rec.to.equals(me.id) && inLikedBy(rec) && mUsers.containsKey(rec.from)
                    && visibleTo(mUsers.get(rec.from), me)) list.add(rec);
        }
        return list;
    }

    private List<String> matchIds(User me) {
        List<String> ids = new ArrayList<>();
        for (LikeRec rec : mLikes.values()) {
            if (rec.from.equals(me.id) && rec.followed && follows(rec.to, me.id) && visibleTo(mUsers.get(rec.to), me)) {
                ids.add(rec.to);
            }
        }
        return ids;
    }

    private List<Chat> chatsOf(User me) {
        List<Chat> list = new ArrayList<>();
        for (Chat chat : mChats.values()) {
            if (!chat.userIds.contains(me.id) || chat.hiddenFor.contains(me.id)) continue;
            String other = otherId(chat, me.id);
            if (other != null && mUsers.containsKey(other) && !mUsers.get(other).deleted) list.add(chat);
        }
        return list;
    }

    private static String otherId(Chat chat, String me) {
        for (String id : chat.userIds) if (!id.equals(me)) return id;
        return null;
    }

    private int unread(Chat chat, String userId) {
        double read = chat.lastRead.getOrDefault(userId, 0.0);
        int count = 0;
        for (Msg m : chat.messages) if (!userId.equals(m.userId) && m.createdAt > read) count++;
        return count;
    }

    private List<Post> livePosts(User u, double now) {
        List<Post> list = new ArrayList<>();
        for (Post post : mPosts.values()) {
            if (post.userId.equals(u.id) && (post.permanent || post.createdAt + DAY > now)) list.add(post);
        }
        list.sort(Comparator.comparingDouble((Post x) -> x.createdAt).reversed());
        return list;
    }

    private ObjectNode counters(User me) {
        double now = now();
        ObjectNode c = JSON.createObjectNode();
        int likes = 0, postLikes = 0;
        for (LikeRec rec : mLikes.values()) {
            if (rec.from.equals(me.id) && rec.followed && visibleTo(mUsers.get(rec.to), me)) likes++;
        }
        for (Post post : mPosts.values()) {
            if (post.userId.equals(me.id)) for (int n : post.likes.values()) postLikes += n;
        }
        List<LikeRec> likedBy = likedByRecs(me);
        int newLikedBy = 0, newPostLikes = 0, gifts = 0, newGifts = 0;
        for (LikeRec rec : likedBy) {
            if (rec.isNew) newLikedBy++;
            newPostLikes += rec.newPostLikes;
            gifts += rec.gifts;
            newGifts += rec.newGifts;
        }
        List<String> matches = matchIds(me);
        int newMatches = 0;
        for (String id : me.newMatches) if (matches.contains(id)) newMatches++;
        int newMessages = 0, chatUpdates = 0;
        for (Chat chat : chatsOf(me)) {
            int n = unread(chat, me.id);
            newMessages += n;
            if (n > 0) chatUpdates++;
        }
        // Visibility grows with live posts and boosts, from 0 (nothing to show) to 1.
        double visibility = Math.min(1.0, 0.25 * livePosts(me, now).size()
                + (active(me.feedBoost, now) ? 0.5 : 0) + (active(me.storyBoost, now) ? 0.25 : 0));
        c.put("likes", likes);
        c.put("liked_by", likedBy.size());
        c.put("matches", matches.size());
        c.put("new_liked_by", newLikedBy);
        c.put("new_matches", newMatches);
        c.put("new_messages", newMessages);
        c.put("visibility", visibility);
        c.put("post_likes", postLikes);
        c.put("gifts", gifts);
        c.put("new_post_likes", newPostLikes);
        c.put("new_gifts", newGifts);
        c.put("chat_updates", chatUpdates);
        return c;
    }

    // ---------------------------------------------------------------------------------------------
    // Likes and matches

    private ObjectNode likeJson(LikeRec rec, String userId, boolean locked) {
        ObjectNode n = JSON.createObjectNode();
        n.put("id", rec.id);
        n.put("user_id", locked ? null : userId);
        n.put("is_locked", locked);
        if (locked) {
            User from = mUsers.get(rec.from);
            n.put("lock_preview", from.avatar);
            n.put("lock_title", mData.get("texts").get("lock_title").asText());
        }
        n.put("gifts", rec.gifts);
        n.put("new_gifts", rec.newGifts);
        n.put("post_likes", rec.postLikes);
        n.put("new_post_likes", rec.newPostLikes);
        return n;
    }

    private ObjectNode likes(User me) {
        ArrayNode list = JSON.createArrayNode();
        List<String> ids = new ArrayList<>();
        for (LikeRec rec : mLikes.values()) {
            if (rec.from.equals(me.id) && rec.followed && visibleTo(mUsers.get(rec.to), me)) {
                list.add(likeJson(rec, rec.to, false));
                ids.add(rec.to);
            }
        }
        ObjectNode reply = obj("likes", list);
        reply.putObject("linked").set("users", usersJson(ids, me));
        reply.putNull("next_page");
        return reply;
    }

    private ObjectNode likedBy(User me) {
        double now = now();
        ArrayNode list = JSON.createArrayNode();
        List<String> ids = new ArrayList<>();
        for (LikeRec rec : likedByRecs(me)) {
            // Who likes you stays hidden unless you are premium, paid to see it, or like them too.
            boolean locked = !premium(me, now) && !me.unlockedLikes.contains(rec.id) && !follows(me.id, rec.from);
            list.add(likeJson(rec, rec.from, locked));
            if (!locked) ids.add(rec.from);
        }
        ObjectNode reply = obj("liked_by", list);
        reply.putObject("linked").set("users", usersJson(ids, me));
        reply.putNull("next_page");
        return reply;
    }

    private ObjectNode matches(User me) {
        ArrayNode list = JSON.createArrayNode();
        List<String> ids = matchIds(me);
        for (String id : ids) list.add(likeJson(rec(id, me.id), id, false));
        ObjectNode reply = obj("matches", list);
        reply.putObject("linked").set("users", usersJson(ids, me));
        reply.putNull("next_page");
        return reply;
    }

    private ObjectNode seenLikedBy(User me) {
        for (LikeRec rec : mLikes.values()) {
            if (rec.to.equals(me.id)) {
                rec.isNew = false;
                rec.newPostLikes = 0;
                rec.newGifts = 0;
            }
        }
        return status();
    }

    /** Records that someone entered the liked-by list or formed a match, and tells them. */
    private void afterLikeChange(User from, User to, boolean wasInLikedBy, boolean wasMatch) {
        LikeRec rec = rec(from.id, to.id);
        if (!wasInLikedBy && inLikedBy(rec)) {
            rec.isNew = true;
            ObjectNode data = JSON.createObjectNode();
            data.set("user", userJson(from, to));
            event(to.id, "like.new", from.id, data);
        }
        boolean match = follows(from.id, to.id) && follows(to.id, from.id);
        if (match && !wasMatch) {
            from.newMatches.add(to.id);
            to.newMatches.add(from.id);
            event(to.id, "match.new", from.id, obj("user", userJson(from, to)));
            event(from.id, "match.new", from.id, obj("user", userJson(to, from)));
            Chat chat = chatBetween(from.id, to.id);
            if (chat != null) {
                Msg m = addMessage(chat, "system", from.id, null);
                m.text = mData.get("texts").get("match").asText();
                announce(chat, m, null);
            }
        }
    }

    private ObjectNode likeReply(LikeRec rec, User other, User me) {
        ObjectNode reply = obj("like", likeJson(rec, other.id, false));
        ArrayNode users = reply.putObject("linked").putArray("users");
        users.add(userJson(other, me));
        return reply;
    }

    private ObjectNode putLike(User me, User other) {
        if (other.id.equals(me.id)) throw invalid("You cannot like yourself");
        if (blocked(me, other)) throw denied("This user is blocked");
        LikeRec rec = recOrNew(me.id, other.id);
        boolean wasIn = inLikedBy(rec), wasMatch = follows(me.id, other.id) && follows(other.id, me.id);
        rec.followed = true;
        afterLikeChange(me, other, wasIn, wasMatch);
        return likeReply(rec, other, me);
    }

    private ObjectNode deleteLike(User me, User other) {
        LikeRec rec = rec(me.id, other.id);
        if (rec == null || !rec.followed) throw notFound("Like of user " + other.id);
        rec.followed = false;
        me.newMatches.remove(other.id);
        other.newMatches.remove(me.id);
        return status();
    }

    private ObjectNode likePost(User me, Post post, HttpUrl url) {
        int max = mData.get("max_post_likes").asInt();
        int count;
        try {
            count = Integer.parseInt(String.valueOf(url.queryParameter("count")));
        } catch (NumberFormatException e) {
            throw invalid("count is a number");
        }
        if (count < 1 || count > max) throw invalid("count is in [1; " + max + "]");
        if (post.userId.equals(me.id)) throw invalid("You cannot like your own post");
        User owner = mUsers.get(post.userId);
        LikeRec rec = recOrNew(me.id, owner.id);
        boolean wasIn = inLikedBy(rec), wasMatch = follows(me.id, owner.id) && follows(owner.id, me.id);
        int before = post.likes.getOrDefault(me.id, 0);
        post.likes.put(me.id, count);
        // The count is absolute: raising it adds likes, lowering it takes them back.
        rec.postLikes += count - before;
        rec.newPostLikes = Math.max(0, rec.newPostLikes + count - before);
        afterLikeChange(me, owner, wasIn, wasMatch);
        return likeReply(rec, owner, me);
    }

    // ---------------------------------------------------------------------------------------------
    // Uploads and posts

    private ObjectNode upload(User me, HttpUrl url, RecordedRequest request) {
        String type = url.queryParameter("type");
        if (!"avatar".equals(type) && !"post".equals(type) && !"message".equals(type)) throw invalid("type is avatar, post or message");
        byte[] bytes = request.getBody().clone().readByteArray();
        if (bytes.length == 0) throw invalid("The file is empty");
        String contentType = request.getHeader("Content-Type");
        if (contentType == null) contentType = "application/octet-stream";
        contentType = contentType.split(";")[0].trim().toLowerCase();
        Upload upload = new Upload();
        upload.id = newId();
        upload.ownerId = me.id;
        upload.type = type;
        upload.contentType = contentType;
        upload.bytes = bytes;
        upload.createdAt = now();
        upload.path = "/media/" + upload.id + extension(contentType);
        mUploads.put(upload.path, upload);
        return JSON.createObjectNode().put("url", url() + upload.path);
    }

    private static String extension(String contentType) {
        switch (contentType) {
            case "image/jpeg": return ".jpg";
            case "image/png": return ".png";
            case "image/gif": return ".gif";
            case "image/webp": return ".webp";
            case "video/mp4": return ".mp4";
            case "video/3gpp": return ".3gp";
            default: return "";
        }
    }

    private MockResponse mediaReply(List<String> p) {
        Upload upload = mUploads.get("/media/" + p.get(1));
        if (upload == null) return errorReply(404, "ApiObjectNotFound", "No such file");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", upload.contentType)
                .setBody(new Buffer().write(upload.bytes));
    }

    private Upload uploadAt(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? null : mUploads.get(parsed.encodedPath());
    }

    private JsonNode question(long id) {
        for (JsonNode q : mData.get("questions")) if (q.get("id").asLong() == id) return q;
        return null;
    }

    private ObjectNode postJson(Post post) {
        double now = now();
        User owner = mUsers.get(post.userId);
        ObjectNode n = JSON.createObjectNode();
        n.put("id", post.id);
        n.put("type", post.type);
        n.put("user_id", post.userId);
        n.put("url", post.url);
        n.put("is_permanent", post.permanent);
        n.put("view_count", post.views.size());
        n.put("created_at", post.createdAt);
        n.put("expires_at", post.createdAt + DAY);
        if (post.questionId != 0) n.put("question_id", post.questionId);
        int likes = 0;
        for (int c : post.likes.values()) likes += c;
        n.putObject("reactions").put("likes", likes);
        ObjectNode paid = n.putObject("paid");
        boolean story = active(owner.storyBoost, now) && owner.storyBoost.postIds.contains(post.id);
        boolean feed = active(owner.feedBoost, now) && owner.feedBoost.postIds.contains(post.id);
        paid.put("is_story_boosted", story);
        paid.put("story_boost_expires_at", story ? (long) owner.storyBoost.expiresAt : 0);
        paid.put("is_feed_boosted", feed);
        paid.put("feed_boost_expires_at", feed ? (long) owner.feedBoost.expiresAt : 0);
        return n;
    }

    private ObjectNode postPost(User me, JsonNode body) {
        JsonNode p = body.get("post");
        String type = text(p, "type");
        if (!"photo".equals(type) && !"video".equals(type)) throw invalid("post.type is photo or video");
        Upload upload = uploadAt(text(p, "url"));
        if (upload == null || !upload.ownerId.equals(me.id)) throw notFound("Uploaded file " + text(p, "url"));
        if (!upload.contentType.startsWith("photo".equals(type) ? "image/" : "video/")) {
            throw invalid("The uploaded file is no " + type);
        }
        long questionId = p.hasNonNull("question_id") ? p.get("question_id").asLong() : 0;
        if (questionId != 0 && question(questionId) == null) throw notFound("Question " + questionId);
        Post post = new Post();
        post.id = newId();
        post.userId = me.id;
        post.type = type;
        post.url = text(p, "url");
        post.permanent = p.path("is_permanent").asBoolean(false);
        post.questionId = questionId;
        post.createdAt = now();
        mPosts.put(post.id, post);
        return obj("post", postJson(post));
    }

    private ObjectNode putPost(User me, Post post, JsonNode body) {
        if (!post.userId.equals(me.id)) throw denied("Only the author can change a post");
        JsonNode p = body.get("post");
        if (p == null || !p.has("is_permanent")) throw invalid("post.is_permanent is required");
        post.permanent = p.get("is_permanent").asBoolean();
        return obj("post", postJson(post));
    }

    private ObjectNode deletePost(User me, Post post) {
        if (!post.userId.equals(me.id)) throw denied("Only the author can delete a post");
        mPosts.remove(post.id);
        for (LikeRec rec : mLikes.values()) {
            if (rec.to.equals(me.id)) {
                int n = post.likes.getOrDefault(rec.from, 0);
                rec.postLikes -= n;
                rec.newPostLikes = Math.max(0, Math.min(rec.newPostLikes, rec.postLikes));
            }
        }
        return status();
    }

    private ObjectNode userPosts(User u, User me, HttpUrl url) {
        if (!u.id.equals(me.id) && blocked(me, u)) throw notFound("User " + u.id);
        double now = now();
        List<Post> posts = new ArrayList<>();
        for (Post post : mPosts.values()) {
            // Your own expired stories stay in your profile; others see only the live ones.
            if (post.userId.equals(u.id) && (u.id.equals(me.id) || post.permanent || post.createdAt + DAY > now)) posts.add(post);
        }
        posts.sort(Comparator.comparingDouble((Post x) -> x.createdAt).reversed());
        int page = pageOf(url);
        ArrayNode list = JSON.createArrayNode();
        for (int i = page * POSTS_PAGE; i < Math.min(posts.size(), (page + 1) * POSTS_PAGE); i++) list.add(postJson(posts.get(i)));
        ObjectNode reply = obj("posts", list);
        reply.put("next_page", posts.size() > (page + 1) * POSTS_PAGE
                ? url() + "/users/" + u.id + "/posts/?token=" + url.queryParameter("token") + "&page=" + (page + 1) : null);
        return reply;
    }

    private static int pageOf(HttpUrl url) {
        try {
            String page = url.queryParameter("page");
            return page == null ? 0 : Math.max(0, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            throw invalid("page is a number");
        }
    }

    private ObjectNode viewPost(User me, Post post, HttpUrl url) {
        if (!post.userId.equals(me.id)) {
            boolean[] v = post.views.computeIfAbsent(me.id, k -> new boolean[3]);
            v[0] |= "true".equals(url.queryParameter("in_stories"));
            v[1] |= "true".equals(url.queryParameter("in_feed"));
            v[2] |= "true".equals(url.queryParameter("in_boost"));
        }
        return status();
    }

    private ObjectNode postViews(User me, Post post) {
        if (!post.userId.equals(me.id)) throw denied("Only the author sees who viewed a post");
        if (!premium(me, now())) throw new ApiError(403, "ApiPremiumRequired", "Viewers are shown to premium users");
        ArrayNode views = JSON.createArrayNode();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, boolean[]> e : post.views.entrySet()) {
            User viewer = mUsers.get(e.getKey());
            if (viewer == null || !visibleTo(viewer, me)) continue;
            views.addObject().put("user_id", e.getKey()).put("in_stories", e.getValue()[0])
                    .put("in_feed", e.getValue()[1]).put("in_boost", e.getValue()[2]);
            ids.add(e.getKey());
        }
        ObjectNode reply = obj("views", views);
        reply.putObject("linked").set("users", usersJson(ids, me));
        reply.putNull("next_page");
        return reply;
    }

    // ---------------------------------------------------------------------------------------------
    // Feed and stories

    /** Whether other fits me's search settings (gender, age range, distance). */
    private boolean wanted(User me, User other) {
        if (("male".equals(me.interestGender) || "female".equals(me.interestGender)) && !me.interestGender.equals(other.gender)) return false;
        int age = age(other);
        if (me.interestAge != null && me.interestAge.size() == 2 && age > 0
                && (age < me.interestAge.get(0) || age > me.interestAge.get(1))) return false;
        return me.interestDistance <= 0 || me.latitude == null || other.latitude == null
                || distanceKm(me, other) <= me.interestDistance;
    }

    private ObjectNode feed(User me, HttpUrl url, boolean history) {
        double now = now();
        List<User> people = new ArrayList<>();
        Map<String, List<Post>> posts = new HashMap<>();
        for (User other : mUsers.values()) {
            if (!visibleTo(other, me) || me.hides.contains(other.id) || !wanted(me, other)) continue;
            List<Post> live = livePosts(other, now);
            if (live.isEmpty()) continue;
            people.add(other);
            posts.put(other.id, live);
        }
        // Boosted people first, then whoever posted last.
        people.sort(Comparator.comparing((User u) -> !active(u.feedBoost, now))
                .thenComparing(u -> -posts.get(u.id).get(0).createdAt));
        int from, to;
        if (history) {
            from = Math.max(0, parseInt(url.queryParameter("offset")));
            to = Math.min(people.size(), from + FEED_PAGE);
        } else {
            int page = pageOf(url);
            from = page * FEED_PAGE;
            to = Math.min(people.size(), from + FEED_PAGE);
        }
        ArrayNode feed = JSON.createArrayNode(), users = JSON.createArrayNode(), linkedPosts = JSON.createArrayNode();
        for (int i = from; i < to; i++) {
            User other = people.get(i);
            ObjectNode item = feed.addObject().put("id", other.id).put("user_id", other.id);
            ArrayNode items = item.putArray("items");
            for (Post post : posts.get(other.id)) {
                items.addObject().put("post_id", post.id);
                linkedPosts.add(postJson(post));
            }
            users.add(userJson(other, me));
        }
        ObjectNode reply = obj("feed", feed);
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", users);
        linked.set("posts", linkedPosts);
        reply.put("next_page", !history && to < people.size()
                ? url() + "/feed/v2/?token=" + url.queryParameter("token") + "&page=" + (pageOf(url) + 1) : null);
        return reply;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw invalid(value + " is no number");
        }
    }

    private ObjectNode stories(User me, HttpUrl url) {
        double now = now();
        boolean old = url.queryParameter("old") != null;
        List<User> people = new ArrayList<>();
        Map<String, List<Post>> posts = new HashMap<>();
        boolean hasOld = false;
        for (User other : mUsers.values()) {
            if (!visibleTo(other, me) || me.hides.contains(other.id)) continue;
            List<Post> recent = new ArrayList<>();
            boolean allViewed = true;
            for (Post post : mPosts.values()) {
                if (post.userId.equals(other.id) && post.createdAt + DAY > now) {
                    recent.add(post);
                    allViewed &= post.views.containsKey(me.id);
                }
            }
            if (recent.isEmpty()) continue;
            recent.sort(Comparator.comparingDouble(x -> x.createdAt));
            // The first page holds stories with something new; viewed ones come on the "old" page.
            if (allViewed) hasOld = true;
            if (allViewed != old) continue;
            people.add(other);
            posts.put(other.id, recent);
        }
        people.sort(Comparator.comparing((User u) -> !active(u.storyBoost, now))
                .thenComparing(u -> -posts.get(u.id).get(posts.get(u.id).size() - 1).createdAt));
        ArrayNode stories = JSON.createArrayNode(), users = JSON.createArrayNode(), linkedPosts = JSON.createArrayNode();
        for (User other : people) {
            ObjectNode story = stories.addObject().put("user_id", other.id);
            ArrayNode items = story.putArray("items");
            boolean viewed = true;
            for (Post post : posts.get(other.id)) {
                boolean v = post.views.containsKey(me.id);
                viewed &= v;
                items.addObject().put("post_id", post.id).put("is_viewed", v);
                linkedPosts.add(postJson(post));
            }
            story.put("is_viewed", viewed);
            story.put("is_boosted", active(other.storyBoost, now));
            users.add(userJson(other, me));
        }
        ObjectNode reply = obj("stories", stories);
        reply.put("next_page", !old && hasOld ? url() + "/stories/?token=" + url.queryParameter("token") + "&old=1" : null);
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", users);
        linked.set("posts", linkedPosts);
        return reply;
    }

    // ---------------------------------------------------------------------------------------------
    // Chats, messages, websocket events

    private ObjectNode chatJson(Chat chat) {
        double now = now();
        ObjectNode n = JSON.createObjectNode();
        n.put("id", chat.id);
        n.put("created_at", chat.createdAt);
        n.put("last_activity_at", chat.lastActivityAt);
        ArrayNode ids = n.putArray("user_ids");
        for (String id : chat.userIds) ids.add(id);
        Msg last = chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
        n.put("last_message_id", last == null ? null : last.id);
        ArrayNode meta = n.putArray("meta");
        for (String id : chat.userIds) {
            meta.addObject().put("user_id", id).put("new_message_count", unread(chat, id))
                    .put("is_locked", locked(chat, id, now))
                    .put("last_read_message_at", chat.lastRead.getOrDefault(id, 0.0));
        }
        return n;
    }

    /**
     * Writing is locked for a user whom the other side neither likes nor has written to, unless
     * that user is premium or paid to unlock this chat.
     */
    private boolean locked(Chat chat, String userId, double now) {
        User user = mUsers.get(userId);
        String other = otherId(chat, userId);
        if (user == null || other == null || premium(user, now) || chat.unlocked.contains(userId)) return false;
        if (follows(other, userId)) return false;
        for (Msg m : chat.messages) if (other.equals(m.userId) && !"system".equals(m.type)) return false;
        return true;
    }

    private ObjectNode msgJson(Msg m, String viewer) {
        ObjectNode n = JSON.createObjectNode();
        n.put("id", m.id);
        n.put("type", m.type);
        n.put("chat_id", m.chatId);
        n.put("user_id", m.userId);
        n.put("bot_id", m.botId);
        n.put("created_at", m.createdAt);
        ObjectNode data = n.putObject("data");
        data.put("text", m.text);
        data.put("post_id", m.postId);
        if (m.giftType != null) data.putObject("gift").put("type", m.giftType).put("quantity", m.giftQuantity);
        Chat chat = mChats.get(m.chatId);
        boolean mine = viewer.equals(m.userId);
        String other = chat == null ? null : otherId(chat, viewer);
        n.putObject("meta")
                .put("is_unread", !mine && chat != null && m.createdAt > chat.lastRead.getOrDefault(viewer, 0.0))
                .put("is_other_read", mine && other != null && chat.lastRead.getOrDefault(other, 0.0) >= m.createdAt);
        return n;
    }

    private Msg addMessage(Chat chat, String type, String userId, String botId) {
        Msg m = new Msg();
        m.id = newId();
        m.type = type;
        m.chatId = chat.id;
        m.userId = userId;
        m.botId = botId;
        m.createdAt = now();
        if (!"typing".equals(type)) {
            chat.messages.add(m);
            chat.lastActivityAt = m.createdAt;
            chat.hiddenFor.clear();
        }
        return m;
    }

    /** Sends a new message to the chat's members, except skip (who got it as the reply). */
    private void announce(Chat chat, Msg m, String skip) {
        String type = "typing".equals(m.type) ? "chat.message.typing" : "chat.message.new";
        for (String id : chat.userIds) {
            if (id.equals(skip)) continue;
            ObjectNode data = JSON.createObjectNode();
            data.set("chat", chatJson(chat));
            data.set("message", msgJson(m, id));
            User author = mUsers.get(m.userId);
            User viewer = mUsers.get(id);
            if (author != null && viewer != null) data.set("user", userJson(author, viewer));
            event(id, type, m.userId, data);
        }
    }

    private void chatUpdate(Chat chat, String producer, String skip) {
        for (String id : chat.userIds) {
            if (!id.equals(skip)) event(id, "chat.update", producer, obj("chat", chatJson(chat)));
        }
    }

    private ObjectNode chatReply(Chat chat, User me) {
        ObjectNode reply = obj("chat", chatJson(chat));
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", usersJson(chat.userIds, me));
        ArrayNode messages = linked.putArray("messages");
        if (!chat.messages.isEmpty()) messages.add(msgJson(chat.messages.get(chat.messages.size() - 1), me.id));
        return reply;
    }

    private Chat openChat(User me, User other) {
        if (other.id.equals(me.id)) throw invalid("A chat needs another user");
        if (blocked(me, other)) throw denied("This user is blocked");
        Chat chat = chatBetween(me.id, other.id);
        if (chat == null) {
            chat = new Chat();
            chat.id = newId();
            chat.userIds.add(me.id);
            chat.userIds.add(other.id);
            chat.createdAt = chat.lastActivityAt = now();
            mChats.put(chat.id, chat);
        }
        chat.hiddenFor.remove(me.id);
        return chat;
    }

    private ObjectNode postChat(User me, JsonNode body, boolean runGreeting) {
        JsonNode ids = body.path("chat").path("user_ids");
        Set<String> users = new LinkedHashSet<>();
        for (JsonNode id : ids) users.add(id.asText());
        users.add(me.id);
        if (users.size() != 2) throw invalid("A chat is between you and one other user");
        users.remove(me.id);
        User other = user(users.iterator().next());
        Chat chat = openChat(me, other);
        if (runGreeting && chat.messages.isEmpty() && other.greetingScenarioId != null) {
            Scenario greeting = mScenarios.get(other.greetingScenarioId);
            if (greeting != null) startBot(chat, greeting, me.id);
        }
        return chatReply(chat, me);
    }

    /** A scenario talks in the chat on its owner's behalf, up to each question, then waits. */
    private void startBot(Chat chat, Scenario scenario, String visitorId) {
        chat.bot = scenario;
        chat.botVisitor = visitorId;
        chat.botNext = 0;
        runBot(chat);
    }

    private void runBot(Chat chat) {
        while (chat.bot != null && chat.botNext < chat.bot.messages.size()) {
            JsonNode step = chat.bot.messages.get(chat.botNext++);
            Msg m = addMessage(chat, "question".equals(text(step, "type")) ? "question" : "text", chat.bot.ownerId, chat.bot.id);
            m.text = text(step, "text");
            announce(chat, m, null);
            if ("question".equals(m.type)) return;
        }
        chat.bot = null;
    }

    private ObjectNode postMessage(User me, Chat chat, JsonNode body) {
        JsonNode message = body.get("message");
        String type = text(message, "type");
        if (!"text".equals(type) && !"typing".equals(type) && !"post".equals(type)) throw invalid("message.type is text, typing or post");
        User other = mUsers.get(otherId(chat, me.id));
        if (other == null || other.deleted) throw notFound("Chat member");
        if (blocked(me, other)) throw denied("This user is blocked");
        if (locked(chat, me.id, now())) throw new ApiError(403, "ApiChatLocked", "This chat is locked");
        String text = text(message.path("data"), "text");
        String postId = text(message.path("data"), "post_id");
        if ("post".equals(type)) post(postId == null ? "" : postId, me);
        if ("text".equals(type) && (text == null || text.trim().isEmpty())) throw invalid("message.data.text is required");
        Msg m = addMessage(chat, type, me.id, null);
        m.text = text;
        m.postId = postId;
        announce(chat, m, me.id);
        ObjectNode reply = obj("message", msgJson(m, me.id));
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", usersJson(chat.userIds, me));
        linked.putArray("chats").add(chatJson(chat));
        // A visitor's answer lets a waiting scenario go on.
        if (!"typing".equals(type) && chat.bot != null && me.id.equals(chat.botVisitor)) runBot(chat);
        return reply;
    }

    private ObjectNode readMessages(User me, Chat chat, String lastReadId) {
        double at = -1;
        for (Msg m : chat.messages) if (m.id.equals(lastReadId)) at = m.createdAt;
        if (at < 0) throw notFound("Message " + lastReadId);
        if (at > chat.lastRead.getOrDefault(me.id, 0.0)) {
            chat.lastRead.put(me.id, at);
            chatUpdate(chat, me.id, me.id);
        }
        return status();
    }

    private ObjectNode readAllChats(User me) {
        for (Chat chat : chatsOf(me)) {
            if (!chat.messages.isEmpty() && unread(chat, me.id) > 0) {
                chat.lastRead.put(me.id, chat.messages.get(chat.messages.size() - 1).createdAt);
                chatUpdate(chat, me.id, me.id);
            }
        }
        return status();
    }

    private ObjectNode messages(User me, Chat chat, HttpUrl url) {
        int limit = url.queryParameter("limit") == null ? MESSAGES_PAGE : Math.max(1, parseInt(url.queryParameter("limit")));
        double before = parseTime(url.queryParameter("before_timestamp"), Double.MAX_VALUE);
        double since = parseTime(url.queryParameter("since_timestamp"), -1);
        List<Msg> all = new ArrayList<>();
        // Timestamps travel with 6 decimals and messages lie at least 1 ms apart, so half a
        // millisecond keeps the boundary message out of the page.
        for (Msg m : chat.messages) if (m.createdAt < before - 0.0005 && m.createdAt > since + 0.0005) all.add(m);
        List<Msg> page = all.subList(Math.max(0, all.size() - limit), all.size());
        ArrayNode list = JSON.createArrayNode();
        Set<String> ids = new LinkedHashSet<>(chat.userIds);
        for (Msg m : page) {
            list.add(msgJson(m, me.id));
            ids.add(m.userId);
        }
        ObjectNode reply = obj("messages", list);
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", usersJson(ids, me));
        linked.putArray("chats").add(chatJson(chat));
        String base = url() + "/chats/" + chat.id + "/messages/?token=" + url.queryParameter("token") + "&limit=" + limit;
        reply.put("prev_page", all.size() > page.size()
                ? base + "&before_timestamp=" + String.format(java.util.Locale.ROOT, "%.6f", page.get(0).createdAt) : null);
        reply.putNull("next_page");
        return reply;
    }

    private static double parseTime(String value, double otherwise) {
        try {
            return value == null ? otherwise : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw invalid(value + " is no timestamp");
        }
    }

    private ObjectNode chats(User me, String status) {
        if (!"active".equals(status) && !"new".equals(status)) throw invalid("status is active or new");
        List<Chat> list = new ArrayList<>();
        for (Chat chat : chatsOf(me)) {
            if (chat.messages.isEmpty()) continue;
            if ("new".equals(status) && unread(chat, me.id) == 0) continue;
            list.add(chat);
        }
        list.sort(Comparator.comparingDouble((Chat c) -> c.lastActivityAt).reversed());
        ArrayNode chats = JSON.createArrayNode(), messages = JSON.createArrayNode();
        Set<String> ids = new LinkedHashSet<>();
        ids.add(me.id);
        for (Chat chat : list) {
            chats.add(chatJson(chat));
            messages.add(msgJson(chat.messages.get(chat.messages.size() - 1), me.id));
            ids.addAll(chat.userIds);
        }
        ObjectNode reply = obj("chats", chats);
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", usersJson(ids, me));
        linked.set("messages", messages);
        reply.putNull("next_page");
        return reply;
    }

    private void event(String userId, String type, String producerId, ObjectNode data) {
        List<WebSocket> sockets = mSockets.get(userId);
        if (sockets == null || sockets.isEmpty()) return;
        ObjectNode envelope = JSON.createObjectNode();
        envelope.put("channel", "users/" + userId + "/events");
        envelope.put("event_id", ++mLastEventId);
        envelope.put("producer_id", producerId);
        envelope.put("type", type);
        envelope.set("data", data);
        String text = envelope.toString();
        for (WebSocket socket : sockets) socket.send(text);
    }

    private MockResponse openSocket(HttpUrl url, String userId) {
        String token = url.queryParameter("token");
        User user = mUsers.get(userId);
        if (token == null || user == null || user.deleted || !userId.equals(mSessions.get(token))) {
            return errorReply(401, "ApiAuthFailed", "Session token is missing or not valid");
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (AppServer.this) {
                    mSockets.computeIfAbsent(userId, k -> new ArrayList<>()).add(webSocket);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                drop(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                drop(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                drop(webSocket);
            }

            private void drop(WebSocket webSocket) {
                synchronized (AppServer.this) {
                    List<WebSocket> sockets = mSockets.get(userId);
                    if (sockets != null) sockets.remove(webSocket);
                }
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Scenarios and questions

    private ObjectNode scenarioJson(Scenario s) {
        ObjectNode n = JSON.createObjectNode();
        n.put("id", s.id);
        n.put("title", s.title);
        n.put("type", s.type);
        n.set("messages", s.messages.deepCopy());
        return n;
    }

    private void fillScenario(Scenario s, JsonNode body) {
        JsonNode sc = body.get("scenario");
        if (sc == null || !sc.isObject()) throw invalid("scenario is required");
        if (text(sc, "title") != null) s.title = text(sc, "title");
        if (sc.has("messages")) {
            Set<Long> kept = new HashSet<>();
            for (JsonNode m : s.messages) kept.add(m.get("id").asLong());
            ArrayNode messages = JSON.createArrayNode();
            for (JsonNode m : sc.get("messages")) {
                String type = text(m, "type");
                if (!"text".equals(type) && !"question".equals(type)) throw invalid("A scenario message is text or question");
                if (text(m, "text") == null || text(m, "text").trim().isEmpty()) throw invalid("A scenario message needs text");
                // A message keeps its id through edits; one made on the client (id 0) gets a new one.
                long id = m.path("id").asLong(0);
                messages.addObject().put("id", kept.contains(id) ? id : Long.parseLong(newId())).put("text", text(m, "text")).put("type", type);
            }
            s.messages = messages;
        }
    }

    private ObjectNode postScenario(User me, JsonNode body) {
        Scenario s = new Scenario();
        String type = text(body.path("scenario"), "type");
        if (!"greeting".equals(type) && !"intro".equals(type)) throw invalid("scenario.type is greeting or intro");
        s.id = newId();
        s.ownerId = me.id;
        s.type = type;
        fillScenario(s, body);
        mScenarios.put(s.id, s);
        return obj("scenario", scenarioJson(s));
    }

    private Scenario ownScenario(User me, String id) {
        Scenario s = mScenarios.get(id);
        if (s == null) throw notFound("Scenario " + id);
        if (!s.ownerId.equals(me.id)) throw denied("Only the owner can change a scenario");
        return s;
    }

    private ObjectNode putScenario(User me, String id, JsonNode body) {
        Scenario s = ownScenario(me, id);
        fillScenario(s, body);
        return obj("scenario", scenarioJson(s));
    }

    private ObjectNode deleteScenario(User me, String id) {
        Scenario s = ownScenario(me, id);
        mScenarios.remove(s.id);
        if (s.id.equals(me.greetingScenarioId)) me.greetingScenarioId = null;
        for (Chat chat : mChats.values()) if (chat.bot == s) chat.bot = null;
        return status();
    }

    private ObjectNode userScenarios(User me) {
        // The greeting is the active one, or else the newest greeting scenario.
        Scenario greeting = me.greetingScenarioId == null ? null : mScenarios.get(me.greetingScenarioId);
        ArrayNode intros = JSON.createArrayNode();
        for (Scenario s : mScenarios.values()) {
            if (!s.ownerId.equals(me.id)) continue;
            if ("intro".equals(s.type)) intros.add(scenarioJson(s));
            else if (me.greetingScenarioId == null) greeting = s;
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.set("greeting_scenario", greeting == null ? null : scenarioJson(greeting));
        reply.set("intro_scenarios", intros);
        return reply;
    }

    private ObjectNode scenarioExamples(String scenarioType) {
        JsonNode examples = mData.get("scenario_examples").get(String.valueOf(scenarioType));
        if (examples == null) throw invalid("scenario_type is greeting or intro");
        return obj("messages", examples.deepCopy());
    }

    private ObjectNode scenarioMessages(String messageType, String scenarioType) {
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode m : mData.get("scenario_messages")) {
            if (m.get("scenario_type").asText().equals(scenarioType) && m.get("type").asText().equals(messageType)) {
                list.addObject().put("id", m.get("id").asLong()).put("text", m.get("text").asText()).put("type", messageType);
            }
        }
        return obj("messages", list);
    }

    private boolean answered(User me, long questionId) {
        for (Post post : mPosts.values()) if (post.userId.equals(me.id) && post.questionId == questionId) return true;
        return false;
    }

    private ObjectNode questions(User me, HttpUrl url) {
        boolean onlyNew = "true".equals(url.queryParameter("only_new"));
        int limit = url.queryParameter("limit") == null ? Integer.MAX_VALUE : parseInt(url.queryParameter("limit"));
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode q : mData.get("questions")) {
            if (list.size() >= limit) break;
            if (!onlyNew || !answered(me, q.get("id").asLong())) list.add(q.deepCopy());
        }
        return obj("questions", list);
    }

    private ObjectNode activeQuestion(User me) {
        JsonNode q = question(mData.get("active_question_id").asLong());
        return obj("question", q == null || answered(me, q.get("id").asLong()) ? null : q.deepCopy());
    }

    // ---------------------------------------------------------------------------------------------
    // Coins: catalog spending and the Google payment endpoints

    private JsonNode catalogItem(String code, JsonNode data) {
        JsonNode item = mData.get("purchases").get(String.valueOf(code));
        if (item == null) throw notFound("Purchase " + code);
        if (!item.isArray()) return item;
        int hours = data == null ? 0 : data.path("hours").asInt();
        for (JsonNode option : item) if (option.path("data").path("hours").asInt() == hours) return option;
        throw invalid(code + " has no option for " + hours + " hours");
    }

    private ObjectNode postPurchase(User me, JsonNode body) {
        JsonNode p = body.get("purchase");
        String code = text(p, "code"), transaction = text(p, "transaction");
        if (code == null || transaction == null) throw invalid("purchase.code and purchase.transaction are required");
        ObjectNode done = mDone.get(me.id + ":" + transaction);
        if (done != null) return done.deepCopy();
        JsonNode data = p.path("data");
        JsonNode item = catalogItem(code, data);
        int quantity = p.path("quantity").asInt(1);
        double now = now();
        int price = item.get("price").asInt();
        ObjectNode outData = data.isObject() ? ((ObjectNode) data).deepCopy() : JSON.createObjectNode();
        Set<String> users = new LinkedHashSet<>();
        users.add(me.id);
        List<Post> posts = new ArrayList<>();
        List<Chat> chats = new ArrayList<>();
        Runnable effect;
        switch (code) {
            case "feed.boost":
            case "stories.boost": {
                quantity = 1;
                boolean feed = code.equals("feed.boost");
                if (active(feed ? me.feedBoost : me.storyBoost, now)) throw new ApiError(409, "ApiAlreadyInUse", code + " is active already");
                List<Post> live = new ArrayList<>();
                for (Post post : livePosts(me, now)) if (feed || post.createdAt + DAY > now) live.add(post);
                if (live.isEmpty()) throw invalid("There is nothing to boost");
                int hours = item.path("data").path("hours").asInt();
                Boost boost = new Boost();
                boost.code = code;
                boost.transaction = transaction;
                boost.hours = hours;
                boost.price = price;
                boost.expiresAt = now + hours * 3600.0;
                for (Post post : live) boost.postIds.add(post.id);
                posts.addAll(live);
                fillBoostData(outData, boost);
                effect = () -> {
                    if (feed) me.feedBoost = boost;
                    else me.storyBoost = boost;
                };
                break;
            }
            case "users.gift":
            case "users.free_gift": {
                User other = user(text(data, "user_id"));
                if (other.id.equals(me.id)) throw invalid("A gift is for someone else");
                if (blocked(me, other)) throw denied("This user is blocked");
                String postId = text(data, "post_id");
                boolean free = code.equals("users.free_gift");
                if (free) {
                    Post post = post(String.valueOf(postId), me);
                    if (!post.userId.equals(other.id) || quantity != 1
                            || post.likes.getOrDefault(me.id, 0) < mData.get("free_gift_likes").asInt()) {
                        throw invalid("A free gift comes with a full lovemeter on this user's post");
                    }
                    LikeRec rec = rec(me.id, other.id);
                    if (rec != null && rec.freeGiftUsedFor(postId)) throw new ApiError(409, "ApiAlreadyInUse", "The free gift for this post was sent");
                }
                if (quantity < 1) throw invalid("quantity is at least 1");
                int q = quantity;
                String giftType = text(data, "type") == null ? "flowers" : text(data, "type");
                users.add(other.id);
                effect = () -> {
                    LikeRec rec = recOrNew(me.id, other.id);
                    boolean wasIn = inLikedBy(rec), wasMatch = follows(me.id, other.id) && follows(other.id, me.id);
                    rec.gifts += q;
                    rec.newGifts += q;
                    if (free) rec.freeGifts.add(postId);
                    Chat chat = openChat(me, other);
                    Msg m = addMessage(chat, "gift", me.id, null);
                    m.giftType = giftType;
                    m.giftQuantity = q;
                    m.postId = postId;
                    chats.add(chat);
                    announce(chat, m, null);
                    afterLikeChange(me, other, wasIn, wasMatch);
                };
                break;
            }
            case "chats.unlock": {
                quantity = 1;
                Chat chat = chat(String.valueOf(text(data, "chat_id")), me);
                if (!locked(chat, me.id, now)) throw new ApiError(409, "ApiAlreadyInUse", "This chat is not locked");
                chats.add(chat);
                users.addAll(chat.userIds);
                effect = () -> {
                    chat.unlocked.add(me.id);
                    Msg m = addMessage(chat, "system", me.id, null);
                    m.text = mData.get("texts").get("chat_unlocked").asText();
                    announce(chat, m, null);
                };
                break;
            }
            case "likes.show": {
                quantity = 1;
                String likeId = text(data, "like_id");
                LikeRec found = null;
                for (LikeRec rec : likedByRecs(me)) if (rec.id.equals(likeId)) found = rec;
                if (found == null) throw notFound("Like " + likeId);
                if (me.unlockedLikes.contains(likeId) || premium(me, now) || follows(me.id, found.from)) {
                    throw new ApiError(409, "ApiAlreadyInUse", "This like is shown already");
                }
                outData.put("from_user_id", found.from);
                users.add(found.from);
                effect = () -> me.unlockedLikes.add(likeId);
                break;
            }
            case "chats.bot.introduce":
            case "chats.bot.mass_introduce": {
                Scenario s = mScenarios.get(String.valueOf(text(data, "scenario_id")));
                if (s == null || !s.ownerId.equals(me.id) || !"intro".equals(s.type)) throw notFound("Intro scenario " + text(data, "scenario_id"));
                if (s.messages.size() == 0) throw invalid("The scenario is empty");
                List<User> targets = new ArrayList<>();
                if (data.hasNonNull("user_ids")) for (JsonNode id : data.get("user_ids")) targets.add(user(id.asText()));
                else if (text(data, "user_id") != null) targets.add(user(text(data, "user_id")));
                else if (text(data, "chat_id") != null) targets.add(user(otherId(chat(text(data, "chat_id"), me), me.id)));
                if (targets.isEmpty()) throw invalid("Whom to introduce you to is missing");
                for (User t : targets) {
                    if (t.id.equals(me.id) || blocked(me, t)) throw denied("User " + t.id + " can't be reached");
                    users.add(t.id);
                }
                quantity = targets.size();
                effect = () -> {
                    for (User t : targets) {
                        Chat chat = openChat(me, t);
                        startBot(chat, s, t.id);
                        chats.add(chat);
                    }
                };
                break;
            }
            default:
                throw notFound("Purchase " + code);
        }
        int cost = price * quantity;
        if (me.coins < cost) throw new ApiError(402, "ApiInsufficientFunds", "Not enough coins: " + cost + " needed, " + me.coins + " held");
        me.coins -= cost;
        effect.run();
        ObjectNode purchase = JSON.createObjectNode();
        purchase.put("code", code);
        purchase.put("transaction", transaction);
        purchase.set("data", outData);
        purchase.put("group", text(item, "group"));
        purchase.put("cost", cost);
        purchase.put("price", price);
        purchase.put("quantity", quantity);
        ObjectNode reply = obj("purchase", purchase);
        ObjectNode linked = reply.putObject("linked");
        linked.set("users", usersJson(users, me));
        ArrayNode postList = linked.putArray("posts");
        for (Post post : posts) postList.add(postJson(post));
        ArrayNode chatList = linked.putArray("chats");
        for (Chat chat : chats) chatList.add(chatJson(chat));
        mDone.put(me.id + ":" + transaction, reply.deepCopy());
        return reply;
    }

    private static void fillBoostData(ObjectNode data, Boost boost) {
        data.put("hours", boost.hours);
        data.put("expires_at", boost.expiresAt);
        ArrayNode items = data.putArray(boost.code.equals("feed.boost") ? "feed" : "stories");
        for (String id : boost.postIds) items.addObject().put("post_id", id);
    }

    private ObjectNode userPurchases(User me) {
        double now = now();
        ObjectNode reply = JSON.createObjectNode();
        ObjectNode activeItems = reply.putObject("active");
        ArrayNode posts = JSON.createArrayNode();
        for (Boost boost : new Boost[]{me.feedBoost, me.storyBoost}) {
            if (!active(boost, now)) continue;
            ObjectNode p = activeItems.putObject(boost.code);
            p.put("code", boost.code).put("transaction", boost.transaction).put("price", boost.price)
                    .put("cost", boost.price).put("quantity", 1).put("group", boost.code);
            fillBoostData(p.putObject("data"), boost);
            for (String id : boost.postIds) if (mPosts.containsKey(id)) posts.add(postJson(mPosts.get(id)));
        }
        ObjectNode linked = reply.putObject("linked");
        linked.putArray("users").add(userJson(me, me));
        linked.set("posts", posts);
        return reply;
    }

    private ObjectNode checkPayment(User me, String productId) {
        JsonNode product = mData.get("google_products").get(productId);
        if (product == null) throw notFound("Product " + productId);
        if (product.has("premium_days") && premium(me, now())) throw new ApiError(409, "ApiAlreadyInUse", "Premium is active already");
        return status();
    }

    /**
     * Credits what the posted Google purchase describes: its product, once per purchase token, and
     * only for a purchase in the purchased state.
     */
    private ObjectNode googlePayment(User me, JsonNode body, boolean subscription) throws IOException {
        String payload = text(body, "payload");
        if (payload == null || text(body, "signature") == null) throw invalid("payload and signature are required");
        JsonNode purchase;
        try {
            purchase = JSON.readTree(payload);
        } catch (IOException e) {
            throw invalid("payload is the purchase's JSON");
        }
        String productId = text(purchase, "productId"), token = text(purchase, "purchaseToken");
        JsonNode product = productId == null ? null : mData.get("google_products").get(productId);
        if (product == null || product.has("premium_days") != subscription) throw invalid("Unknown product " + productId);
        if (token == null || token.isEmpty() || purchase.path("purchaseState").asInt(-1) != 0) {
            throw invalid("The purchase is not paid");
        }
        if (!mUsedPurchaseTokens.add(token)) throw new ApiError(409, "ApiAlreadyInUse", "This purchase was credited already");
        double now = now();
        ObjectNode payment = JSON.createObjectNode();
        payment.put("product_id", productId);
        payment.put("created_at", String.valueOf(now));
        ObjectNode data = payment.putObject("data");
        data.put("order_id", text(purchase, "orderId"));
        if (subscription) {
            me.premiumUntil = Math.max(me.premiumUntil, now) + product.get("premium_days").asInt() * DAY;
            payment.put("expires_at", String.valueOf(me.premiumUntil));
        } else {
            me.coins += product.get("coins").asInt();
            payment.putNull("expires_at");
            data.put("coins", product.get("coins").asInt());
        }
        ObjectNode reply = obj("payment", payment);
        reply.putObject("linked").putArray("users").add(userJson(me, me));
        return reply;
    }

    // ---------------------------------------------------------------------------------------------
    // The Graph and Instagram photo calls, answered from the uploads of the token's user

    private User tokenUser(String token) {
        String id = token == null ? null : mSocialUsers.get(token);
        if (id == null && token != null) id = mSessions.get(token);
        User user = id == null ? null : mUsers.get(id);
        return user == null || user.deleted ? null : user;
    }

    private List<Upload> media(User user, boolean imagesOnly) {
        List<Upload> list = new ArrayList<>();
        if (user == null) return list;
        for (Upload u : mUploads.values()) {
            if (u.ownerId.equals(user.id) && (u.contentType.startsWith("image/") || (!imagesOnly && u.contentType.startsWith("video/")))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingDouble((Upload u) -> u.createdAt).reversed());
        return list;
    }

    private static int[] size(Upload upload) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(upload.bytes));
            if (image != null) return new int[]{image.getWidth(), image.getHeight()};
        } catch (Throwable ignored) {
            // not an image that ImageIO can read
        }
        return new int[]{0, 0};
    }

    private ObjectNode facebookPhotos(HttpUrl url) {
        // An access_token that no live user holds gives an empty page here, and the app's own
        // session token is taken as well. The Graph API answers a token it does not accept with an
        // OAuth error instead.
        List<Upload> photos = media(tokenUser(url.queryParameter("access_token")), true);
        // The after cursor is read as a plain offset into the newest-first list, and the reply
        // writes back offsets the same way. Graph API paging cursors are opaque strings that a
        // caller cannot work out. A cursor that is not a number gives a 400 ApiInvalidRequest
        // here.
        int from = Math.min(photos.size(), Math.max(0, parseInt(url.queryParameter("after"))));
        int to = Math.min(photos.size(), from + PHOTOS_PAGE);
        ArrayNode data = JSON.createArrayNode();
        for (Upload u : photos.subList(from, to)) {
            ObjectNode photo = data.addObject();
            // The photo id goes out as a JSON number in this stub. The Graph API writes object ids
            // as strings.
            photo.put("id", Long.parseLong(u.id));
            photo.put("picture", url() + u.path);
            int[] size = size(u);
            // Only one image entry is listed: the uploaded file itself, at the size ImageIO reads
            // from its bytes, or 0 by 0 when ImageIO cannot decode it. The Graph API lists the
            // several stored renditions of a photo.
            photo.putArray("images").addObject().put("width", size[0]).put("height", size[1]).put("source", url() + u.path);
        }
        ObjectNode reply = obj("data", data);
        ObjectNode paging = reply.putObject("paging");
        paging.putObject("cursors").put("before", String.valueOf(from)).put("after", String.valueOf(to));
        if (to < photos.size()) {
            paging.put("next", url() + "/v2.8/me/photos/uploaded?access_token=" + url.queryParameter("access_token")
                    + "&fields=" + url.queryParameter("fields") + "&after=" + to);
        }
        return reply;
    }

    private ObjectNode instagramPhotos(HttpUrl url) {
        // As with the Graph call, an unknown access_token gives an empty list here rather than the
        // error that Instagram's API returned for a token it rejected.
        List<Upload> media = media(tokenUser(url.queryParameter("access_token")), false);
        String maxId = url.queryParameter("max_id");
        List<Upload> page = new ArrayList<>();
        for (Upload u : media) {
            // max_id is compared as a number with the upload ids, so only uploads with smaller
            // ids, which are the older ones, come after it. An id that is not a number gives a 400
            // ApiInvalidRequest.
            if (maxId != null && Long.parseLong(u.id) >= parseLong(maxId)) continue;
            if (page.size() == PHOTOS_PAGE) break;
            page.add(u);
        }
        ArrayNode data = JSON.createArrayNode();
        for (Upload u : page) {
            boolean video = u.contentType.startsWith("video/");
            ObjectNode item = data.addObject().put("id", u.id).put("type", video ? "video" : "image");
            int[] size = video ? new int[]{0, 0} : size(u);
            ObjectNode images = item.putObject("images");
            for (String key : new String[]{"thumbnail", "standard_resolution"}) {
                // thumbnail and standard_resolution both name the same uploaded file at the same
                // size, and low_resolution is not given. Instagram's API served these as separate
                // renditions of different sizes.
                images.putObject(key).put("url", url() + u.path).put("width", size[0]).put("height", size[1]);
            }
            if (video) {
                ObjectNode videos = item.putObject("videos");
                for (String key : new String[]{"low_bandwidth", "standard_resolution", "low_resolution"}) {
                    // Every video rendition points at the one uploaded file, with width and height
                    // 0. Instagram gave each rendition its own file and dimensions.
                    videos.putObject(key).put("url", url() + u.path).put("width", 0).put("height", 0);
                }
            }
        }
        ObjectNode reply = obj("data", data);
        ObjectNode pagination = reply.putObject("pagination");
        boolean more = !page.isEmpty() && media.indexOf(page.get(page.size() - 1)) < media.size() - 1;
        // Only next_max_id is filled in. Instagram's pagination object also carried a next_url to
        // fetch the following page.
        pagination.put("next_max_id", more ? page.get(page.size() - 1).id : null);
        return reply;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw invalid(value + " is no id");
        }
    }
}
