// Stand-in for play-services-appset's AppSetIdClient implementation (no registry serves Play services).
package appset;

public class AppSetApiClient {
}
