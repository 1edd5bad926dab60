// Stand-in for Firebase Analytics' measurement logger.
package analytics;

import android.util.Log;
import measurement.LogChannel;

public class Logger extends Component {
    public final LogChannel verbose = new LogChannel(Log.VERBOSE), error = new LogChannel(Log.ERROR),
            warn = new LogChannel(Log.WARN), info = new LogChannel(Log.INFO), missing = new LogChannel(Log.WARN);

    public Logger(Object app) { super(app); }
}
