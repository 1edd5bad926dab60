// Stand-in for ML Kit Barcode.DriverLicense.
package common;

public final class DriverLicense {
    /** documentType, firstName, middleName, lastName, gender, addressStreet, addressCity, addressState,
     *  addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry. */
    public final String[] values;

    public DriverLicense(String... values) { this.values = values; }
}
