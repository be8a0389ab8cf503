package com.example.flutter_ad_project

import io.flutter.embedding.android.FlutterFragmentActivity

/**
 * Flutter host built on FragmentActivity, so fragment-based APIs can attach to it.
 */
class MainActivity : FlutterFragmentActivity()
