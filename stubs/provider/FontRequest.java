/* Stand-in for a library downloadable-font request: provider authority and package, query and certificate sets. */
package provider;

import java.util.List;

/**
 * Holds a font request's provider authority, package, query and certificates, rejects nulls, and
 * joins the first three with hyphens as id.
 */
public final class FontRequest {
    private final String providerAuthority;
    private final String providerPackage;
    private final String query;
    private final List<List<byte[]>> certificates;
    private final String id;

    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        if (providerAuthority == null || providerPackage == null || query == null || certificates == null) {
            throw new NullPointerException();
        }
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.id = providerAuthority + "-" + providerPackage + "-" + query;
    }

    public String getProviderAuthority() {
        return providerAuthority;
    }

    public String getProviderPackage() {
        return providerPackage;
    }

    public String getQuery() {
        return query;
    }

    public List<List<byte[]>> getCertificates() {
        return certificates;
    }

    public String getId() {
        return id;
    }
}
