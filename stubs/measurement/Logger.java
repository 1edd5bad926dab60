// Stand-in for the Play-services measurement logger (all channels; warn and warning are one).
package measurement;

import android.util.Log;

public class Logger extends analytics.Logger {
    public final LogChannel debug = new LogChannel(Log.DEBUG), warning = warn, serviceWarning = new LogChannel(Log.WARN),
            internalWarning = new LogChannel(Log.WARN), serviceError = new LogChannel(Log.ERROR), internalError = new LogChannel(Log.ERROR);

    public Logger(Object app) { super(app); }
}
