package com.example.flutter_pangrowth.video.pages

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.valvabex.ShortDramaSdk
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetGridParams
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.DPWidgetUserCenterParams
import com.bytedance.sdk.dp.IDPWidget
import com.example.flutter_pangrowth.R

/**
 * Shows one content widget's fragment full screen and destroys the widget with the page.
 */
abstract class VideoPageActivity : AppCompatActivity() {

    private var widget: IDPWidget? = null

    abstract fun createWidget(): IDPWidget?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_page)
        widget = createWidget()
        widget?.let {
            supportFragmentManager.beginTransaction().replace(R.id.video_container, it.fragment).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        widget?.destroy()
    }
}

class DrawVideoFullScreenActivity : VideoPageActivity() {
    override fun createWidget() = ShortDramaSdk.instance.createDrawWidget(DPWidgetDrawParams.obtain())
}

class GridVideoActivity : VideoPageActivity() {
    override fun createWidget() = ShortDramaSdk.instance.createGridWidget(DPWidgetGridParams.obtain())
}

class NewsTabOneActivity : VideoPageActivity() {
    override fun createWidget() = ShortDramaSdk.instance.createNewsOneTabWidget(DPWidgetNewsParams.obtain())
}

class NewsTabsActivity : VideoPageActivity() {
    override fun createWidget() = ShortDramaSdk.instance.createNewsTabsWidget(DPWidgetNewsParams.obtain())
}

class UserCenterActivity : VideoPageActivity() {
    override fun createWidget(): IDPWidget? = DPSdk.factory().createUserCenter(DPWidgetUserCenterParams.obtain())
}
