// Stand-in for the javax.inject/Dagger Provider as renamed in the library (one with inject's).
package provider;

public interface InstanceProvider extends inject.InstanceProvider {
}
