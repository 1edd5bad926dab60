// Stand-in for Firebase Analytics' measurement service client.
package analytics;

public class ConsentTask extends Component {
    public Object measurementApp;
    public BatchUploader batchUploader;
    public long lastActivity;

    public ConsentTask(Object app) { super(app); measurementApp = app; }

    public void finish() { lastActivity = System.currentTimeMillis(); }
}
