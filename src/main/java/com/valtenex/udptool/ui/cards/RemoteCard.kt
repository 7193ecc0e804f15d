/*
 * Shows the remote IP and port as two text fields inside a card. Each edit is passed with the view
 * model to setNewRemoteIP or setNewRemotePort, and each field's shown text is read back from the
 * view model's remoteIP or remotePort value.
 */
package com.valtenex.udptool.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtenex.udptool.R
import com.valtenex.udptool.ui.NumberOutlinedTextField
import com.valtenex.udptool.ui.log.MessageLogViewModel
import com.valtenex.udptool.util.setNewRemoteIP
import com.valtenex.udptool.util.setNewRemotePort

@Composable
fun RemoteCard(viewModel: MessageLogViewModel) {
    // Passes the title, the help text from resources, and composable lambdas for the header and
    // the body to CardListCard.
    CardListCard(
        "Remote",
        stringResource(R.string.remote_card_help),
        { CardHeader("Remote") },
        { RemoteContent(viewModel) })
}

@Composable
fun RemoteContent(viewModel: MessageLogViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NumberOutlinedTextField(
            label = "IP",
            isErrorOnOutlineTextFieldValueChange = { s: String -> setNewRemoteIP(s, viewModel) },
            value = viewModel.remoteIP.value.toString()
        )
        // The Row's 12 dp top padding spaces the port field below the IP field.
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            NumberOutlinedTextField(
                label = "Port",
                isErrorOnOutlineTextFieldValueChange = { s: String -> setNewRemotePort(s, viewModel) },
                value = viewModel.remotePort.value.toString()
            )
        }
    }
}
