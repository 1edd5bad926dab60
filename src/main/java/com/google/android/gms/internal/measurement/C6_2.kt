package com.google.android.gms.internal.measurement

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

/** Plugin registration on the main engine (obfuscated name); the channels it registered are not in the code base. */
class C6_2(context: Context, engine: FlutterEngine)
