// Stand-in for the Play-services measurement log channel: writes to logcat ("FA") at its level and keeps the last line.
package measurement;

import android.util.Log;

public class LogChannel {
    public final int level;
    public volatile String last;

    public LogChannel(int level) { this.level = level; }

    private void emit(String msg, Object... args) {
        StringBuilder b = new StringBuilder(String.valueOf(msg));
        for (int i = 0; i < args.length; i++) b.append(i == 0 ? ": " : ", ").append(args[i]);
        last = b.toString();
        Log.println(level, "FA", last);
    }

    public void message(String msg) { emit(msg); }
    public void log(String msg) { emit(msg); }
    public void messageWithArg(Object arg, String msg) { emit(msg, arg); }
    public void log(Object arg, String msg) { emit(msg, arg); }
    public void logValue(Object arg, String msg) { emit(msg, arg); }
    public void logWith(Throwable t, String msg) { emit(msg, t); }
    public void messageWithArgs(String msg, Object a, Object b) { emit(msg, a, b); }
    public void logPair(String msg, Object a, Object b) { emit(msg, a, b); }
    public void messageWithArgs(String msg, Object a, Object b, Object c) { emit(msg, a, b, c); }
    public void logTriple(String msg, Object a, Object b, Object c) { emit(msg, a, b, c); }
}
