/*
 * Asks the user to confirm clearing the logs while the shared flag is true. One button only
 * cancels, and the other runs the caller's action.
 */
package com.valtenex.udptool.ui.dialogs

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(
    ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class,
    ExperimentalMaterial3Api::class
)
@Composable
internal fun ClearLogConfirm(
    open: MutableState<Boolean>,
    confirm: () -> Unit
) {
    // Nothing is drawn while the flag is false, so a caller must set it true to show the dialog.
    if (!open.value) return
    // The confirm callback runs before the flag is cleared. The empty dismiss handler means only
    // the two buttons close the dialog.
    AlertDialog(
        onDismissRequest = { },
        dismissButton = {
            Button(
                onClick = {
                    open.value = false
                }
            ) {
                Text("NO!")
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    confirm()
                    open.value = false
                }
            ) {
                Text("Clear logs!")
            }
        },
        title = {
            Text("Clear logs?")
        },
        text = {
            Text("you really want to reset the logs?")
        }
    )
}
