// Stand-in for the Google Mobile Ads AdFormat enum.
package adformat;

/**
 * Only BANNER exists here, unlike the Google Mobile Ads enum, which has more formats.
 */
public enum AdFormat { BANNER }
