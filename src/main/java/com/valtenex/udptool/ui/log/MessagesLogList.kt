/*
 * Renders the view model's log as a scrolling list in the chosen payload coding, with a detail
 * dialog. Both the list and the coding are observed, so a new entry or a coding change recomposes
 * the rows. Tapping a row fills the shared detail state and then makes the dialog visible.
 */
package com.valtenex.udptool.ui.log

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valtenex.udptool.ui.dialogs.DetailDialog
import com.valtenex.udptool.ui.dialogs.DetailDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The log, newest entry first; tapping an entry shows its details. */
@Composable
fun MessagesLogList(logViewModel: MessageLogViewModel) {
    val entries = logViewModel.log.observeAsState(emptyList()).value
    val coding = logViewModel.getMessageCoding().observeAsState(ASCII).value
    val isDetailVisible = remember { mutableStateOf(false) }
    val detail = remember { mutableStateOf(DetailDto("", "")) }
    // Remembered so one formatter serves every row instead of a new one on each recomposition.
    val timeFormat = remember { SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()) }
    LazyColumn {
        // asReversed gives a reversed view, so the newest entry is at the top without copying the
        // list.
        items(entries.asReversed()) { entry ->
            val time = timeFormat.format(Date(entry.time))
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Built at tap time in the current coding. For a sent "abc" in ASCII it
                        // reads like "12:00:01.250\n3 bytes\nabc".
                        detail.value = DetailDto(
                            entry.title,
                            "$time\n${entry.payload.size} bytes\n${coding.format(entry.payload)}"
                        )
                        isDetailVisible.value = true
                    }
                    .padding(8.dp)
            ) {
                Text("$time  ${entry.title}", style = MaterialTheme.typography.caption)
                Text(coding.format(entry.payload))
            }
            Divider()
        }
    }
    DetailDialog(detail.value, isDetailVisible)
}
