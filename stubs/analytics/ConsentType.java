// Stand-in for Firebase Analytics' consent types.
package analytics;

public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE }
