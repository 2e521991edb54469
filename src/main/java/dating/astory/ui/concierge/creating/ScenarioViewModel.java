/*
 * Holds the editable state of one scenario for the creating screen: its id, type, title, edit flag
 * and list of editable messages. The title, edit flag and fill-randomly flag are BehaviorSubjects,
 * so a new subscriber immediately gets the latest value. Replacing, adding and deleting messages
 * go through notifyDataSetChanged, which recomputes fill-randomly and calls the optional listener.
 * createScenario converts the current state back into a Scenario.
 */
package dating.astory.ui.concierge.creating;

import android.text.TextUtils;

import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.post.ScenarioMessage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScenarioViewModel {

    private ScenarioManager mScenarioManager;
    private Scenario mScenario;
    private String mScenarioId;
    /**
     * Fixed at construction, either taken from the given scenario or passed in for a new one;
     * setScenario does not change it.
     */
    private final String mScenarioType;
    private BehaviorSubject<Boolean> mIsInEdit = BehaviorSubject.createDefault(false);
    private BehaviorSubject<Boolean> mFillRandomlyEnabled = BehaviorSubject.createDefault(true);
    /**
     * Has no initial value, but both constructors push a title, so observers and createScenario
     * see one.
     */
    private BehaviorSubject<String> mTitle = BehaviorSubject.create();
    private List<EditableScenarioMessage> mMessages = new ArrayList<>();
    private OnDataChangedListener mOnDataChangedListener;

    ScenarioViewModel(ScenarioManager scenarioManager, Scenario scenario) {
        mScenarioManager = scenarioManager;
        mScenarioType = scenario.getType();
        setScenario(scenario);
    }

    /**
     * Used for a new scenario: the id stays null, and the manager generates the title from the
     * type.
     */
    ScenarioViewModel(ScenarioManager scenarioManager, String scenarioType) {
        mScenarioManager = scenarioManager;
        mScenarioType = scenarioType;
        setTitle(createScenarioTitle());
    }

    public String getScenarioType() {
        return mScenarioType;
    }

    /**
     * Replaces the id, messages and title; the messages are wrapped and the listener notified
     * before the new title is emitted.
     */
    public void setScenario(Scenario scenario) {
        mScenario = scenario;
        mScenarioId = scenario.getId();
        setMessages(scenario.getMessages());
        setTitle(mScenario.getTitle());
    }

    public String getScenarioId() {
        return mScenarioId;
    }

    public void setScenarioId(String scenarioId) {
        this.mScenarioId = scenarioId;
    }

    Observable<Boolean> observeFillRandomlyEnabled() {
        return mFillRandomlyEnabled;
    }

    Observable<Boolean> observeIsInEdit() {
        return mIsInEdit;
    }

    void setIsInEdit(boolean isInEdit) {
        mIsInEdit.onNext(isInEdit);
    }

    void setTitle(String title) {
        mTitle.onNext(title);
    }

    Observable<String> observeTitle() {
        return mTitle;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setMessages(List<ScenarioMessage> messages) {
        // Clears and refills the same list object rather than replacing it, so a reference
        // obtained earlier from getMessages stays current.
        mMessages.clear();
        List<EditableScenarioMessage> list = new ArrayList<>();
        for (ScenarioMessage question : messages) {
            list.add(new EditableScenarioMessage(question));
        }
        mMessages.addAll(list);
        notifyDataSetChanged();
    }

    public List<EditableScenarioMessage> getMessages() {
        return mMessages;
    }

    /**
     * Appends a fresh message of type "text", flagged as new, then notifies and returns it to the
     * caller.
     */
    EditableScenarioMessage addText() {
        final EditableScenarioMessage scenarioMessage = new EditableScenarioMessage("text");
        scenarioMessage.setNew(true);
        mMessages.add(scenarioMessage);
        notifyDataSetChanged();
        return scenarioMessage;
    }

    EditableScenarioMessage addQuestion() {
        final EditableScenarioMessage scenarioMessage = new EditableScenarioMessage("question");
        scenarioMessage.setNew(true);
        mMessages.add(scenarioMessage);
        notifyDataSetChanged();
        return scenarioMessage;
    }

    void delete(EditableScenarioMessage message) {
        // Notifies only if the message was actually in the list; remove matches by equals.
        if (mMessages.remove(message)) {
            notifyDataSetChanged();
        }
    }

    void addScenarioMessage(ScenarioMessage message) {
        mMessages.add(new EditableScenarioMessage(message));
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Fill randomly is enabled only while the list is empty. For example, it becomes false
        // after the first addText and true again after the last message is deleted.
        mFillRandomlyEnabled.onNext(mMessages.isEmpty());
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged();
        }
    }

    Scenario createScenario() {
        // Each message is converted with immutable(), and the title is the subject's latest value.
        List<ScenarioMessage> messages = new ArrayList<>(mMessages.size());
        for (EditableScenarioMessage m : mMessages) {
            messages.add(m.immutable());
        }
        return new Scenario(mScenarioId, mTitle.getValue(), mScenarioType, messages);
    }

    /**
     * Drops messages whose text is null or empty. Unlike the other list changes, this does not
     * notify, so the listener and fill-randomly are not updated.
     */
    void removeEmptyMessages() {
        for (Iterator<EditableScenarioMessage> iterator = mMessages.iterator(); iterator.hasNext();) {
            if (TextUtils.isEmpty(iterator.next().getText())) {
                iterator.remove();
            }
        }
    }

    private String createScenarioTitle() {
        return mScenarioManager.generateScenarioTitle(mScenarioType);
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
