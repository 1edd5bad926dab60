// Stand-in for ML Kit Barcode.Sms.
package sms;

public final class Sms {
    public final String message, phoneNumber;

    public Sms(String message, String phoneNumber) {
        this.message = message;
        this.phoneNumber = phoneNumber;
    }
}
