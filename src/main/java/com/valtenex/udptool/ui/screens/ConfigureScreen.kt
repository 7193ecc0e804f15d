/*
 * Builds the configuration screen as a vertically scrolling list of five cards. Each card receives
 * the same MessageLogViewModel, so settings changed in one card are stored in shared state that
 * the other cards and the log screens can read.
 */
package com.valtenex.udptool.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valtenex.udptool.ui.cards.DeviceCard
import com.valtenex.udptool.ui.cards.LogInfoCard
import com.valtenex.udptool.ui.cards.MessageCard
import com.valtenex.udptool.ui.cards.ReceiveCard
import com.valtenex.udptool.ui.cards.RemoteCard
import com.valtenex.udptool.ui.log.MessageLogViewModel

@Composable
fun ConfigureScreen(
    paddingValues: PaddingValues,
    logViewModel: MessageLogViewModel
) {
    // The caller's padding is applied as a modifier on the list itself, so it insets the whole
    // list rather than its scrolled content.
    LazyColumn(
        modifier = Modifier.padding(paddingValues),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // All five cards sit in one item, so the 3.dp spacing, which applies only between items,
        // does not separate them.
        item {
            DeviceCard(logViewModel)
            RemoteCard(viewModel = logViewModel)
            MessageCard(logViewModel)
            ReceiveCard(logViewModel)
            LogInfoCard(logViewModel)
        }
    }
}
