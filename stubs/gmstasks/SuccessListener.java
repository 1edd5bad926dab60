// Stand-in for Play services Tasks' OnSuccessListener (no registry serves play-services-tasks).
package gmstasks;

public interface SuccessListener {
    void setListener(gmsservices.ServiceResult result);
}
