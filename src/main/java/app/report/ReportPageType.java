/*
 * Names a report's page type; getValue() gives the reported string, "default".
 */
package app.report;

public enum ReportPageType {
    Default("default");

    private final String value;

    ReportPageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
