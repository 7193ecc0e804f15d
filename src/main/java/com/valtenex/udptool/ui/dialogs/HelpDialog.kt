/*
 * Provides help dialogs in two styles. HelpDialog draws a fixed icon and button only while a
 * caller-owned flag is true, and its button clears that flag. HelpDialogBoxButton instead keeps
 * its own remembered flag and sets it from an icon button. While that flag is true it draws
 * HelpDialogBox with the given title and text, passing callbacks that reset the flag.
 * HelpDialogBox holds no state and only forwards the button press and the dismiss request.
 */
package com.valtenex.udptool.ui.dialogs

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier

@OptIn(
    ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class,
    ExperimentalMaterial3Api::class
)
@Composable
internal fun HelpDialog(
    visible: MutableState<Boolean>
) {
    if (!visible.value) return

    // The empty dismiss handler keeps this dialog open until the button is pressed.
    AlertDialog(
        onDismissRequest = { },
        icon = {
            Icon(
                imageVector = Icons.Filled.Help,
                contentDescription = null,
                modifier = Modifier.size(ButtonDefaults.IconSize)
            )
        },
        confirmButton = {
            Button(
                onClick = {
                    visible.value = false
                }
            ) {
                Text("Ok :)")
            }
        }
    )
}

@Composable
fun HelpDialogBoxButton(
    dialogTitle: String,
    dialogText: String,
) {
    // The flag is remembered per call site, so each help button tracks its own dialog and the flag
    // survives recomposition.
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

    if (isDialogShown) {
        // Both the confirm callback and the trailing dismiss lambda clear the flag, so the button,
        // an outside tap or back all close the box.
        HelpDialogBox(
            dialogTitle = dialogTitle,
            dialogText = dialogText,
            onConfirm = {
                isDialogShown = false
            }
        ) {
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
    // Uses the material AlertDialog rather than the material3 one, so closing depends entirely on
    // the caller's callbacks.
    androidx.compose.material.AlertDialog(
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
