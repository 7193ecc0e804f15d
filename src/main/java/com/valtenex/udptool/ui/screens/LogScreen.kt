/*
 * Shows the message log screen as a nested Scaffold whose content is the log list. Its top bar
 * holds a message-entry row only while the view model's isMessage value is true. Text sent from
 * that row is passed unchanged from LogScreen through SendMessageTopBar to onSendMessageClick.
 */
package com.valtenex.udptool.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valtenex.udptool.ui.MessageSendTextFieldRow
import com.valtenex.udptool.ui.log.MessageLogViewModel
import com.valtenex.udptool.ui.log.MessagesLogList

@Composable
fun LogScreen(
    paddingValues: PaddingValues,
    logViewModel: MessageLogViewModel,
    onSendMessageClick: (msg: String) -> Unit,
) {
    Scaffold(
        modifier = Modifier.padding(paddingValues),
        topBar = {
            if (logViewModel.isMessage().value == true) {
                // The comparison with true hides the bar when the value is either false or null.
                SendMessageTopBar(onSendMessageClick)
            }
        },
        content = { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                // The inner padding comes from this Scaffold, so the list starts below the top bar
                // only when the bar is shown.
                MessagesLogList(logViewModel = logViewModel)
            }
        }
    )
}

@Composable
fun SendMessageTopBar(
    onSendMessageClick: (msg: String) -> Unit,
) {
    // The card fills the width and takes only the height of the send row.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        elevation = 3.dp,
        content = { MessageSendTextFieldRow(onSendMessageClick) }
    )
}
