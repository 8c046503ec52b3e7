/*
 * Immutable app options: an application id and a project number, both kept as strings.
 */
package appinfo;

public final class AppOptions {
    public final String applicationId;
    public final String projectNumber;

    public AppOptions(String applicationId, String projectNumber) {
        this.applicationId = applicationId;
        this.projectNumber = projectNumber;
    }
}
