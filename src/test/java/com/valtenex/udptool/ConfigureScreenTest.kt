/*
 * Drives the Configure screen through the real activity under Robolectric. Each test passes the
 * splash, then edits fields and switches by their visible labels. It checks that valid input
 * reaches the shared view model, while rejected input is flagged with an error and leaves the
 * stored value unchanged.
 */
package com.valtenex.udptool

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valtenex.udptool.ui.log.HEX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.BindException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ConfigureScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun localPortIsStoredAndReboundOrFlagged() {
        val viewModel = rule.start()
        val port = freePort()
        rule.type("Local Port", "$port")
        assertEquals(port, viewModel.localPort.value)
        // Here a second bind failing shows that typing the port rebound the app's socket to it.
        assertThrows(BindException::class.java) { DatagramSocket(port) }
        rule.onNodeWithText("Local Port").assert(hasError.not())
        // Empty text, a non-digit and a port above 65535 are each flagged, and none of them
        // replaces the stored port.
        for (bad in listOf("", "80a", "65536")) {
            rule.type("Local Port", bad)
            rule.onNodeWithText("Local Port").assert(hasError)
            assertEquals(port, viewModel.localPort.value)
        }
    }

    @Test
    fun remoteIpAndPortAreStoredOrFlagged() {
        val viewModel = rule.start()
        // Index 1 picks the second node whose text is exactly IP, which the assertions below show
        // to be the remote address field.
        rule.type("IP", "127.0.0.2", 1)
        rule.type("Port", "5000")
        assertEquals("127.0.0.2", viewModel.remoteIP.value)
        assertEquals(5000, viewModel.remotePort.value)
        rule.type("IP", "127.0.0", 1)
        rule.type("Port", "0")
        // Three dotted parts and port 0 are both rejected, so exactly two fields carry the error
        // marker.
        rule.onAllNodes(hasError).assertCountEquals(2)
        assertEquals("127.0.0.2", viewModel.remoteIP.value)
        assertEquals(5000, viewModel.remotePort.value)
    }

    @Test
    fun sendSwitchGatesTheSendBarAndTheTimeout() {
        val viewModel = rule.start()
        val switches = rule.onAllNodes(isSwitch)
        // Switch 1 turns the response timeout on, which enables its field.
        switches[1].performClick()
        rule.onNodeWithText("Response timeout").assertIsEnabled()
        rule.type("Response timeout", "250")
        assertEquals(250, viewModel.getTimeOutTime().value)
        rule.type("Response timeout", "0")
        rule.onNodeWithText("Response timeout").assert(hasError)
        assertEquals(250, viewModel.getTimeOutTime().value)

        // Message starts on, so this click turns it off. That disables the timeout switch and
        // field and removes Send from the Log tab.
        switches[0].performClick()
        assertEquals(false, viewModel.isMessage().value)
        switches[1].assertIsOff().assertIsNotEnabled()
        rule.onNodeWithText("Response timeout").assertIsNotEnabled()
        rule.openTab("Log")
        rule.onNodeWithContentDescription("Send").assertDoesNotExist()
        rule.openTab("Configure")
        rule.onAllNodes(isSwitch)[0].performClick()
        rule.openTab("Log")
        rule.onNodeWithContentDescription("Send").assertExists()
    }

    @Test
    fun codingDropDownSwitchesToHex() {
        val viewModel = rule.start()
        // Clicking the current coding opens the choices, from which HEX is picked.
        rule.click("ASCII")
        rule.click("HEX")
        assertEquals(HEX, viewModel.getMessageCoding().value)
        rule.onNodeWithText("HEX").assertExists()
    }

    @Test
    fun clearLogAsksFirst() {
        val viewModel = rule.start()
        val bytes = "x".toByteArray()
        // One byte sent from a loopback peer to the app's local port produces one received entry.
        // waitForText allows for that entry being logged off the UI thread.
        peer().use { it.send(DatagramPacket(bytes, 1, InetAddress.getLoopbackAddress(), viewModel.localPort.value!!)) }
        rule.waitForText("Entries: 1")
        rule.click("Clear log")
        rule.click("NO!")
        rule.onNodeWithText("Entries: 1").assertExists()
        rule.click("Clear log")
        rule.click("Clear logs!")
        rule.onNodeWithText("Entries: 0").assertExists()
    }

    @Test
    fun eachHelpButtonShowsItsCardsHelp() {
        val activity = rule.activity
        rule.start()
        val helps = listOf(
            R.string.device_card_help, R.string.remote_card_help, R.string.message_card_help,
            R.string.receive_card_help, R.string.log_info_card_help
        )
        // Help buttons are matched by position, so this list follows the order of the cards on
        // screen. Each dialog is closed before the next button is clicked.
        helps.forEachIndexed { index, help ->
            rule.onAllNodes(isHelpButton)[index].performClick()
            rule.onNodeWithText(activity.getString(help)).assertExists()
            rule.click("Okay")
            rule.onNodeWithText(activity.getString(help)).assertDoesNotExist()
        }
    }
}
