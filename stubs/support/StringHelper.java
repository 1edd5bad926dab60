// Stand-in for an R8-outlined string concat helper (same as text.StringConcat).
package support;

public class StringHelper extends text.StringConcat {
}
