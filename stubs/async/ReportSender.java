// Stand-in for ML Kit's log sender holder.
package async;

public class ReportSender {
    public final Object settings;

    public ReportSender(Object settings) { this.settings = settings; }
}
