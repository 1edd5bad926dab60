// Stand-in for ML Kit's model type.
package app.tasks;

public enum DistributionType { TYPE_THICK, TYPE_THIN }
