/*
 * Renders the device card, a CardListCard whose header and help text come from DeviceCard and
 * whose body, DeviceCardContent, shows the local IP and an editable local port, both read from the
 * shared MessageLogViewModel.
 */
package com.valtenex.udptool.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valtenex.udptool.R
import com.valtenex.udptool.ui.FakeOutlinedTextField
import com.valtenex.udptool.ui.NumberOutlinedTextField
import com.valtenex.udptool.ui.log.MessageLogViewModel
import com.valtenex.udptool.util.setNewLocalPort

/**
 * Card for Device infos like local port
 */
@Composable
fun DeviceCard(logViewModel: MessageLogViewModel) {
    // The same "Device" string serves as headerTitle and as the CardHeader title, so changing one
    // label leaves the other unchanged.
    CardListCard(
        headerTitle = "Device",
        helpText = stringResource(R.string.device_card_help),
        header = { CardHeader("Device") },
        content = { DeviceCardContent(logViewModel) }
    )
}

/**
 * Lays out the IP field above the port row, left-aligned and full width.
 */
@Composable
fun DeviceCardContent(logViewModel: MessageLogViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        FakeOutlinedTextField("IP", Modifier.fillMaxWidth(), false, logViewModel.localIP.observeAsState("0.0.0.0").value)
        // The 12 dp top padding separates the port field from the IP field.
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Every edit is handed to setNewLocalPort along with the view model; the field starts
            // from the view model's localPort.
            NumberOutlinedTextField(
                label = "Local Port",
                isErrorOnOutlineTextFieldValueChange = { setNewLocalPort(it, logViewModel) },
                value = logViewModel.localPort.value.toString(),
            )
        }
    }
}
