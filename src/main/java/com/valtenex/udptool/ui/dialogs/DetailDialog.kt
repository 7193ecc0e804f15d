/*
 * Shows a name and its detail text in a dialog while the visibility flag is true. The single
 * button only clears the flag.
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

/**
 * Pairs the dialog title with its body text, and both are shown unchanged.
 */
data class DetailDto(val name: String, val detail: String)

@OptIn(
    ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class,
    ExperimentalMaterial3Api::class
)
@Composable
internal fun DetailDialog(
    detailDto: DetailDto,
    visible: MutableState<Boolean>,
) {
    if (!visible.value) return
    /**
     * Outside taps and back do nothing here, so the button is the only way to close the dialog.
     */
    AlertDialog(
        onDismissRequest = {},
        title = { Text(detailDto.name) },
        text = { Text(detailDto.detail) },
        confirmButton = {
            Button(
                onClick = {
                    visible.value = false
                }
            ) {
                Text("ok")
            }
        },
    )
}
