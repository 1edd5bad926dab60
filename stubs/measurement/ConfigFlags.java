// Stand-in for the Play-services measurement flag registry (same flags as MeasurementFlags).
package measurement;

public class ConfigFlags extends MeasurementFlags {
}
