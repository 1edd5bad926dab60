// Stand-in for the Play-services measurement EES component (logs through the app's logger).
package measurement;

public class EventEvaluator extends measurementbase.AppComponent {
    public EventEvaluator(Object app) { super(app); }
}
