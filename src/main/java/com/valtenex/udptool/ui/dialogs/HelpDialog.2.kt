package com.valtenex.udptool.ui.dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun HelpDialogBoxButton(
    dialogTitle: String,
    dialogText: String,
) {
    // Plain remember keeps the flag across recompositions, not activity recreation.
    var isDialogShown by remember { mutableStateOf(false) }
    IconButton(
        onClick = {
            isDialogShown = true
        },
        content = {
            Icon(
                Icons.Outlined.HelpOutline, contentDescription = null
            )
        }
    )

    // The dialog exists only while the flag is true.
    if (isDialogShown) {
        HelpDialogBox(
            dialogTitle = dialogTitle,
            dialogText = dialogText,
            onConfirm = {
                isDialogShown = false
            }
        ) {
            // The trailing lambda is onDismissRequest, so a back press or outside tap closes the
            // dialog the same way as the button.
            isDialogShown = false
        }
    }
}

@Composable
fun HelpDialogBox(
    dialogTitle: String,
    dialogText: String,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // AlertDialog never hides itself; callbacks must remove it from composition.
    AlertDialog(
        onDismissRequest = {
            onDismissRequest()
        },
        confirmButton = {
            Button(
                onClick = {
                    onConfirm()
                },
                content = {
                    Text(text = "Okay")
                }
            )
        },
        title = {
            Text(text = dialogTitle)
        },
        text = {
            Text(text = dialogText)
        }
    )
}
