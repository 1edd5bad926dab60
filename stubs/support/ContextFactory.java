// Stand-in for the Play services phenotype context factory (kind 4: the default one).
package support;

public class ContextFactory {
    public final int kind;

    public ContextFactory(int kind) {
        this.kind = kind;
    }
}
