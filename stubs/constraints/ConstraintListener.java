// Stand-in for the User Messaging Platform's consent-info update success listener.
package constraints;

public interface ConstraintListener {
    void onConsentInfoUpdateSuccess();
}
