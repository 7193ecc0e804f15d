/*
 * Checks start-up and tab switching through the real activity. First the splash with the app name
 * shows, then the Configure screen with its tab selected. The test then goes to the Log screen
 * with its Send button, and back to Configure.
 */
package com.valtenex.udptool

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnSplashThenConfigureAndSwitchesScreens() {
        // Freezing the Compose clock keeps the splash on screen for the first assertion. Advancing
        // 1000 ms afterwards moves past it.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("UDP Tool").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(1000)
        rule.mainClock.autoAdvance = true
        rule.waitForIdle()
        rule.onNodeWithText("UDP Tool").assertDoesNotExist()
        rule.onNodeWithText("Device").assertIsDisplayed()
        rule.onNodeWithContentDescription("Configure").assertIsSelected()

        rule.onNodeWithContentDescription("Log").performClick()
        rule.onNodeWithContentDescription("Log").assertIsSelected()
        rule.onNodeWithText("Device").assertDoesNotExist()
        rule.onNodeWithContentDescription("Send").assertIsDisplayed()

        rule.onNodeWithContentDescription("Configure").performClick()
        rule.onNodeWithText("Device").assertIsDisplayed()
    }
}
