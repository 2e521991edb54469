/*
 * Stand-in for Branch's link service (the API that the Branch SDK 5.0.0 calls), for the calls the
 * SDK makes when the app opens and when it makes a short link, written from the SDK's request
 * classes (ServerRequestRegisterInstall / RegisterOpen / CreateUrl / RegisterClose) and the replies
 * they read, and for a browser opening one of its short links. AppServer hands it the paths below,
 * so it runs on AppServer's address:
 *
 *     POST v1/url      stores the link's data (and channel, feature...) and answers a new URL on
 *                      the server's own address: {"url": ".../l/N"}
 *     GET  l/N         a click on a short link (a browser opening it): remembered, and answered
 *                      with an empty page
 *     POST v1/install  a session: ids for the device, and in "data" (a JSON string) the data of the
 *     POST v1/open     link the app was opened with (android_app_link_url or external_intent_uri);
 *                      a session with no link gets the last clicked link's data, once, as Branch
 *                      matches a click to the app's next session on that device; else "{}"
 *     POST v1/close    {}
 *
 * Everything is kept in memory.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BranchServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String[] LINK_FIELDS = {"channel", "feature", "stage", "campaign", "tags"};

    private final Map<String, ObjectNode> mLinks = new LinkedHashMap<>(); // short URL -> link data
    private String mClicked; // the short link last opened in a browser, not yet handed to a session
    private long mLastId;

    BranchServer() {
    }

    /** Whether the path (its non-empty segments) is one of the SDK's calls served here. */
    static boolean handles(String method, List<String> p) {
        if (method.equals("GET") && p.size() == 2 && p.get(0).equals("l")) return true;
        return method.equals("POST") && p.size() == 2 && p.get(0).equals("v1")
                && (p.get(1).equals("install") || p.get(1).equals("open")
                || p.get(1).equals("url") || p.get(1).equals("close"));
    }

    /** The short links made so far, oldest first. */
    public synchronized List<String> links() {
        return new ArrayList<>(mLinks.keySet());
    }

    /** Answers one call; root is the server's own address, e.g. http://127.0.0.1:PORT. */
    synchronized MockResponse dispatch(RecordedRequest request, List<String> p, String root) {
        if (p.get(0).equals("l")) {
            mClicked = root + "/l/" + p.get(1);
            return new MockResponse().setResponseCode(200);
        }
        JsonNode body;
        try {
            body = JSON.readTree(request.getBody().clone().readUtf8());
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400);
        }
        ObjectNode reply = JSON.createObjectNode();
        switch (p.get(1)) {
            case "url":
                String url = root + "/l/" + (++mLastId);
                ObjectNode data = body.has("data") ? ((ObjectNode) body.get("data")).deepCopy() : JSON.createObjectNode();
                for (String field : LINK_FIELDS) {
                    if (body.has(field)) data.set("~" + field, body.get(field));
                }
                mLinks.put(url, data);
                reply.put("url", url);
                break;
            case "install":
            case "open":
                String identity = body.hasNonNull("identity_id") ? body.get("identity_id").asText() : newId();
                String device = body.hasNonNull("device_fingerprint_id") ? body.get("device_fingerprint_id").asText() : newId();
                reply.put("session_id", newId());
                reply.put("identity_id", identity);
                reply.put("device_fingerprint_id", device);
                reply.put("link", root + "/l/?%24identity_id=" + identity);
                reply.put("data", sessionData(body, p.get(1).equals("install")).toString());
                break;
            case "close":
                break;
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(reply.toString());
    }

    /**
     * The data of the link the app was opened with (with none, of the link last clicked), as Branch
     * hands it to the app; {} for none.
     */
    private ObjectNode sessionData(JsonNode body, boolean install) {
        String opened = body.hasNonNull("android_app_link_url") ? body.get("android_app_link_url").asText()
                : body.hasNonNull("external_intent_uri") ? body.get("external_intent_uri").asText() : null;
        if (opened == null) {
            opened = mClicked;
            mClicked = null;
        }
        ObjectNode link = opened == null ? null : mLinks.get(opened);
        if (link == null) return JSON.createObjectNode();
        ObjectNode data = link.deepCopy();
        data.put("~referring_link", opened);
        data.put("+clicked_branch_link", true);
        data.put("+is_first_session", install);
        return data;
    }

    private String newId() {
        return Long.toString(++mLastId);
    }
}
