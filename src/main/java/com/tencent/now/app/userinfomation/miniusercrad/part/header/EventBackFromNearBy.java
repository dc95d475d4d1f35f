/*
 * Empty marker event posted when the user comes back from the nearby profile.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.header;

public class EventBackFromNearBy {
}
