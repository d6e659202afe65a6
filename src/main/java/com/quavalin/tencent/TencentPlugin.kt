/*
 * Plugin implementation holding the Application and a TencentConfig, both fixed at construction.
 */
package com.quavalin.tencent

import android.app.Application
import com.quavalin.pps.service.plugin.Plugin

class TencentPlugin(val application: Application, private val tencentConfig: TencentConfig) : Plugin {
    fun getTencentConfig(): TencentConfig = tencentConfig
}
