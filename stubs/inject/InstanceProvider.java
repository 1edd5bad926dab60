// Stand-in for the javax.inject/Dagger Provider as renamed in the library.
package inject;

public interface InstanceProvider {
    Object get();
}
