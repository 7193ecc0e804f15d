/*
 * Hosts the app's only activity, which gets an activity-scoped MessageLogViewModel and passes it
 * with a send callback into a Compose tree. MainView first shows the splash state. After 750 ms it
 * clears the splash flag, swaps the current back-stack entry for the Configure route and asks the
 * view model to create the socket. The bottom bar slides in once the flag clears, and the
 * Navigation host gets the Scaffold padding, the controller and the view model.
 */
package com.valtenex.udptool

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInVertically
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.rememberNavController
import com.valtenex.udptool.ui.log.MessageLogViewModel
import com.valtenex.udptool.ui.navigation.BottomNavigationWithOnlySelectedLabels
import com.valtenex.udptool.ui.navigation.NavCategories
import com.valtenex.udptool.ui.navigation.Navigation
import com.valtenex.udptool.ui.theme.UDPToolTheme
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {
    /**
     * viewModels() keeps the same instance across configuration changes, so log and socket state
     * outlive recreation of the activity.
     */
    private val logViewModel: MessageLogViewModel by viewModels()

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainView(logViewModel, ::onSendMessageClick) }
    }

    /**
     * Sends through the same view model that the Log screen reads.
     */
    private fun onSendMessageClick(message: String) = logViewModel.sendMessage(message)
}

@ExperimentalAnimationApi
@Composable
fun MainView(
    logViewModel: MessageLogViewModel,
    onSendMessageClick: (String) -> Unit
) {
    // remember keeps the flag across recompositions, and this flag alone gates the bottom bar.
    var isSplashScreenShowing by remember { mutableStateOf(true) }
    UDPToolTheme {
        val controller = rememberNavController()
        //Leave splash screen after a short delay
        LaunchedEffect(true) {
            // The constant key runs this once per composition entry. Popping before navigating
            // means Back cannot return to the splash.
            delay(750)
            isSplashScreenShowing = false
            controller.popBackStack()
            controller.navigate(NavCategories.Configure.route)
            logViewModel.setSocketCreation(true)
        }

        val bottomNavigationItems = listOf(
            NavCategories.Configure,
            NavCategories.Log
        )

        Scaffold(
            bottomBar = {
                AnimatedVisibility(
                    visible = !isSplashScreenShowing,
                    enter = slideInVertically(initialOffsetY = { 300 }),
                ) {
                    BottomNavigationWithOnlySelectedLabels(
                        items = bottomNavigationItems,
                        controller = controller
                    )
                }
            },
        ) { innerPadding ->
            Navigation(
                controller = controller,
                paddingValues = innerPadding,
                logViewModel = logViewModel,
                onSendMessageClick = onSendMessageClick
            )
        }
    }
}
