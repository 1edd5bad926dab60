// Stand-in for GooglePlayServicesNotAvailableException.
package services;

public class ServicesUnavailableException extends Exception {
}
