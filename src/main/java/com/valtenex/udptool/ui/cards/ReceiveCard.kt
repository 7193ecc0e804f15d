/*
 * Puts the log mode drop-down in a card titled Receive, with its own help text, acting on the
 * shared log view model.
 */
package com.valtenex.udptool.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valtenex.udptool.R
import com.valtenex.udptool.ui.log.MessageLogViewModel

@Composable
fun ReceiveCard(logViewModel: MessageLogViewModel) {
    CardListCard(
        headerTitle = "Receive",
        helpText = stringResource(R.string.receive_card_help),
        header = { CardHeader("Receive") },
        content = { SwitchLogModeDropDown(viewModel = logViewModel) }
    )
}
