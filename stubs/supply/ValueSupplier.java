// Stand-in for a Provider/Supplier interface of the library.
package supply;

public interface ValueSupplier {
    Object get();
}
