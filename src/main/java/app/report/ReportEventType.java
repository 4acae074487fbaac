/*
 * Names a report's event type; getValue() gives the reported string, "default".
 */
package app.report;

public enum ReportEventType {
    Default("default");

    private final String value;

    ReportEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
