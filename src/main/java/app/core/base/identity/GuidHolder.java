package app.core.base.identity;

/**
 * Holds the device guid the backend assigned at registration.
 */
public interface GuidHolder {
    /**
     * Returns the guid the backend assigned when the device registered.
     */
    String getGuid();
}
