/*
 * Models a titled, typed list of scenario messages that is read and written as JSON and passed
 * between Android components as a Parcelable. The JSON form and the parcel carry the same fields,
 * except tempId, which is never in the JSON and travels only through the parcel.
 */
package dating.astory.model.concierge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.post.ScenarioMessage;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Scenario implements Parcelable {

    public static final String TYPE_GREETING = "greeting";
    public static final String TYPE_INTRO = "intro";


    @JsonProperty("id")
    private String id;
    @JsonIgnore
    private String tempId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;
    @JsonProperty("messages")
    private List<ScenarioMessage> messages = null;

    /**
     * Jackson can build instances through this no-arg constructor even though it is private, then
     * fill the fields by their annotations.
     */
    private Scenario() {
    }

    public Scenario(String id, String title, String type, List<ScenarioMessage> messages) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.messages = messages;
    }

    public String getId() {
        return id;
    }

    @JsonIgnore
    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Joins each message's text with a space after it, so the texts "Hi" and "there" give "Hi
     * there " with a trailing space; messages must be non-null.
     */
    @JsonIgnore
    public String getShortContent() {
        StringBuilder builder = new StringBuilder();
        for (ScenarioMessage message : messages) {
            builder.append(message.getText()).append(' ');
        }
        return builder.toString();
    }


    public String getType() {
        return type;
    }

    public List<ScenarioMessage> getMessages() {
        return messages;
    }

    /**
     * True when the message list has no entries; the list must be non-null, as it defaults to
     * null.
     */
    public boolean isEmpty() {
        return messages.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tempId);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeTypedList(this.messages);
    }

    protected Scenario(Parcel in) {
        this.id = in.readString();
        this.tempId = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        // Rebuilds the message list with ScenarioMessage's creator, matching the writeTypedList
        // call above.
        this.messages = in.createTypedArrayList(ScenarioMessage.CREATOR);
    }

    public static final Parcelable.Creator<Scenario> CREATOR = new Parcelable.Creator<Scenario>() {
        @Override
        public Scenario createFromParcel(Parcel source) {
            return new Scenario(source);
        }

        @Override
        public Scenario[] newArray(int size) {
            return new Scenario[size];
        }
    };
}
