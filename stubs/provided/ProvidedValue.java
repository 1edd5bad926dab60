// Stand-in for the value type a Dagger @Provides method returns inside a Google library.
package provided;

public interface ProvidedValue {
}
