/*
 * Tests the app's UDP traffic end to end against a loopback peer socket. It covers the Log tab's
 * send bar, received datagrams shown in ASCII and HEX, the response timeout and the entry detail
 * dialog. Most tests point the remote address at the peer. They then check both the bytes the peer
 * sees and the text the log shows.
 */
package com.valtenex.udptool

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class UdpTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * JUnit creates a new instance for each test, so each test gets its own peer, closed after it.
     */
    private val peer = peer()

    @After
    fun closePeer() = peer.close()

    private fun pointAt() {
        rule.type("IP", "127.0.0.1", 1)
        rule.type("Port", "${peer.localPort}")
    }

    private fun send(text: String) {
        // On the Log tab, the send bar's field is the only node with a set-text action.
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    private fun receive() = DatagramPacket(ByteArray(100), 100).also { peer.receive(it) }

    @Test
    fun sendBarSendsOneDatagramToTheRemote() {
        rule.start()
        pointAt()
        rule.openTab("Log")
        // The non-ASCII character checks that the sent bytes and the log's ASCII view both
        // round-trip through UTF-8.
        send("hello ü")
        val packet = receive()
        assertEquals("hello ü", String(packet.data, 0, packet.length))
        rule.waitForText("Sent to 127.0.0.1:${peer.localPort}")
        rule.onNodeWithText("hello ü").assertExists()
    }

    @Test
    fun receivedDatagramIsLoggedAsAsciiOrHex() {
        val viewModel = rule.start()
        val bytes = "Hi".toByteArray()
        peer.send(DatagramPacket(bytes, 2, InetAddress.getLoopbackAddress(), viewModel.localPort.value!!))
        rule.openTab("Log")
        rule.waitForText("Received from 127.0.0.1:${peer.localPort}")
        rule.onNodeWithText("Hi").assertExists()
        rule.openTab("Configure")
        rule.click("ASCII")
        rule.click("HEX")
        rule.openTab("Log")
        // 'H' and 'i' are 0x48 and 0x69.
        rule.onNodeWithText("48 69").assertExists()
    }

    @Test
    fun timeoutIsLoggedOnlyWithoutReply() {
        rule.start()
        pointAt()
        rule.onAllNodes(isSwitch)[1].performClick()
        rule.type("Response timeout", "300")
        rule.openTab("Log")
        send("ping")
        val request = receive()
        // The reply goes to the app's own socket address, so it raises the received count before
        // the 300 ms wait ends.
        peer.send(DatagramPacket("pong".toByteArray(), 4, request.socketAddress))
        rule.waitForText("pong")
        // 600 ms is twice the timeout, so the app has already checked for a response.
        Thread.sleep(600)
        rule.onAllNodesWithText("No response", substring = true).assertCountEquals(0)
        send("ping")
        rule.waitForText("No response from 127.0.0.1:${peer.localPort} within 300 ms")
    }

    @Test
    fun tappingAnEntryShowsItsDetail() {
        rule.start()
        pointAt()
        rule.openTab("Log")
        send("abc")
        val title = "Sent to 127.0.0.1:${peer.localPort}"
        rule.waitForText(title)
        rule.click("abc")
        // The detail text holds the byte count, which is 3 for abc.
        rule.onNodeWithText("3 bytes", substring = true).assertExists()
        rule.onNodeWithText(title).assertExists()
        rule.click("ok")
        rule.onNodeWithText("3 bytes", substring = true).assertDoesNotExist()
    }
}
