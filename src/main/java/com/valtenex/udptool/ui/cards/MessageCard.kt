/*
 * Builds the Compose UI for the message-sending settings card and a dropdown that selects the
 * message coding, all backed by a MessageLogViewModel. The card's header switch and its content
 * read the same isMessage LiveData, so turning sending off also greys out the timeout controls
 * below. The timeout field and its switch are active only while both the message and timeout flags
 * are true. The dropdown keeps its open state locally and writes each choice straight back to the
 * view model.
 */
package com.valtenex.udptool.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.valtenex.udptool.R
import com.valtenex.udptool.ui.NumberOutlinedTextField
import com.valtenex.udptool.ui.log.ASCII
import com.valtenex.udptool.ui.log.HEX
import com.valtenex.udptool.ui.log.MessageLogViewModel
import com.valtenex.udptool.util.isTimeOutLegal

/**
 * The header switch writes through setIsMessage, and the header only redraws when the observed
 * LiveData emits the new value.
 */
@Composable
fun MessageCard(logViewModel: MessageLogViewModel) {
    CardListCard("Send",
        helpText = stringResource(id = R.string.message_card_help),
        header = {
            val isMessage = logViewModel.isMessage().observeAsState(initial = true)
            CardHeaderSwitch("Send",
                isMessage.value,
                { isCheck -> logViewModel.setIsMessage(isCheck) })
        },
        content = {
            MessagesCardContent(logViewModel)
        })
}

@Composable
fun MessagesCardContent(logViewModel: MessageLogViewModel) {
    Column(Modifier.fillMaxWidth().wrapContentHeight()) {
        val isMessage = logViewModel.isMessage().observeAsState(initial = false)
        val isTimeout = logViewModel.isTimeOutTime().observeAsState(false)
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The callback returns true to flag an error, and only accepted text is stored, so
            // rejected input leaves the saved timeout as it was. The displayed value is read from
            // the LiveData once per composition rather than observed.
            NumberOutlinedTextField(label = "Response timeout",
                isErrorOnOutlineTextFieldValueChange = {
                    // returns true when the input is rejected
                    if (isTimeOutLegal(it)) {
                        // parseInt runs only after isTimeOutLegal has accepted the text.
                        logViewModel.setTimeOutTime(Integer.parseInt(it))
                        false
                    } else {
                        true
                    }
                },
                modifier = Modifier.weight(1f),
                isActive = isTimeout.value && isMessage.value,
                value = logViewModel.getTimeOutTime().value.toString()
            )
            // Turning sending off shows this switch as unchecked and disables it, but it does not
            // clear the stored timeout flag, so that flag comes back when sending is turned on
            // again.
            Switch(checked = isTimeout.value && isMessage.value,
                onCheckedChange = { isChecked -> logViewModel.setIsTimeOutTime(isChecked) },
                enabled = isMessage.value)
        }
    }
}

@Composable
fun SwitchLogModeDropDown(
    isEnabled: Boolean = true,
    viewModel: MessageLogViewModel
) {
    // Open state is local to this composable, so each instance of the dropdown opens and closes on
    // its own.
    var expanded by remember { mutableStateOf(false) }
    val selected = viewModel.getMessageCoding().observeAsState(ASCII)

    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
    ) {
        // The anchor item shows the current coding's name. Its guard and enabled flag both stop
        // the menu opening when disabled.
        DropdownMenuItem(
            onClick = { if (isEnabled) expanded = true },
            enabled = isEnabled
        ) {
            Text(text = stringResource(id = selected.value.getNameId()))
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Each choice saves its coding and collapses the menu. Picking ASCII or HEX again just
            // sets the same value.
            DropdownMenuItem(
                onClick = {
                    viewModel.setMessageCoding(ASCII)
                    expanded = false
                }
            ) {
                Text(stringResource(id = ASCII.getNameId()))
            }
            DropdownMenuItem(
                onClick = {
                    viewModel.setMessageCoding(HEX)
                    expanded = false
                }
            ) {
                Text(stringResource(id = HEX.getNameId()))
            }
        }
    }
}
