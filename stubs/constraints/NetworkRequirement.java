// Stand-in for the User Messaging Platform's privacy-options requirement status.
package constraints;

public enum NetworkRequirement { UNKNOWN, NOT_REQUIRED, REQUIRED }
