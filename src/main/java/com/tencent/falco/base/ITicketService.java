/*
 * Declares read access to the current login ticket: whether one exists, its type (TICKET_QQ is 0,
 * TICKET_WX is 1), user ids, tokens, profile fields and an extra Bundle, plus hooks to save and
 * restore state in a Bundle.
 */
package com.tencent.falco.base;

import android.os.Bundle;

public interface ITicketService extends IService{
	public static final int TICKET_QQ = 0;
	public static final int TICKET_WX = 1;

	public boolean hasTicket();
	
	public int getTicketType();

	public long getUID();
	
	public long getTinyID();
	
	public String getOpenID();

	public byte []getOriginalA2();

	public String getA2();
	
	public String getSkey();

	public String getToken();

	public String getPSKey();
	
	public String getNickName();

    public String getIMSDKSig();
    /**
     * The only setter; every other member only reads.
     */
    public void setIMSDKSig(String sig);

    public String getHead();

    public long getOriginalQQ();

    public Bundle getExtra();

    public void onSaveInstanceState(Bundle outState);

    public void onRestoreInstanceState(Bundle in);


}
