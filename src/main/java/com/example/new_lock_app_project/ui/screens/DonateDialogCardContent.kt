/*
 * Renders the body of a donation dialog: two white text lines, a payment QR image and a close
 * button, stacked and centred. The class holds only the dismiss callback, so whoever shows the
 * dialog owns its visibility and must hide it when onDismiss fires.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.new_lock_app_project.R

// 捐赠卡片内容
internal class DonateDialogCardContent(
    private val onDismiss: () -> Unit
) {

    /**
     * Called with the dialog card's ColumnScope; it still wraps everything in its own padded,
     * centred Column.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The 16dp padding applies inside whatever container the caller draws, and
        // CenterHorizontally keeps the 200dp image and the narrower texts on one centre line.
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text( // 感谢您的支持
                text = "感谢您对玄武锁的支持",
                color = Color.White,
                fontSize = 18.sp,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            Text( // 固定金额
                text = "(支付宝收款码固定金额1元)",
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            // The QR code comes from a bundled drawable, so changing the payment target means
            // replacing that resource; size forces it to a 200dp square whatever the image's own
            // dimensions.
            Image( //收款码
                painter = painterResource(R.drawable.zfb_qrcode),
                contentDescription = "Alipay QR Code",
                modifier = Modifier.size(200.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // onDismiss is passed as is, so a tap runs nothing but the caller's callback.
            Button( // 关闭按钮
                onClick = onDismiss, colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF0FAE79) // 背景色
                )
            ) {
                Text("关闭")
            }
        }
    }
}
