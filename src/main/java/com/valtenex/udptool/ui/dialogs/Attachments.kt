/*
 * Shows a one-button dialog while the caller's flag is true. The button hands the given object
 * back through the callback, then clears the flag.
 */
package com.valtenex.udptool.ui.dialogs

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class AttachmentDto

@OptIn(
    ExperimentalMaterial3Api::class
)
@Composable
internal fun Attachments(
    open: MutableState<Boolean>,
    attachmentDto: AttachmentDto,
    submitBack: (AttachmentDto) -> Unit,
) {
    if (!open.value) return

    // The empty dismiss handler leaves the dialog open on outside taps or back, so only the button
    // closes it.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            Button(
                onClick = {
                    submitBack(attachmentDto)
                    open.value = false
                }
            ) {
                Text("Ok :)")
            }
        }
    )
}
