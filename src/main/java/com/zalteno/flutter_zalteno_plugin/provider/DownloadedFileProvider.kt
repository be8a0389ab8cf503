/*
 * Exposes androidx FileProvider under this plugin's own class name and adds no behavior.
 */
package com.zalteno.flutter_zalteno_plugin.provider

import androidx.core.content.FileProvider

class DownloadedFileProvider : FileProvider()
