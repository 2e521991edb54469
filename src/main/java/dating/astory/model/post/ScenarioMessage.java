/*
 * Holds one scenario message read from JSON or made on the client, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes id, text and type in that order, and
 * the Parcel constructor reads them back in the same order; changing one order without the other
 * swaps the fields' values.
 */
package dating.astory.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message of a concierge scenario or a question: type "text" or "question". Messages made on
 * the client have id 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScenarioMessage implements Parcelable {

    @JsonProperty("id")
    private long id;
    @JsonProperty("text")
    private String text;
    @JsonProperty("type")
    private String type;

    /**
     * Used by Jackson, which fills the fields by their JSON names.
     */
    private ScenarioMessage() {
    }

    public ScenarioMessage(String text, String type) {
        this.text = text;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // The message holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.text);
        dest.writeString(this.type);
    }

    protected ScenarioMessage(Parcel in) {
        this.id = in.readLong();
        this.text = in.readString();
        this.type = in.readString();
    }

    /**
     * Android looks up this CREATOR field to rebuild messages from a Parcel; newArray gives an
     * array of nulls of the asked size.
     */
    public static final Parcelable.Creator<ScenarioMessage> CREATOR = new Parcelable.Creator<ScenarioMessage>() {
        @Override
        public ScenarioMessage createFromParcel(Parcel source) {
            return new ScenarioMessage(source);
        }

        @Override
        public ScenarioMessage[] newArray(int size) {
            return new ScenarioMessage[size];
        }
    };
}
