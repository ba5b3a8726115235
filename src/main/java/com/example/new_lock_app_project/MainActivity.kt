package com.example.new_lock_app_project

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.new_lock_app_project.ui.screens.CreatePlanScreen
import com.example.new_lock_app_project.ui.screens.HomeScreen
import com.example.new_lock_app_project.ui.screens.SettingsScreen
import com.example.new_lock_app_project.ui.theme.New_lock_app_projectTheme
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel

class MainActivity : ComponentActivity() {

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Only the dark look is supported (the theme dialog says so).
            New_lock_app_projectTheme(darkTheme = true) {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = "home") {
                    composable("home") { HomeScreen(navController, viewModel) }
                    composable("create_plan") { CreatePlanScreen(navController, viewModel) }
                    composable("settings") { SettingsScreen(navController, viewModel) }
                }
            }
        }
    }
}
