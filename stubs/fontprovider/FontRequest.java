/*
 * Stand-in for the support library's downloadable-font request: what a font provider is asked
 * for, and the certificates that the provider must be signed with.
 */
package fontprovider;

import java.util.List;

public final class FontRequest {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;

    /**
     * Keeps null arguments, which the library's FontRequest rejects.
     */
    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
