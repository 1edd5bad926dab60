// Stand-in for ML Kit's contact-info parcel.
package shared;

public class ContactInfoParcel {
    public PersonNameParcel name;
    public String organization, title;
    public PhoneParcel[] phones;
    public EmailParcel[] emails;
    public String[] urls;
    public AddressParcel[] addresses;
}
