/*
 * Holds shared helpers for the Robolectric UI tests. There are AppRule extensions that pass the
 * splash, type into labeled fields, click text or tabs, and wait for log text. There are matchers
 * for error markers, switches and help buttons, and loopback sockets for exchanging datagrams with
 * the app.
 */
package com.valtenex.udptool

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.valtenex.udptool.ui.log.MessageLogViewModel
import java.net.DatagramSocket
import java.net.InetAddress

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Waits out the splash and returns the activity's view model. */
fun AppRule.start(): MessageLogViewModel {
    mainClock.advanceTimeBy(1000)
    waitForIdle()
    // ViewModelProvider returns the instance already stored for the activity when there is one, so
    // the test sees the view model the screens use.
    return ViewModelProvider(activity)[MessageLogViewModel::class.java]
}

fun AppRule.type(label: String, text: String, index: Int = 0) =
    onAllNodesWithText(label)[index].performTextReplacement(text)

fun AppRule.openTab(label: String) = onNodeWithContentDescription(label).performClick()

fun AppRule.click(text: String) = onNodeWithText(text).performClick()

/**
 * Substring matching is needed because a log row shows its title after the time. The wait gives up
 * after 5 seconds.
 */
fun AppRule.waitForText(text: String) =
    waitUntil(5000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

val hasError = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("error"))

val isSwitch = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)

/** The cards' help buttons: icon buttons with no text. */
val isHelpButton = SemanticsMatcher("is help button") {
    it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
        it.config.getOrNull(SemanticsProperties.Text) == null
}

/**
 * The 5 second receive timeout makes a test fail instead of hanging when no datagram arrives.
 */
fun peer() = DatagramSocket(0, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }

/**
 * use closes the socket and releases the port, so the port is only known to be free at that
 * moment.
 */
fun freePort() = DatagramSocket(0).use { it.localPort }
