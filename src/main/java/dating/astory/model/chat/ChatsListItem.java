/*
 * Flat, mutable row for a chat list. It combines the chat id with the other person's id, avatar,
 * name and premium flag, and with the last message's type, text, time, unread and own flags and a
 * seen marker. Every field has a plain getter and setter and keeps its Java default until set.
 */
package dating.astory.model.chat;

public class ChatsListItem {

  private String chatId;
  private String mateId;
  private String mateAvatar;
  private String mateName;
  private boolean matePremium;
  private String messageType;
  private String messageText;
  /**
   * A long time value in whatever unit the caller stores; the chat models' Android getters give
   * milliseconds.
   */
  private long messageDatetime;
  private boolean messageUnread;
  private boolean messageMine;
  /**
   * Independent of messageUnread and messageMine; nothing here keeps these flags consistent.
   */
  private boolean showSeen;

  public String getChatId() {
    return chatId;
  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public String getMateId() {
    return mateId;
  }

  public void setMateId(String mateId) {
    this.mateId = mateId;
  }

  public String getMateAvatar() {
    return mateAvatar;
  }

  public void setMateAvatar(String mateAvatar) {
    this.mateAvatar = mateAvatar;
  }

  public String getMateName() {
    return mateName;
  }

  public void setMateName(String mateName) {
    this.mateName = mateName;
  }

  public boolean isMatePremium() {
    return matePremium;
  }

  public void setMatePremium(boolean matePremium) {
    this.matePremium = matePremium;
  }

  public String getMessageType() {
    return messageType;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public String getMessageText() {
    return messageText;
  }

  public void setMessageText(String messageText) {
    this.messageText = messageText;
  }

  public long getMessageDatetime() {
    return messageDatetime;
  }

  public void setMessageDatetime(long messageDatetime) {
    this.messageDatetime = messageDatetime;
  }

  public boolean isMessageUnread() {
    return messageUnread;
  }

  public void setMessageUnread(boolean messageUnread) {
    this.messageUnread = messageUnread;
  }

  public boolean isMessageMine() {
    return messageMine;
  }

  public void setMessageMine(boolean messageMine) {
    this.messageMine = messageMine;
  }

  /**
   * Named with a get prefix rather than is, unlike the other boolean getters here.
   */
  public boolean getShowSeen() {
    return showSeen;
  }

  public void setShowSeen(boolean showSeen) {
    this.showSeen = showSeen;
  }
}
