/*
 * Shows how many log entries the view model holds and offers a Clear log button. The button only
 * opens a confirmation; the log is cleared only through the callback handed to ClearLogConfirm. A
 * remembered flag, set by the button and read by the dialog, decides whether the dialog is shown.
 */
package com.valtenex.udptool.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.valtenex.udptool.R
import com.valtenex.udptool.ui.dialogs.ClearLogConfirm
import com.valtenex.udptool.ui.log.MessageLogViewModel

@Composable
fun LogInfoCard(logViewModel: MessageLogViewModel) {
    // Remembered so the flag survives recompositions while the dialog is open.
    val isConfirmOpen = remember { mutableStateOf(false) }
    CardListCard(
        headerTitle = "Log info",
        helpText = stringResource(R.string.log_info_card_help),
        header = { CardHeader("Log info") },
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // observeAsState subscribes while this is composed, so the count follows each list
                // the view model posts, starting from 0 for the empty initial value.
                Text("Entries: ${logViewModel.log.observeAsState(emptyList()).value.size}")
                Button(onClick = { isConfirmOpen.value = true }) { Text("Clear log") }
            }
        }
    )
    ClearLogConfirm(isConfirmOpen) { logViewModel.clearLog() }
}
