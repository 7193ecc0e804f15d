/*
 * Calls the input checks directly on a fresh view model. Every rejected text must return the
 * reject flag and leave the default value in place. The boundary values must be accepted and
 * stored.
 */
package com.valtenex.udptool.util

import com.valtenex.udptool.ui.log.MessageLogViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputChecksTest {
    private val viewModel = MessageLogViewModel()

    @Test
    fun portIsOneTo65535() {
        // -1, +80, "8 0" and 1e3 fail because only plain digits pass. 123456 fails on its sixth
        // digit before the range is checked.
        for (bad in listOf("", "0", "65536", "123456", "-1", "+80", "8 0", "1e3")) {
            assertTrue(bad, setNewRemotePort(bad, viewModel))
        }
        assertEquals(4446, viewModel.remotePort.value)
        assertFalse(setNewRemotePort("1", viewModel))
        assertFalse(setNewRemotePort("65535", viewModel))
        assertEquals(65535, viewModel.remotePort.value)
    }

    @Test
    fun remoteIpIsDottedIPv4() {
        // 0001 fails for having four digits, although its value is in range. The trailing space
        // leaves a non-digit in the last part.
        for (bad in listOf("", "1.2.3", "1.2.3.4.5", "256.1.1.1", "1..2.3", "a.b.c.d", "1.2.3.4 ", "0001.2.3.4", "localhost")) {
            assertTrue(bad, setNewRemoteIP(bad, viewModel))
        }
        assertEquals("127.0.0.1", viewModel.remoteIP.value)
        assertFalse(setNewRemoteIP("0.0.0.0", viewModel))
        assertFalse(setNewRemoteIP("255.255.255.255", viewModel))
        assertEquals("255.255.255.255", viewModel.remoteIP.value)
    }

    @Test
    fun timeoutIsWholeMillisecondsAboveZero() {
        // 2147483648 has ten digits, one more than the nine allowed, so it never reaches toInt.
        for (bad in listOf("", "0", "-5", "1.5", "abc", "2147483648")) {
            assertFalse(bad, isTimeOutLegal(bad))
        }
        assertTrue(isTimeOutLegal("1"))
        assertTrue(isTimeOutLegal("999999999"))
    }
}
