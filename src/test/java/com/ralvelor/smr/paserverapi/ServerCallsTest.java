/*
 * Calls the demo server's API clients against the test server and checks both their data and their
 * errors. The blocking calls report errors as NetworkCommunicationException, which assertFails
 * checks by status code and message. The asynchronous product calls fill AtomicReferences through
 * into, and the test awaits them. A throwaway local HTTP server returns a plain-text 502 to show
 * how such a body becomes an error.
 */
package com.ralvelor.smr.paserverapi;

import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.paserverapi.server.api.NxpPaRsCall;
import com.ralvelor.smr.paserverapi.server.api.NxpProductCall;
import com.ralvelor.smr.paserverapi.server.api.ServerConfiguration;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationException;
import com.ralvelor.smr.paserverapi.server.model.api.AppConfig;
import com.ralvelor.smr.paserverapi.server.model.api.AppConfigRequest;
import com.ralvelor.smr.paserverapi.server.model.api.ProductRequest;
import com.ralvelor.smr.paserverapi.server.model.api.ProductRequests;
import com.ralvelor.smr.paserverapi.server.model.api.ProductResponse;
import com.ralvelor.smr.paserverapi.server.model.api.ProductStatusChangeRequest;
import com.ralvelor.smr.paserverapi.server.model.api.ServerExchange;
import com.ralvelor.smr.paserverapi.server.model.api.Tag;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ServerCallsTest extends AppTest {

    /**
     * Only NetworkCommunicationException is caught, so the AssertionError from fail() still
     * reports a call that did not throw.
     */
    private static void assertFails(int code, String message, ThrowingCall call) {
        try {
            call.run();
            fail();
        } catch (NetworkCommunicationException e) {
            assertEquals(code, e.getCode());
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Lets lambdas throw the checked exception that the client methods declare.
     */
    interface ThrowingCall {
        void run() throws NetworkCommunicationException;
    }

    /**
     * Stores the response when it arrives; a transport failure throws instead of setting the
     * reference, so an await on it does not succeed.
     */
    private static <T> Callback<T> into(AtomicReference<Response<T>> answer) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    @Test
    public void paServerCallsReturnItsDataAndErrors() throws Exception {
        NxpPaRsCall call = new NxpPaRsCall(new ServerConfiguration(server.url(), "demo", "demo-pass"));
        // authenticate must return true and leave the client marked as authenticated for the calls
        // that follow.
        assertTrue(call.authenticate() && call.isAuthenticated());
        assertEquals(3, call.getUseCases().size());
        assertEquals("uc-wine", call.get().get(1).getGuid());
        assertEquals("Wine seal", call.get("uc-wine").getTitle());
        assertEquals("Smart retail", call.getUseCase("uc-retail").getTitle());
        assertEquals("uid-key", call.keyById(1).getDescription());
        assertEquals(1, call.keyByType(2).getKeyItemId());
        assertEquals(2, call.keyByDescription("uid-key").getKeyType());
        assertEquals("Wine seal", call.get(13).getName());

        Tag tag = new Tag();
        tag.setTagUid("04AABBCCDDEEFF");
        tag.setCampaign(11);
        // The returned tag carries the id the server assigned, which the lookup by tag id then
        // uses.
        Tag added = call.addTag(tag);
        assertEquals("04AABBCCDDEEFF", call.getTagByTid(added.getTagId()).getTagUid());
        // The changed count is sent with updateTag and read back by UID, which shows the server
        // stored it.
        added.setUsedCount(3);
        assertEquals(3, call.updateTag(added).getUsedCount());
        assertEquals(3, call.getTagByUid("04AABBCCDDEEFF").getUsedCount());

        // Session s1 answers MoreActionNeeded at start and Done when run; the unknown session s2
        // answers NotFound.
        assertEquals(ServerExchange.ServerExchangeStatus.MoreActionNeeded.getValue(), call.campaignStart("s1").getStatus());
        assertEquals(ServerExchange.ServerExchangeStatus.Done.getValue(), call.campaignRun("s1", new ServerExchange()).getStatus());
        assertEquals(ServerExchange.ServerExchangeStatus.NotFound.getValue(), call.campaignRun("s2", new ServerExchange()).getStatus());

        // Adding the same UID a second time is refused with 409 and the server's message.
        assertFails(409, "Tag with given UID already exists.", () -> call.addTag(tag));
        assertFails(404, "Unknown tag", () -> call.getTagByTid(999));
        assertFails(401, "Bad credentials",
                () -> new NxpPaRsCall(new ServerConfiguration(server.url(), "demo", "wrong")).authenticate());
    }

    @Test
    public void productServerCallsReturnItsDataAndErrors() throws Exception {
        NxpProductCall call = new NxpProductCall("local-product-key", server.url());
        AtomicReference<Response<AppConfig>> config = new AtomicReference<>();
        // The product calls are asynchronous, so each result is awaited before it is read.
        call.getConfig(new AppConfigRequest("DEMO-SHOP"), into(config));
        await(() -> config.get() != null);
        assertEquals("Demo shop", config.get().body().getTitle());
        assertTrue(config.get().body().getUseSecretWebView());

        ProductRequests products = new ProductRequests();
        products.setProduct(new ProductRequest("Demo shop", null, "Wine", null, "Buy", null, "Enjoy"));
        AtomicReference<Response<ProductResponse>> created = new AtomicReference<>();
        call.createProduct(products, into(created));
        await(() -> created.get() != null);
        // The id from the creation response feeds the state change and the invalid-key check
        // below.
        String productId = String.valueOf(created.get().body().getProductId());
        // A successful state change returns without throwing.
        call.changeProductState(new ProductStatusChangeRequest("04AABBCCDDEEFF", "sold", productId));

        assertFails(404, "Unknown product",
                () -> call.changeProductState(new ProductStatusChangeRequest("04AABBCCDDEEFF", "sold", "999")));
        assertFails(401, "Invalid API key", () -> new NxpProductCall("wrong", server.url())
                .changeProductState(new ProductStatusChangeRequest("04AABBCCDDEEFF", "sold", productId)));

        // A plain-text error body, as a proxy in front of the server sends, gives the HTTP reason.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets a 502 with a plain-text body, then the exchange is closed.
        proxy.createContext("/", exchange -> {
            byte[] body = "Bad gateway".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        // Port 0 gave a free port, read back from getAddress; the expected message is the HTTP
        // reason phrase "Bad Gateway", not the body "Bad gateway".
        assertFails(502, "Bad Gateway", () -> new NxpProductCall("local-product-key", "http://localhost:" + proxy.getAddress().getPort() + "/")
                .changeProductState(new ProductStatusChangeRequest("04AABBCCDDEEFF", "sold", productId)));
        // stop(0) shuts the local server down with no delay.
        proxy.stop(0);
    }
}
