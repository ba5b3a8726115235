package com.example.new_lock_app_project.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.new_lock_app_project.R
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.ui.screens.PasswordField
import com.example.new_lock_app_project.ui.theme.New_lock_app_projectTheme
import kotlinx.coroutines.delay

/** Covers a locked app: its remaining time, and the password to unlock it for this session. */
class LockScreenActivity : ComponentActivity() {

    private val lockManager = LockManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockManager.init(this)
        val lockedPackage = intent.getStringExtra(EXTRA_PACKAGE).orEmpty()
        // Back leaves to the launcher, never into the locked app.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
        })
        setContent {
            New_lock_app_projectTheme(darkTheme = true) {
                LockScreen(lockedPackage)
            }
        }
    }

    @Composable
    private fun LockScreen(lockedPackage: String) {
        val remainingSeconds = remember { mutableStateOf(lockManager.getRemainingSecondsForPackage(lockedPackage)) }
        val password = remember { mutableStateOf("") }
        val wrongEntries = remember { mutableIntStateOf(0) }
        val message = remember { mutableStateOf("") }
        val triesLeft = lockManager.getUnlockAttempts() - wrongEntries.intValue

        LaunchedEffect(lockedPackage) {
            while (true) {
                remainingSeconds.value = lockManager.getRemainingSecondsForPackage(lockedPackage)
                if (remainingSeconds.value == null) {
                    finish()
                    break
                }
                delay(1000)
            }
        }

        Column(
            modifier = Modifier.fillMaxSize().background(Color(0xFF121212)).padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(R.drawable.lock_icon), contentDescription = null, modifier = Modifier.size(72.dp))
            Spacer(modifier = Modifier.height(16.dp))
            Text("应用已锁定", color = Color.White, fontSize = 22.sp)
            val seconds = remainingSeconds.value ?: 0
            Text(
                String.format("剩余时间 %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60),
                color = Color(0xFF0FAE79),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(24.dp))
            PasswordField(password, { Text("请输入密码") })
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = {
                    if (lockManager.verifyPassword(password.value)) {
                        lockManager.unlockPackage(lockedPackage, 0)
                        finish()
                    } else {
                        wrongEntries.intValue++
                        password.value = ""
                        message.value = "密码错误"
                    }
                },
                enabled = triesLeft > 0,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0FAE79))
            ) {
                Text("解锁")
            }
            Text(
                if (triesLeft > 0) message.value else "尝试次数已用完",
                color = Color(0xFFB00020)
            )
        }
    }

    companion object {
        const val EXTRA_PACKAGE = "locked_package"
    }
}
