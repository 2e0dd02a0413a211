/*
 * Runs the liveness step against KycServer's socket endpoint. launch sets the server URL and
 * socket properties, grants the camera, and makes the camera see a synthetic face before starting
 * the flow. The test that reaches the socket checks the session the server recorded and the step's
 * status. The other test points the socket at a closed port and expects a server-side error.
 * tearDown clears every property and the camera scene so tests don't leak into each other.
 */
package com.ixrevan.sns

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.CameraScene
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.server.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LivenessStepTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own freshly started
     * server.
     */
    private val server = KycServer().start()

    @After
    fun tearDown() {
        server.stop()
        CameraScene.set(null)
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
        System.clearProperty(Liveness3dFaceRepository.SOCKET_PROPERTY)
    }

    /** A bright face in the middle of a dark room. */
    private fun faceScene(): Bitmap {
        val w = 48
        val h = 36
        // With w = 48 and h = 36, the bright block covers x 16..31 and y 12..23, the middle third
        // on each axis; every other pixel is dark.
        val pixels = IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            if (x in w / 3 until 2 * w / 3 && y in h / 3 until 2 * h / 3) Color.rgb(220, 190, 170) else Color.rgb(30, 30, 40)
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun launch(socket: String): Pair<String, SNSAppActivity> {
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
        // The socket address is set separately from the base URL, so a test can break only the
        // socket while HTTP still works.
        System.setProperty(Liveness3dFaceRepository.SOCKET_PROPERTY, socket)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        CameraScene.set(faceScene())
        val token = server.createApplicant("liveness-level", listOf("LIVENESS"))
        // The applicant id is returned because the step result is later looked up with
        // applicantById, not by token.
        return server.applicant(token)!!.id to launchPastConsent(token)
    }

    @Test
    fun faceFramesGoOverTheSocketAndTheResultCompletesTheStep() {
        val (applicantId, activity) = launch(server.liveness.address)

        // The timeout message includes each session's fragment count, which shows how far the
        // frames got.
        idleUntil({ "timed out on screen ${activity.viewModel.screen.value}, sessions ${server.liveness.sessions.values.map { it.fragments.size }}" }) {
            activity.viewModel.screen.value is Screen.Status
        }
        // single() also asserts that exactly one socket session was opened.
        val session = server.liveness.sessions.values.single()
        assertEquals("ok", session.calibration)
        assertEquals(3, session.fragments.size)
        assertEquals("GREEN", session.answer)
        assertEquals("submitted", server.applicantById(applicantId)!!.documents["LIVENESS"])
    }

    @Test
    fun aLivenessSocketThatCantBeReachedShowsANetworkError() {
        // Binding port 0 picks a free port, and use closes it at once, so the port has no listener
        // and connecting to it is expected to fail.
        val closed = java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val (_, activity) = launch("127.0.0.1:$closed")
        idleUntil({ "timed out on screen ${activity.viewModel.screen.value}" }) { activity.viewModel.screen.value is Screen.Error }
        // The server flag on Screen.Error marks the failure as a network one.
        assertEquals(true, (activity.viewModel.screen.value as Screen.Error).server)
    }
}
