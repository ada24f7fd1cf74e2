/*
 * Sends requests through the app's REST client and checks which BaseApiCallback method each reply
 * reaches and which APIException kind a failure carries. Recorder writes down the route a reply
 * takes. send starts a request and polls the main looper until the recorder holds a response or a
 * failure. Other tests reach failure paths without a server: an invalid request, a Bare request
 * missing its API or URL, and a timeout passed straight to onFailure. The remaining tests check
 * the client's Gson date handling, its Authorization header and its network-dependent timeouts.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.galsanor.api.client.exception.APIException;
import com.galsanor.api.client.request.APIRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnerio.classes.api.request.ForgotPwdDetailsRequest;
import com.ixnerio.classes.api.response.EmptyResponse;
import com.ixnerio.classes.api.response.ProfileDataResponseV1;
import com.ixnerio.classes.application.api.BaseApiCallback;
import com.ixnerio.classes.application.api.BaseResponse;
import com.ixnerio.classes.sharedpreferences.Prefs;
import com.ixnerio.classes.ui.api.request.LoginDetailsRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;

/** The REST client's routing of replies and its own error paths. */
public class ApiClientTest extends AppTestBase {

    /** Keeps where each reply went. */
    static class Recorder<L extends BaseResponse> extends BaseApiCallback<L> {
        /**
         * Names of the callback methods in call order; every finished request shows "complete"
         * before its outcome.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Volatile because replies can be set on another thread while the test thread polls
         * done().
         */
        volatile L response;
        volatile APIException failure;

        Recorder() {
            super(null);
        }

        /**
         * Either field being set means the request has finished; send waits on this.
         */
        boolean done() {
            return response != null || failure != null;
        }

        @Override public void onComplete() { events.add("complete"); }
        @Override protected void onGetSuccess(Call<L> call, L r) { events.add("success"); response = r; }
        /**
         * A non-2xx reply with a readable body comes here rather than to onGetFailure, as the 403
         * case shows.
         */
        @Override protected void onGetSuccessBadRequest(Call<L> call, L r) { events.add("bad request"); response = r; }
        @Override protected void onGetFailure(Call<L> call, APIException e) { events.add("failure"); failure = e; }
    }

