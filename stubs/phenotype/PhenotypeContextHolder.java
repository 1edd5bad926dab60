// Stand-in for Play services phenotype's context holder (no registry serves Play services).
package phenotype;

public final class PhenotypeContextHolder {
    public static volatile Object factory;
    public static final Object lock = new Object();
}
