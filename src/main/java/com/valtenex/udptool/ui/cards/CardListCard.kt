/*
 * Builds the card frame for the Configure screen's cards. CardListCard puts a header slot and a
 * help button in one row above the content. CardHeader and CardHeaderSwitch are ready-made header
 * slots, and the second adds a switch whose state the caller owns.
 */
package com.valtenex.udptool.ui.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valtenex.udptool.ui.dialogs.HelpDialogBoxButton

/**
 * A card of the Configure screen: the header with the card's help button beside it, then the content.
 */
@Composable
fun CardListCard(
    headerTitle: String,
    helpText: String,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    Card(Modifier.fillMaxWidth().padding(6.dp), elevation = 3.dp) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight takes all the width the help button leaves, so the button stays at
                // the right edge however long the header is.
                Box(Modifier.weight(1f)) { header() }
                HelpDialogBoxButton(headerTitle, helpText)
            }
            content()
        }
    }
}

@Composable
fun CardHeader(title: String) {
    Text(title, style = MaterialTheme.typography.h6)
}

@Composable
fun CardHeaderSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { CardHeader(title) }
        // The switch keeps no state of its own: it shows the caller's value and reports each tap
        // through onCheckedChange.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
