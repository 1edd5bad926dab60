// Stand-in for Firebase Analytics' measurement prefs and consent holder.
package analytics;

import java.util.EnumSet;
import java.util.Set;

public class ConsentSettings extends Component {
    public final Consent consent = new Consent();
    public final Pref<String> appInstanceIdStore = new Pref<>(null);

    public ConsentSettings(Object app) { super(app); }

    public Consent getConsent() { return consent; }

    public static final class Consent {
        public final Set<ConsentType> granted = EnumSet.allOf(ConsentType.class);

        public boolean isGranted(ConsentType t) { return granted.contains(t); }
    }
}
