package com.valtenex.udptool.util

import com.valtenex.udptool.ui.log.MessageLogViewModel

// Each setNew... stores a valid value and returns true when the text is rejected, as
// NumberOutlinedTextField's callback expects.

fun setNewLocalPort(text: String, viewModel: MessageLogViewModel): Boolean {
    val port = toPort(text) ?: return true
    viewModel.setLocalPort(port)
    return false
}

fun setNewRemotePort(text: String, viewModel: MessageLogViewModel): Boolean {
    val port = toPort(text) ?: return true
    viewModel.setRemotePort(port)
    return false
}

/** Takes a dotted IPv4 address such as 192.168.0.10. */
fun setNewRemoteIP(text: String, viewModel: MessageLogViewModel): Boolean {
    val parts = text.split(".")
    if (parts.size != 4 || parts.any { toNumber(it, 3) !in 0..255 }) return true
    viewModel.setRemoteIP(text)
    return false
}

/** True when the text is a whole number of milliseconds above zero. */
fun isTimeOutLegal(text: String) = toNumber(text, 9) in 1..Int.MAX_VALUE

private fun toPort(text: String) = toNumber(text, 5)?.takeIf { it in 1..65535 }

private fun toNumber(text: String, maxDigits: Int) =
    if (text.length in 1..maxDigits && text.all { it in '0'..'9' }) text.toInt() else null
