// Stand-in for a Play services task result (no registry serves Play services).
package gmsservices;

public class ServiceResult {
}
