// Stand-in for Google Mobile Ads' AdFormat.
package ads;

/**
 * Only BANNER exists here, unlike the Google Mobile Ads enum, which has more formats.
 */
public enum AdFormat { BANNER }
