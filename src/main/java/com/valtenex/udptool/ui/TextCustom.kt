/*
 * Provides three Compose text inputs. The first is a numeric outlined field that keeps its own
 * text and shows an error icon while a caller-supplied check returns true. The second is a message
 * row whose send button passes the typed text to a callback and then clears the box. The third is
 * an outlined field that only displays a value and ignores edits. The first two keep their text in
 * remembered state inside the composable, so callers see input only through their callbacks.
 */
package com.valtenex.udptool.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

@Composable
fun NumberOutlinedTextField(
    label: String,
    isErrorOnOutlineTextFieldValueChange: (String) -> Boolean,
    modifier: Modifier = Modifier.fillMaxWidth(),
    isActive: Boolean = true,
    value: String = ""
) {
    // The value parameter only seeds this state on first composition; because remember has no key,
    // a later change to value is not shown.
    val textValue = remember { mutableStateOf(TextFieldValue(value)) }
    // Starts false, so no error icon appears before the first edit, even if the initial value
    // would fail the check.
    val isErrorInput = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = textValue.value,
        onValueChange = { newText: TextFieldValue ->
            textValue.value = newText
            isErrorInput.value = isErrorOnOutlineTextFieldValueChange(newText.text)
        },
        modifier = modifier,
        enabled = isActive,
        label = { Text(label) },
        trailingIcon = {
            if (isErrorInput.value) {
                Icon(Icons.Filled.Error, "error", tint = MaterialTheme.colors.error)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        maxLines = 1
    )
}

@Composable
fun MessageSendTextFieldRow(
    onSendMessageClick: (msg: String) -> Unit
) {
    // Holds the draft message across recompositions until it is sent.
    val sendText = remember { mutableStateOf("") }
    Row(
        modifier = Modifier.padding(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextField(
            value = sendText.value,
            onValueChange = { text -> sendText.value = text },
            modifier = Modifier.weight(1f), // this will take all space left in Row
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        IconButton(
            onClick = {
                onSendMessageClick(sendText.value)
                sendText.value = ""
            },
            modifier = Modifier.wrapContentWidth()
        ) {
            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
        }
    }

}

@Composable
fun FakeOutlinedTextField(
    label: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    isActive: Boolean = false,
    value: String = ""
) {

    // Edits are dropped and enabled defaults to false, so the field only shows value under its
    // label.
    OutlinedTextField(
        value = value,
        onValueChange = { },
        modifier = modifier,
        enabled = isActive,
        label = { Text(label) },
        singleLine = true,
        maxLines = 1
    )

}
