// Stand-in for Play-services measurement's dynamite service binder (holds the measurement app).
package com.google.android.gms.measurement.internal;

import measurement.MeasurementApp;

public class AppMeasurementDynamiteService {
    public final MeasurementApp Y;

    public AppMeasurementDynamiteService(MeasurementApp app) { Y = app; }
}
