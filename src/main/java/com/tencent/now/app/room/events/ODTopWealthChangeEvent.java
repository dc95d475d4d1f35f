/*
 * Immutable event describing the top wealth holder for a gameId, with uid, level, name and avatar.
 * All fields are final and set once in the constructor. toString always prints uid and gameId, and
 * it prints the remaining details only when the uid is positive.
 */
package com.tencent.now.app.room.events;

public class ODTopWealthChangeEvent {
  public final long topWealthUid;
  public final int topWealthLevel;
  public final String topWealthName;
  public final String topWealthAvatar;
  public final int gameId;

  public ODTopWealthChangeEvent(long topWealthUid, int topWealthLevel, String topWealthName,
      String topWealthAvatar, int gameId) {
    this.topWealthUid = topWealthUid;
    this.topWealthLevel = topWealthLevel;
    this.topWealthName = topWealthName;
    this.topWealthAvatar = topWealthAvatar;
    this.gameId = gameId;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[")
        .append("topWealthUid=").append(topWealthUid)
        .append(", gameId=").append(gameId);
    // With uid 0 and gameId 5 the result is "[topWealthUid=0, gameId=5]"; a positive uid adds
    // level, name and avatar before the closing bracket.
    if (topWealthUid > 0) {
      stringBuilder.append(", topWealthLevel=").append(topWealthLevel)
          .append(", topWealthName=").append(topWealthName)
          .append(", topWealthAvatar=").append(topWealthAvatar);
    }
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
