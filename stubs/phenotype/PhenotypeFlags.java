// Stand-in for Play services phenotype flags (no registry serves Play services).
package phenotype;

public final class PhenotypeFlags {
    public static final java.util.concurrent.atomic.AtomicInteger version = new java.util.concurrent.atomic.AtomicInteger();
}
