// Stand-in for Google Mobile Ads' cached query-info signal.
package adcache;

public class CacheEntry {
    public final String signal;
    public final long expiry;

    public CacheEntry(String signal, long expiry) { this.signal = signal; this.expiry = expiry; }
}
