/*
 * Builds a JSON request body that nests a report object under a "report" key, with a type string
 * and a reason text. Callers start with create(), pick a type with inappropriate() or other(),
 * optionally add reason(), then call build(). build() copies the builder's two fields into a
 * private Report, whose fields are written as "type" and "reason".
 */
package dating.astory.model.report;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportBody {
    private final static String TYPE_INAPPROPRITE = "inappropriate";
    private final static String TYPE_OTHER = "other";

    @JsonProperty("report")
    private Report report;

    private ReportBody(Report report) {
        this.report = report;
    }

    @SuppressWarnings("WeakerAccess")
    public static Builder create() {
        return new Builder();
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private String type;
        private String text;

        public Builder inappropriate() {
            type = TYPE_INAPPROPRITE;
            return this;
        }

        public Builder other() {
            type = TYPE_OTHER;
            return this;
        }

        public Builder reason(String text) {
            this.text = text;
            return this;
        }

        /**
         * If neither type method was called, type stays null. If both were called, only the last
         * one is kept.
         */
        public ReportBody build() {
            Report report = new Report();

            report.type = type;
            report.text = text;

            return new ReportBody(report);
        }
    }

    private static class Report {
        @JsonProperty("type")
        private String type;

        @JsonProperty("reason")
        private String text;
    }
}