    /**
     * The raw cast lets one Recorder serve any request. The response type L is inferred from the
     * caller's assignment and is not checked.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <L extends BaseResponse> Recorder<L> send(com.ixnerio.classes.application.api.BaseRequest request) {
        Recorder<L> recorder = new Recorder<>();
        request.executeService((BaseApiCallback) recorder);
        // Fails the test if neither callback arrives within ten seconds.
        waitUntil(recorder::done);
        return recorder;
    }

    @Test
    public void repliesAreRoutedByStatusAndBody() throws Exception {
        // The mock server serves these replies in order, one per request, so the five sends below
        // must stay in this order.
        MockWebServer mock = replying(
                new MockResponse().setBody("{\"code\":200,\"message\":\"Sent\"}"),
                new MockResponse().setResponseCode(403).setBody("{\"code\":403,\"message\":\"No account\"}"),
                new MockResponse().setResponseCode(502),
                new MockResponse().setBody("{\"code\":200}"),
                new MockResponse().setBody("not json"));
        try {
            Recorder<EmptyResponse> ok = send(new ForgotPwdDetailsRequest("a@b.co"));
            assertEquals(List.of("complete", "success"), ok.events);
            assertEquals("Sent", ok.response.getMessage());

            Recorder<EmptyResponse> refused = send(new ForgotPwdDetailsRequest("a@b.co"));
            assertEquals(List.of("complete", "bad request"), refused.events);
            assertEquals(403, refused.response.getCode());
            assertEquals("No account", refused.response.getMessage());

            // A 502 with no body becomes a failure of kind HTTP that carries the status code.
            Recorder<EmptyResponse> gateway = send(new ForgotPwdDetailsRequest("a@b.co"));
            assertEquals(APIException.Kind.HTTP, gateway.failure.kind);
            assertEquals(502, gateway.failure.code);

            // The first reply, with code and message, was accepted as an EmptyResponse. For the
            // login's ProfileDataResponseV1, a 200 body holding only a code is rejected as
            // INVALID_RESPONSE.
            Recorder<ProfileDataResponseV1> noData = send(new LoginDetailsRequest("a@b.co", "pw"));
            assertEquals(APIException.Kind.INVALID_RESPONSE, noData.failure.kind);

            // A body that is not JSON fails while being converted and is reported as CONVERSION.
            Recorder<EmptyResponse> garbled = send(new ForgotPwdDetailsRequest("a@b.co"));
            assertEquals(List.of("complete", "failure"), garbled.events);
            assertEquals(APIException.Kind.CONVERSION, garbled.failure.kind);
        } finally {
            mock.shutdown();
        }
    }

    @Test
    public void networkFailuresAndTimeoutsHaveTheirKinds() {
        // With the classes server stopped, nothing listens on the port, so the connection fails
        // and is reported as NETWORK.
        server.stop();
        Recorder<EmptyResponse> unreachable = send(new ForgotPwdDetailsRequest("a@b.co"));
        assertEquals(List.of("complete", "failure"), unreachable.events);
        assertEquals(APIException.Kind.NETWORK, unreachable.failure.kind);

        Recorder<EmptyResponse> slow = new Recorder<>();
        // onFailure is called directly with a null call: a SocketTimeoutException maps to
        // SOCKET_TIMEOUT without any request being sent.
        slow.onFailure(null, new SocketTimeoutException("timeout"));
        assertEquals(APIException.Kind.SOCKET_TIMEOUT, slow.failure.kind);
    }

    @Test
    public void requestFailsItselfBeforeTheNetwork() throws Exception {
        // An empty email fails the request's own validation. The callback still gets "complete"
        // then "failure", with kind INVALID_REQUEST.
        Recorder<EmptyResponse> invalid = send(new ForgotPwdDetailsRequest(""));
        assertEquals(List.of("complete", "failure"), invalid.events);
        assertEquals(APIException.Kind.INVALID_REQUEST, invalid.failure.kind);

        Recorder<EmptyResponse> noApi = new Recorder<>();
        // A null API interface fails with kind NULL and the message checked below.
        new Bare(null, "http://localhost/").execute(noApi);
        assertEquals(APIException.Kind.NULL, noApi.failure.kind);
        assertEquals("API Interface may not be null", noApi.failure.getMessage());

        Recorder<EmptyResponse> noUrl = new Recorder<>();
        // An empty URL string counts as missing and fails with the base URL message.
        new Bare(Object.class, "").execute(noUrl);
        assertEquals(List.of("complete", "failure"), noUrl.events);
        assertEquals("Base Url may not be null", noUrl.failure.getMessage());

        try {
            // With a null callback there is nothing to report to, so execute throws the
            // APIException itself.
            new Bare(Object.class, "http://localhost/").execute(null);
            fail();
        } catch (APIException e) {
            assertEquals(APIException.Kind.NULL, e.kind);
        }
    }

    @Test
    public void datesRoundTripThroughTheClientsGsonAndUnreadableOnesFail() {
        // Uses the Gson that requests are built with. Both sides are compared through a date-only
        // format, so only the day has to survive the round trip; time-of-day differences are
        // ignored.
        Gson gson = new ForgotPwdDetailsRequest("a@b.co").getGsonBuilder().create();
        Date day = new Date(1578218400000L);
        DateFormat format = DateFormat.getDateInstance();
        assertEquals(format.format(day), format.format(gson.fromJson(gson.toJson(day), Date.class)));
        try {
            // Text that is not a date raises JsonParseException instead of giving null.
            gson.fromJson("\"soon\"", Date.class);
            fail();
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void headersCarryTheStoredTokenAndTimeoutsFollowTheNetwork() {
        ForgotPwdDetailsRequest request = new ForgotPwdDetailsRequest("a@b.co");
        // With no stored token there is no Authorization header. After "auth_token" is written,
        // the header is "JWT " followed by the token.
        assertNull(request.getHeaders().get("Authorization"));
        Prefs.with(context).write("auth_token", "abc");
        assertEquals("JWT abc", request.getHeaders().get("Authorization"));

        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Timeouts follow the active network. Wi-Fi gives a 30-second connect timeout, mobile EDGE
        // gives 60 seconds for connect and read, and LTE gives a 30-second read timeout.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(30, request.getConnectionTimeoutInSeconds());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertEquals(60, request.getConnectionTimeoutInSeconds());
        assertEquals(60, request.getReadTimeoutInSeconds());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(30, request.getReadTimeoutInSeconds());
    }

    /** A request with a given API interface and base URL, valid in every scenario. */
    private class Bare extends APIRequest<Object, EmptyResponse> {
        private final Class<Object> api;
        private final String url;

        Bare(Class<Object> api, String url) {
            super(context);
            this.api = api;
            this.url = url;
        }

        @Override public boolean isValid(String scenario) { return true; }
        /**
         * Headers and onExecute return null. The tests use Bare only on paths that fail at the
         * API, URL or callback checks.
         */
        @Override public Map<String, String> getHeaders() { return null; }
        @Override public Class<Object> getAPI() { return api; }
        @Override public Call<EmptyResponse> onExecute(Object o) { return null; }
        @Override public String getUrl() { return url; }
        @Override public void cancel() { }
    }
}
