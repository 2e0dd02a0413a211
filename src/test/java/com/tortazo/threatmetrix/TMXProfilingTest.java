/*
 * Exercises the TMXProfiling singleton against a local ProfilingServer that records the bodies
 * posted to it. Before each test, setUp points the shared instance at that server with an org id,
 * the application context and a 5-second profile timeout. Each call takes a callback that
 * completes a CompletableFuture, and await blocks on it for up to 20 seconds. The tests cover a
 * profile's posted attributes, unbinding the advertising id service, a stopped server, cancelling
 * a profile, the key lifecycle of a user context, and the package scan.
 */
package com.tortazo.threatmetrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;

import org.robolectric.RuntimeEnvironment;

import com.tortazo.threatmetrix.standin.AndroidKeyStoreProvider;
import com.tortazo.threatmetrix.standin.ProfilingServer;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TMXProfilingTest {
    private ProfilingServer server;
    /**
     * One instance shared across tests, which is why init runs again in every setUp with that
     * test's server.
     */
    private final TMXProfiling profiling = TMXProfiling.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new ProfilingServer();
        Context context = RuntimeEnvironment.getApplication();
        profiling.init(new TMXConfig().setOrgId("org-1").setFPServer(server.url()).setContext(context)
                .setProfileTimeout(5, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The 20-second cap makes a callback that never fires fail the test instead of hanging it.
     */
    private static TMXProfilingHandle.Result await(CompletableFuture<TMXProfilingHandle.Result> f) throws Exception {
        return f.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void profileSendsCollectedAttributesToTheServer() throws Exception {
        Location location = new Location("manual");
        location.setLatitude(25.2);
        location.setLongitude(55.3);
        CompletableFuture<TMXProfilingHandle.Result> done = new CompletableFuture<>();
        TMXProfilingHandle handle = profiling.profile(new TMXProfilingOptions().setSessionID("s-42")
                .setCustomAttributes(Arrays.asList("a1", "b2")).setLocation(location), done::complete);
        TMXProfilingHandle.Result result = await(done);
        assertEquals("s-42", handle.getSessionID());
        assertEquals(TMXStatusCode.TMX_OK, result.getStatus());
        assertEquals("s-42", result.getSessionID());
        String body = server.posts().get(0);
        // Each expected string is a field name followed directly by its value, for example
        // session_id then s-42. The last two entries are names only.
        for (String expected : new String[] {"session_ids-42", "org_idorg-1", "custom_attribute_1a1",
                "location_latitude25.2", "timezone_name", "agent_locale"}) {
            assertTrue(expected + " in " + body, body.contains(expected));
        }
    }

    @Test
    public void profileUnbindsTheAdvertisingIdService() throws Exception {
        CompletableFuture<TMXProfilingHandle.Result> done = new CompletableFuture<>();
        profiling.profile(new TMXProfilingOptions(), done::complete);
        assertEquals(TMXStatusCode.TMX_OK, await(done).getStatus());
        // After the profile completes, no service connection is left bound on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void profileReportsAConnectionErrorWhenTheServerIsDown() throws Exception {
        // Closing the server first makes the profile end with TMX_Connection_Error.
        server.close();
        CompletableFuture<TMXProfilingHandle.Result> done = new CompletableFuture<>();
        profiling.profile(new TMXProfilingOptions(), done::complete);
        assertEquals(TMXStatusCode.TMX_Connection_Error, await(done).getStatus());
    }

    @Test
    public void cancellingAWaitingProfileAnswersInterrupted() throws Exception {
        // The key store provider must be present for registration to make a key.
        AndroidKeyStoreProvider.install();
        java.util.concurrent.CountDownLatch userAnswers = new java.util.concurrent.CountDownLatch(1);
        CompletableFuture<TMXProfilingHandle.Result> registered = new CompletableFuture<>();
        // The prompt callback blocks on the latch for up to 20 seconds, which keeps the
        // registration waiting on the user.
        profiling.registerUser("carol", "p", "t", (title, prompt) -> {
            try {
                return userAnswers.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return false;
            }
        }, registered::complete);
        CompletableFuture<TMXProfilingHandle.Result> done = new CompletableFuture<>();
        // The profile is started and cancelled at once while the registration's prompt still
        // holds. The latch is released only afterwards.
        profiling.profile(new TMXProfilingOptions().setSessionID("s-c"), done::complete).cancel();
        userAnswers.countDown();
        assertEquals(TMXStatusCode.TMX_Interrupted_Error, await(done).getStatus());
        // The future has already completed, so a second await returns the same result with the
        // session id.
        assertEquals("s-c", await(done).getSessionID());
        assertEquals(TMXStatusCode.TMX_StrongAuth_OK, await(registered).getStatus());
    }

    @Test
    public void userContextKeysAreMadeUsedAndRemoved() throws Exception {
        // Without the key store provider, registration answers TMX_StrongAuth_Unsupported.
        java.security.Security.removeProvider(AndroidKeyStoreProvider.NAME);
        TMXStrongAuth.StrongAuthCallback user = (title, prompt) -> true;
        CompletableFuture<TMXProfilingHandle.Result> f = new CompletableFuture<>();
        profiling.registerUser("alice", "p", "t", user, f::complete);
        assertEquals(TMXStatusCode.TMX_StrongAuth_Unsupported, await(f).getStatus());

        AndroidKeyStoreProvider.install();
        // The expected order is: register OK, status OK, a refused prompt giving Cancelled, an
        // accepted one giving TMX_OK, deregister OK, then UserNotFound once the user is gone.
        TMXStatusCode[] seen = new TMXStatusCode[6];
        f = new CompletableFuture<>();
        profiling.registerUser("alice", "p", "t", user, f::complete);
        seen[0] = await(f).getStatus();
        f = new CompletableFuture<>();
        profiling.getUserContextRegisteredStatus("alice", f::complete);
        seen[1] = await(f).getStatus();
        f = new CompletableFuture<>();
        profiling.processStrongAuthMessage(new TMXStrongAuth.StrongAuthConfiguration("login", "device", "r-7", "alice",
                "t", "p"), (title, prompt) -> false, f::complete);
        seen[2] = await(f).getStatus();
        f = new CompletableFuture<>();
        profiling.processStrongAuthMessage(new TMXStrongAuth.StrongAuthConfiguration("login", "device", "r-7", "alice",
                "t", "p"), user, f::complete);
        seen[3] = await(f).getStatus();
        f = new CompletableFuture<>();
        profiling.deregisterUser("alice", f::complete);
        seen[4] = await(f).getStatus();
        f = new CompletableFuture<>();
        profiling.getUserContextRegisteredStatus("alice", f::complete);
        seen[5] = await(f).getStatus();
        assertEquals(Arrays.asList(TMXStatusCode.TMX_StrongAuth_OK, TMXStatusCode.TMX_StrongAuth_OK,
                TMXStatusCode.TMX_StrongAuth_Cancelled, TMXStatusCode.TMX_OK, TMXStatusCode.TMX_StrongAuth_OK,
                TMXStatusCode.TMX_StrongAuth_UserNotFound), Arrays.asList(seen));
        // All posts are joined so that the user context, the public key and request id r-7 can be
        // found in any of them.
        String posts = String.join("\n", server.posts());
        assertTrue(posts, posts.contains("user_contextalice") && posts.contains("public_key")
                && posts.contains("request_idr-7"));
    }

    @Test
    public void packageScanPostsTheInstalledPackages() throws Exception {
        CompletableFuture<Void> scanned = new CompletableFuture<>();
        // The scan takes a completion callback, used here to release the test thread.
        profiling.scanPackages(() -> scanned.complete(null));
        scanned.get(20, TimeUnit.SECONDS);
        String body = server.posts().get(0);
        // The first posted body must name packages and contain the expected package name.
        assertTrue(body, body.contains("packages") && body.contains("com.velrilio.trading"));
    }
}
