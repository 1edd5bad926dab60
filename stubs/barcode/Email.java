// Stand-in for ML Kit Barcode.Email.
package barcode;

public final class Email {
    public final String address, subject, body;
    public final int type;

    public Email(String address, int type, String subject, String body) {
        this.address = address;
        this.type = type;
        this.subject = subject;
        this.body = body;
    }
}
