/*
 * Abstract base whose label and summary accessors return null unless overridden.
 */
package app.tasks;

public abstract class Descriptor {
    public String getLabel(){return null;}
    public String getSummary(){return null;}
}
