// Stand-in for ML Kit's driver-license parcel.
package shared;

public class DriverLicenseParcel {
    public String documentType, firstName, middleName, lastName, gender, addressStreet, addressCity, addressState,
            addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry;
}
