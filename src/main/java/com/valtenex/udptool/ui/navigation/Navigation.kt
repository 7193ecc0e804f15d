/*
 * Sets up navigation with a NavHost whose start route is a splash showing the app name, followed
 * by the Configure and Log screens. A bottom bar moves between the NavCategories tabs. Both
 * screens get the same view model and padding, and the Log screen also gets the send callback. The
 * bar reads the current route from the back stack, so the selected tab follows every navigation.
 * No tab is selected while the splash shows.
 */
package com.valtenex.udptool.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState

import com.valtenex.udptool.R
import com.valtenex.udptool.ui.log.MessageLogViewModel
import com.valtenex.udptool.ui.screens.ConfigureScreen
import com.valtenex.udptool.ui.screens.LogScreen

private const val SPLASH_ROUTE = "splash"

/**
 * Each tab's route is also its NavHost destination, and its label doubles as the icon's content
 * description.
 */
sealed class NavCategories(val route: String, val label: String, val icon: ImageVector) {
    object Configure : NavCategories("configure", "Configure", Icons.Filled.Settings)
    object Log : NavCategories("log", "Log", Icons.AutoMirrored.Filled.List)
}

@Composable
fun BottomNavigationWithOnlySelectedLabels(
    items: List<NavCategories>,
    controller: NavHostController
) {
    // This is null until a back stack entry exists; then no item matches and none is selected.
    val currentRoute = controller.currentBackStackEntryAsState().value?.destination?.route
    BottomNavigation {
        items.forEach { item ->
            BottomNavigationItem(
                selected = currentRoute == item.route,
                onClick = {
                    // Configure stays at the bottom of the back stack, and no screen is stacked twice.
                    controller.navigate(item.route) {
                        // popUpTo here is not inclusive, so Configure itself is kept. Going
                        // Configure, Log, Configure therefore leaves a single Configure entry.
                        popUpTo(NavCategories.Configure.route)
                        launchSingleTop = true
                    }
                },
                icon = { Icon(item.icon, contentDescription = item.label) },
                label = { Text(item.label) },
                alwaysShowLabel = false
            )
        }
    }
}

@Composable
fun Navigation(
    controller: NavHostController,
    paddingValues: PaddingValues,
    logViewModel: MessageLogViewModel,
    onSendMessageClick: (String) -> Unit
) {
    NavHost(navController = controller, startDestination = SPLASH_ROUTE) {
        composable(SPLASH_ROUTE) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.app_name), style = MaterialTheme.typography.h4)
            }
        }
        composable(NavCategories.Configure.route) { ConfigureScreen(paddingValues, logViewModel) }
        composable(NavCategories.Log.route) { LogScreen(paddingValues, logViewModel, onSendMessageClick) }
    }
}
